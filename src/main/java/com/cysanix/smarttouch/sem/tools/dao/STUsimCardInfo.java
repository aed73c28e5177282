package com.cysanix.smarttouch.sem.tools.dao;

/**
 * Body of the SEMS profile info reply. Its contents are passed on to the app as they are; no field
 * of it is read.
 */
public class STUsimCardInfo extends AbstractDao {
}
