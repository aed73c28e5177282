package com.cysanix.smarttouch.sem.tools.dao.protocol.sems;

import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;

/**
 * Error block of a SEMS reply. JSON fields: category ("system" or "nfc"), code.
 */
public class CGErrorData extends AbstractDao {
	protected String category = null;
	protected String code = null;

	public String getCategory() {
		return category;
	}

	public String getCode() {
		return code;
	}
}
