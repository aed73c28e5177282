package com.cysanix.smarttouch.sem.tools.dao;

/**
 * A membership to issue through Royalty.requestIssueRoyalty. Fields: ptcode (partner code),
 * fsercode, trackinfo.
 */
public class MembershipIssueData extends AbstractDao {
	protected String ptcode = null;
	protected String fsercode = null;
	protected String trackinfo = null;

	public String getPtcode() {
		return ptcode;
	}

	public String getFsercode() {
		return fsercode;
	}

	public String getTrackinfo() {
		return trackinfo;
	}
}
