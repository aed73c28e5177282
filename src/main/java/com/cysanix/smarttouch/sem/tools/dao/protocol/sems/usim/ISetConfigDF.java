/*
 * Describes one SEMS USIM call that sets a config DF on a card applet. Request turns the card's
 * ICCID, the applet AID, a staging value and a NOP agent into the endpoint URL. Response holds the
 * reply, whose body carries a single transaction id.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface ISetConfigDF {

	/**
	 * Reply payload for this call; tid stays null until a setter or a deserializer fills it.
	 */
	public static class BodyOfISetConfigDF extends AbstractDao {
		protected String	tid = null;
		public String getTid() {
			return tid;
		}
		public void setTid(String tid) {
			this.tid = tid;
		}
	}

	public static class Response extends AbstractSemsResponse {

		protected BodyOfISetConfigDF	body = null;
		public BodyOfISetConfigDF getBody() {
			return body;
		}
		public void setBody(BodyOfISetConfigDF body) {
			this.body = body;
		}

	}

	public static class Request extends AbstractDao {
		@SuppressWarnings("unused")
		public String	generateUrl(String p_strStaging, String p_strICCID, String p_strAID, NOPAgent p_enNopAgent) {
			// Host is SEMS_USIM_DOMAIN_NAME_R when isREAL_SERVER() is true, otherwise
			// SEMS_DOMAIN_NAME_D, and version is fixed at "1". Staging comes first in the
			// parameter list but fills the staging slot near the end, e.g. ICCID "A", AID "B",
			// staging "S" gives
			// host/nfc/usim/A/applets/B/setConfigDF?version=1&staging=S&nopAgent=agent.
			return String.format("%s/nfc/usim/%s/applets/%s/setConfigDF?version=%s&staging=%s&nopAgent=%s",
					LibraryFeatures.isREAL_SERVER() ? 
							NetworkFeatures.SEMS_USIM_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D, p_strICCID, p_strAID, "1", p_strStaging, p_enNopAgent.toString());
		}
	}
}
