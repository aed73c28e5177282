/*
 * Describes the SEMS USIM call that sets the PPSE for a card applet. Request assembles the
 * endpoint URL from ICCID, AID, staging and NOP agent, and Response wraps the reply body, which
 * carries only a transaction id. The layout matches the other usim calls beside it, and only the
 * path segment setPpse differs.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface ISetPPSE {

	/**
	 * Body of the setPpse reply; tid is null until assigned.
	 */
	public static class BodyOfISetPPSE extends AbstractDao {
		protected String	tid = null;
		public String getTid() {
			return tid;
		}
		public void setTid(String tid) {
			this.tid = tid;
		}
	}

	public static class Response extends AbstractSemsResponse {

		protected BodyOfISetPPSE	body = null;
		public BodyOfISetPPSE getBody() {
			return body;
		}
		public void setBody(BodyOfISetPPSE body) {
			this.body = body;
		}

	}

	public static class Request extends AbstractDao {
		@SuppressWarnings("unused")
		public String	generateUrl(String p_strStaging, String p_strICCID, String p_strAID, NOPAgent p_enNopAgent) {
			// The format arguments run host, ICCID, AID, version "1", staging, agent, so staging
			// "S" ends up as &staging=S even though it is the first parameter. A null p_enNopAgent
			// throws NullPointerException at toString(), and a null String argument is written as
			// the text "null".
			return String.format("%s/nfc/usim/%s/applets/%s/setPpse?version=%s&staging=%s&nopAgent=%s",
					LibraryFeatures.isREAL_SERVER() ? 
							NetworkFeatures.SEMS_USIM_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D, p_strICCID, p_strAID, "1", p_strStaging, p_enNopAgent.toString());
		}
	}
}
