/*
 * Thrown by GlobalRepository.checkPermissionApplets when the applet right is missing.
 */
package com.cysanix.smarttouch.sem.tools.common;

public class STIllegarAidPermissionException extends Exception {
	public STIllegarAidPermissionException(String p_strMessage) {
		super(p_strMessage);
	}
}
