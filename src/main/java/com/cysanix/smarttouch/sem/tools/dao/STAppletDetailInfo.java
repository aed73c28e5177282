package com.cysanix.smarttouch.sem.tools.dao;

/**
 * Body of the SEMS applet info reply. Its contents are passed on to the app as they are and only
 * dumped to the log here; no field of it is read.
 */
public class STAppletDetailInfo extends AbstractDao {
}
