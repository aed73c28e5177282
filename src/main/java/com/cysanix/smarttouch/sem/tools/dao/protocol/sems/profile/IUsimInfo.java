/*
 * Formats the request address for one profile's info and carries the parsed reply, whose body is a
 * STUsimCardInfo that stays null until setBody is called.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.profile;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.STUsimCardInfo;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface IUsimInfo {
	public static class Response extends AbstractSemsResponse {
		protected STUsimCardInfo body = null;

		public STUsimCardInfo getBody() {
			return this.body;
		}

		public void setBody(STUsimCardInfo body) {
			this.body = body;
		}
	}

	public static class Request extends AbstractDao {
		/**
		 * For tid "T1" and an agent whose toString is "A", the result ends in
		 * /nfc/profiles/T1/info?version=1&nopAgent=A. A null nopAgent throws NullPointerException.
		 */
		public String generateUrl(String tid, NOPAgent nopAgent) {
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			return String.format("%s/nfc/profiles/%s/info?version=%s&nopAgent=%s", 
					server, tid, "1", nopAgent.toString());
		}
	}
}
