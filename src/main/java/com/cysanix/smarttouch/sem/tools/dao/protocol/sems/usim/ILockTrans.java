/*
 * Formats the lockTrans address for one applet on a USIM and carries the reply, whose body holds
 * the tid and stays null until setBody is called.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface ILockTrans {

	public static class BodyOfILockTrans extends AbstractDao {
		protected String tid = null;

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}
	}

	public static class Response extends AbstractSemsResponse {
		protected BodyOfILockTrans body = null;

		public BodyOfILockTrans getBody() {
			return body;
		}

		public void setBody(BodyOfILockTrans body) {
			this.body = body;
		}
	}

	public static class Request extends AbstractDao {

		public String generateUrl(String uri, String tid, String appletAid, NOPAgent nopAgent) {
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			// The segment is lockTrans, which is distinct from ILock's lock. Here uri fills
			// staging, tid and appletAid fill the path, and version is always 1. A null nopAgent
			// throws NullPointerException.
			return String.format("%s/nfc/usim/%s/applets/%s/lockTrans?version=%s&staging=%s&nopAgent=%s", 
					server, tid, appletAid, "1", uri, nopAgent.toString());
		}
	}
}
