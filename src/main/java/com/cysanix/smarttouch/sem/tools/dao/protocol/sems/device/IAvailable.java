/*
 * Groups the request and reply types of one SEMS call. Request builds the GET URL. Response is the
 * parsed reply, with header and error inherited from AbstractSemsResponse and the answer held in
 * body.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.device;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

/**
 * Asks SEMS whether NFC services are available to a subscriber (by MDN). Body JSON field:
 * result_yn ("Y" or "N").
 */
public interface IAvailable {

	public static class BodyOfIAvailable extends AbstractDao {
		/**
		 * Stays null when the reply has no body or no result_yn field.
		 */
		protected String result_yn = null;

		public String getResultYn() {
			return result_yn;
		}
	}

	public static class Response extends AbstractSemsResponse {
		protected BodyOfIAvailable body = null;

		public BodyOfIAvailable getBody() {
			return body;
		}
	}

	public static class Request extends AbstractDao {
		public String generateUrl(String mdn, NOPAgent nopAgent) {
			// The build switch in LibraryFeatures selects the real or the development host.
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			// Gives "<host>/nfc/devices/<mdn>/available?version=1&nopAgent=<encoded JSON>". The
			// version is always "1".
			return String.format("%s/nfc/devices/%s/available?version=%s&nopAgent=%s",
					server, mdn, "1", nopAgent.toString());
		}
	}
}
