package com.cysanix.smarttouch.sem.tools.dao.protocol.sems;

import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;

/**
 * Header of a SEMS reply. JSON field: result_code ("000" when the call worked).
 */
public class HeaderOfSems extends AbstractDao {
	protected String result_code = null;

	public String getResultCode() {
		return result_code;
	}
}
