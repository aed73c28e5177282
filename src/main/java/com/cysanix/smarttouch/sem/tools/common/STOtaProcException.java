/*
 * Failure of an OTAManager step. Its code is the server's, the card's hex status word, or null.
 */
package com.cysanix.smarttouch.sem.tools.common;

/**
 * Carries the OTA server's error code.
 */
public class STOtaProcException extends Exception {
	/**
	 * Null when OTAManager has neither a server code nor a status word to give.
	 */
	private String m_strErrorCode = null;

	public STOtaProcException(String p_strMessage, String p_strErrorCode) {
		super(p_strMessage);
		m_strErrorCode = p_strErrorCode;
	}

	public String getErrorCode() {
		return m_strErrorCode;
	}
}
