package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.NOPAgent;

public class ISetPPSE$Request extends AbstractDao {
	@SuppressWarnings("unused")
	public String	generateUrl(String p_strStaging, String p_strICCID, String p_strAID, NOPAgent p_enNopAgent) {
		// The path segment is "setPpse" in this case. Host depends on isREAL_SERVER(), and values
		// are inserted unescaped. A null agent throws NullPointerException.
		return String.format("%s/nfc/usim/%s/applets/%s/setPpse?version=%s&staging=%s&nopAgent=%s",
				LibraryFeatures.isREAL_SERVER() ? 
						"https://service.example" : "https://203.0.113.10", p_strICCID, p_strAID, "1", p_strStaging, p_enNopAgent.toString());
	}
}
