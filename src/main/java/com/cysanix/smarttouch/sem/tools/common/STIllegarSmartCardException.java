/*
 * Checked exception that carries only a message, given to its constructor.
 */
package com.cysanix.smarttouch.sem.tools.common;

public class STIllegarSmartCardException extends Exception {
	public STIllegarSmartCardException(String p_strMessage) {
		super(p_strMessage);
	}
}
