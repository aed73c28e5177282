/*
 * Formats the request address for one applet's detail info, keyed by its AID, and carries the
 * parsed reply, whose body is an STAppletDetailInfo and stays null until set.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.STAppletDetailInfo;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface IAppletInfo {

	public static class Response extends AbstractSemsResponse {
		protected STAppletDetailInfo body = null;
		public STAppletDetailInfo getBody() {
			return body;
		}
		public void setBody(STAppletDetailInfo body) {
			this.body = body;
		}
		
	}
	
	public static class Request extends AbstractDao {
		public String generateUrl(String appletAid, NOPAgent nopAgent) {
			// The host is chosen by LibraryFeatures.isREAL_SERVER() on every call: true picks
			// SEMS_DOMAIN_NAME_R and false picks SEMS_DOMAIN_NAME_D.
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			// String.format inserts appletAid unchanged as a path segment, and a null appletAid is
			// written as the text null.
			return String.format("%s/nfc/applets/%s/info?version=%s&nopAgent=%s", 
					server, appletAid, "1", nopAgent.toString());
		}
	}		
}
