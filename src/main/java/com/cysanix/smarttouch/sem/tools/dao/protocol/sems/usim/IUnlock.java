package com.cysanix.smarttouch.sem.tools.dao.protocol.sems.usim;

/**
 * Has no members; the unlock Request, Response and Body classes share its name.
 */
public interface IUnlock {
}
