package com.cysanix.smarttouch.sem.tools.dao;

/**
 * A ticket to issue. Field: ptcode (partner code).
 */
public class TicketIssueData extends AbstractDao {
	protected String ptcode = null;

	public String getPtcode() {
		return ptcode;
	}
}
