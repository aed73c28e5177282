package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

/**
 * Has no members; the version Request and Response classes share its name.
 */
public interface IVersion {
}
