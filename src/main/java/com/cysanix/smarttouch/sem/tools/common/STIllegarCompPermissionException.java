/*
 * Thrown by GlobalRepository.checkPermissionComponents when the component right is missing.
 */
package com.cysanix.smarttouch.sem.tools.common;

public class STIllegarCompPermissionException extends Exception {
	public STIllegarCompPermissionException(String p_strMessage) {
		super(p_strMessage);
	}
}
