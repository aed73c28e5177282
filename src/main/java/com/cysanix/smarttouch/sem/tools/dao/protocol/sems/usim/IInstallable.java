/*
 * Formats the address that asks whether an applet can be installed on a USIM and carries the
 * reply. The reply body holds the tid and an installable_yn string, both null until their setters
 * run.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

public interface IInstallable {

	public static class BodyOfIInstallable extends AbstractDao {
		protected String tid = null;
		/**
		 * Kept as the raw string from the reply and not turned into a boolean, so callers compare
		 * its text themselves and must handle null. Its accessors are named InstallableYn, not
		 * after the field.
		 */
		protected String installable_yn = null;

		public String getInstallableYn() {
			return installable_yn;
		}

		public String getTid() {
			return tid;
		}

		public void setInstallableYn(String installable_yn) {
			this.installable_yn = installable_yn;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}
	}

	public static class Response extends AbstractSemsResponse {
		protected BodyOfIInstallable body = null;

		public BodyOfIInstallable getBody() {
			return body;
		}

		public void setBody(BodyOfIInstallable body) {
			this.body = body;
		}
	}

	public static class Request extends AbstractDao {

		public String generateUrl(String uri, String tid, String appletAid, NOPAgent nopAgent) {
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			// The uri argument fills staging, and version is fixed at 1. String.format inserts
			// every value unchanged, so a null tid or appletAid appears as the text null in the
			// path.
			return String.format("%s/nfc/usim/%s/applets/%s/installable?version=%s&staging=%s&nopAgent=%s",
					server, tid, appletAid, "1", uri, nopAgent.toString());
		}
	}
}
