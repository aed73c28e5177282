package com.cysanix.smarttouch.sem.tools.dao.protocol.sems;

import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;

/**
 * The envelope every SEMS reply shares. JSON fields: header, error (absent when the call worked).
 */
public abstract class AbstractSemsResponse extends AbstractDao {
	protected HeaderOfSems header = null;
	protected CGErrorData error = null;

	public HeaderOfSems getHeader() {
		return header;
	}

	public CGErrorData getSemsErrorData() {
		return error;
	}
}
