/*
 * Describes the SEMS USIM status query for a card applet. Request builds the URL from ICCID, AID
 * and NOP agent only, with no staging value. Response holds the reply body as an STAppletStatus
 * rather than a transaction-id body.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.STAppletStatus;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface IStatus {

	public static class Response extends AbstractSemsResponse {

		/**
		 * Status payload of the reply; null until set.
		 */
		protected STAppletStatus	body = null;
		public STAppletStatus getBody() {
			return body;
		}
		public void setBody(STAppletStatus body) {
			this.body = body;
		}

	}

	public static class Request extends AbstractDao {
		@SuppressWarnings("unused")
		public String	generateUrl(String p_strICCID, String p_strAID, NOPAgent p_enNopAgent) {
			// Same host choice as the other usim requests, but with one fewer query parameter:
			// ICCID "A", AID "B" gives host/nfc/usim/A/applets/B/status?version=1&nopAgent=agent.
			// A null agent fails at toString().
			return String.format("%s/nfc/usim/%s/applets/%s/status?version=%s&nopAgent=%s",
					LibraryFeatures.isREAL_SERVER() ? 
							NetworkFeatures.SEMS_USIM_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D, p_strICCID, p_strAID, "1", p_enNopAgent.toString());
		}
	}
}
