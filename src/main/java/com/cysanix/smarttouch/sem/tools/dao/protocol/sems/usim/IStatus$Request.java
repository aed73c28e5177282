package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;

public class IStatus$Request extends AbstractDao {
	@SuppressWarnings("unused")
	public String	generateUrl(String p_strICCID, String p_strAID, NOPAgent p_enNopAgent) {
		// Unlike the other calls, status takes no staging value; version is fixed at "1". A null
		// agent throws NullPointerException.
		return String.format("%s/nfc/usim/%s/applets/%s/status?version=%s&nopAgent=%s",
				LibraryFeatures.isREAL_SERVER() ? 
						"https://service.example" : "https://203.0.113.10", p_strICCID, p_strAID, "1", p_enNopAgent.toString());
	}
}
