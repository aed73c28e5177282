/*
 * Formats the blocking address for one applet on a USIM and carries the reply, whose body holds
 * only a tid. Request also owns a Body with a lock_instance_aid field, which the constructor
 * creates so callers can fill it directly.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface IBlocking {

	public static class BodyOfIEnable {
		protected String tid = null;

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}
	}

	public static class Response extends AbstractSemsResponse {
		protected BodyOfIEnable body = null;

		public BodyOfIEnable getBody() {
			return body;
		}

		public void setBody(BodyOfIEnable body) {
			this.body = body;
		}
	}

	public static class Request extends AbstractDao {

		/**
		 * The field initializer body = null runs before this constructor body, so this assignment
		 * wins. Because Body is an inner class, new Body() here is bound to this Request.
		 */
		public Request() {
			body = new Body();
		}

		public String generateUrl(String uri, String tid, String appletAid, NOPAgent nopAgent) {
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			// The uri argument fills the staging query parameter after version=1, while tid and
			// appletAid become path segments.
			return String.format("%s/nfc/usim/%s/applets/%s/blocking?version=%s&staging=%s&nopAgent=%s", 
					server, tid, appletAid, "1", uri, nopAgent.toString());
		}

		public class Body extends AbstractDao {
			public String lock_instance_aid = null;
		}

		public Body body = null;
	}
}
