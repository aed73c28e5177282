package com.cysanix.smarttouch.sem.tools.dao;

/**
 * A coupon to issue. Field: cpid (coupon id).
 */
public class CouponIssueData extends AbstractDao {
	protected String cpid = null;

	public String getCpid() {
		return cpid;
	}
}
