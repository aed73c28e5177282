package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

/**
 * Has no members; the status Request and Response classes share its name.
 */
public interface IStatus {
}
