package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

import com.cysanix.smarttouch.sem.tools.dao.AbstractDao;

/**
 * Result body of setConfigDF; tid stays null until setTid is called.
 */
public class ISetConfigDF$BodyOfISetConfigDF extends AbstractDao {
	protected String	tid = null;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
}
