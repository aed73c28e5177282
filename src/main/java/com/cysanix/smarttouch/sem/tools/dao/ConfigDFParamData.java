package com.cysanix.smarttouch.sem.tools.dao;

/**
 * Parameters of Transportation.requestSetConfigDF. Field: adf_aid.
 */
public class ConfigDFParamData extends AbstractDao {
	protected String adf_aid = null;

	public String getADFAID() {
		return adf_aid;
	}
}
