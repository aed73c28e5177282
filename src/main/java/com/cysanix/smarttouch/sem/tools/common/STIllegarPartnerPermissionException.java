/*
 * Thrown by GlobalRepository.checkPermissionPartners; it can also be built without any message.
 */
package com.cysanix.smarttouch.sem.tools.common;

public class STIllegarPartnerPermissionException extends Exception {
	public STIllegarPartnerPermissionException() {
	}

	public STIllegarPartnerPermissionException(String p_strMessage) {
		super(p_strMessage);
	}
}
