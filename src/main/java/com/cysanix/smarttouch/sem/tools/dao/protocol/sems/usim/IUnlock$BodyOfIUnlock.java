package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;

/**
 * Result body of unlock; tid stays null until setTid is called.
 */
public class IUnlock$BodyOfIUnlock extends AbstractDao {
	protected String	tid = null;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
}
