package com.cysanix.smarttouch.sem.tools.dao;

/**
 * Version of an applet on the card and the version SEMS can install. JSON fields:
 * installed_applet_version, installable_applet_version.
 */
public class STAppletVersion extends AbstractDao {
	protected String installed_applet_version = null;
	protected String installable_applet_version = null;

	public String getInstalledAppletVersion() {
		return installed_applet_version;
	}

	public String getInstallableAppletVersion() {
		return installable_applet_version;
	}
}
