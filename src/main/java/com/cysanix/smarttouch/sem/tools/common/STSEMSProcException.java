package com.cysanix.smarttouch.sem.tools.common;

/**
 * Carries the server's error code (null when the failure has none).
 */
public class STSEMSProcException extends Exception {
	private String m_strErrorCode = null;

	public STSEMSProcException(String p_strMessage) {
		super(p_strMessage);
	}

	public STSEMSProcException(String p_strMessage, String p_strErrorCode) {
		super(p_strMessage);
		m_strErrorCode = p_strErrorCode;
	}

	public String getErrorCode() {
		return m_strErrorCode;
	}
}
