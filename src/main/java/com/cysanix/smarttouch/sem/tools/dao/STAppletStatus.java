package com.cysanix.smarttouch.sem.tools.dao;

/**
 * Status of one applet on the card as SEMS records it, e.g. "INSTALLED". JSON field:
 * applet_life_cycle.
 */
public class STAppletStatus extends AbstractDao {
	protected String applet_life_cycle = null;

	public String getAppletLifeCycle() {
		return applet_life_cycle;
	}
}
