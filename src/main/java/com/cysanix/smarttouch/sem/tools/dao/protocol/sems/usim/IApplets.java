/*
 * Lists the applets on a USIM identified by tid. Request builds the address, with or without an
 * appletType filter. Response holds a BodyOfIApplets that carries the tid and the list of
 * STAppletInfo entries. Every field starts null and is filled only through the setters.
 */
package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.STAppletInfo;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;

import java.util.List;

public interface IApplets {
	
	public static class BodyOfIApplets extends AbstractDao {
		protected String tid = null;
		/**
		 * Stays null until setList runs, so readers must null-check it before iterating.
		 */
		protected List<STAppletInfo> list = null;
		
		public List<STAppletInfo> getList() {
			return list;
		}
		public String getTid() {
			return tid;
		}
		public void setList(List<STAppletInfo> list) {
			this.list = list;
		}
		public void setTid(String tid) {
			this.tid = tid;
		}
	}
	
	public static class Response extends AbstractSemsResponse {
		protected BodyOfIApplets body = null;

		public BodyOfIApplets getBody() {
			return body;
		}

		public void setBody(BodyOfIApplets body) {
			this.body = body;
		}
	}
	
	public static class Request extends AbstractDao {
		/**
		 * Always sends version=1, and the tid becomes the path segment between usim and applets.
		 */
		public String generateUrl(String tid, NOPAgent nopAgent) {
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			return String.format("%s/nfc/usim/%s/applets?version=%s&nopAgent=%s", 
					server, tid, "1", nopAgent.toString());
		}
		
		/**
		 * Appends &appletType= after nopAgent. A null appletType is written as the literal text
		 * null rather than being left out, so callers wanting no filter must use the two-argument
		 * overload.
		 */
		public String generateUrl(String tid, NOPAgent nopAgent, String appletType) {
			final String server = LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.SEMS_DOMAIN_NAME_R : NetworkFeatures.SEMS_DOMAIN_NAME_D;
			return String.format("%s/nfc/usim/%s/applets?version=%s&nopAgent=%s&appletType=%s", 
					server, tid, "1", nopAgent.toString(), appletType);
		}
	}
	
}
