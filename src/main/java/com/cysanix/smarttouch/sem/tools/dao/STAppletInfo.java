package com.cysanix.smarttouch.sem.tools.dao;

/**
 * One applet of a SEMS applet list. JSON fields: instance_aid, applet_name.
 */
public class STAppletInfo extends AbstractDao {
	protected String instance_aid = null;
	protected String applet_name = null;

	public String getInstanceAid() {
		return instance_aid;
	}

	public String getAppletName() {
		return applet_name;
	}
}
