/*
 * Describes the SEMS USIM applet version query. Request builds the URL from ICCID, AID, staging
 * and NOP agent. Response carries the reply body as an STAppletVersion.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.STAppletVersion;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface IVersion {

	public static class Response extends AbstractSemsResponse {

		/**
		 * Version payload of the reply; null until set.
		 */
		protected STAppletVersion	body = null;
		public STAppletVersion getBody() {
			return body;
		}
		public void setBody(STAppletVersion body) {
			this.body = body;
		}

	}

	public static class Request extends AbstractDao {
		@SuppressWarnings("unused")
		public String	generateUrl(String p_strStaging, String p_strICCID, String p_strAID, NOPAgent p_enNopAgent) {
			// Unlike the status query, this URL includes staging. ICCID "A", AID "B", staging "S"
			// gives host/nfc/usim/A/applets/B/version?version=1&staging=S&nopAgent=agent, with the
			// host picked by isREAL_SERVER().
			return String.format("%s/nfc/usim/%s/applets/%s/version?version=%s&staging=%s&nopAgent=%s",
					LibraryFeatures.isREAL_SERVER() ? 
							NetworkFeatures.SEMS_USIM_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D, p_strICCID, p_strAID, "1", p_strStaging, p_enNopAgent.toString());
		}
	}
}
