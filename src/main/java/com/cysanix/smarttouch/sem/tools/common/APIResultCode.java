package com.cysanix.smarttouch.sem.tools.common;

/**
 * Outcome of an API call. The message is mutable: workers put the server's error code in it
 * before reporting a failure, so it holds the last value set on the shared constant.
 */
public enum APIResultCode {
	SUCCESS("0000", "success"),
	ERROR_INVALID_PARAM("1001", "invalid parameter"),
	ERROR_INVALID_APPKEY("1002", "invalid appkey"),
	ERROR_INVALID_NOPKEY("1003", "invalid nopkey"),
	ERROR_INVALID_PACKAGE("1004", "invalid package"),
	ERROR_INVALID_COMPONENT_STATE("1005", "component is not connected"),
	ERROR_INVALID_SMARTCARD("1006", "invalid smartcard"),
	ERROR_COMPONENT_PERMISSION_FAIL("2001", "no component permission"),
	ERROR_AID_PERMISSION_FAIL("2002", "no aid permission"),
	ERROR_PARTNER_PERMISSION_FAIL("2003", "no partner permission"),
	ERROR_OP_INTERACTION_FAIL("3001", "op interaction failed"),
	ERROR_SEMS_INTERACTION_FAIL("3002", "sems interaction failed"),
	ERROR_OTA_INTERACTION_FAIL("3003", "ota interaction failed"),
	ERROR_COUPON_INTERACTION_FAIL("3004", "coupon interaction failed"),
	ERROR_UNKNOWN("9999", "unknown error");

	private final String m_strCode;
	private String m_strMessage;

	APIResultCode(String p_strCode, String p_strMessage) {
		m_strCode = p_strCode;
		m_strMessage = p_strMessage;
	}

	public String getCode() {
		return m_strCode;
	}

	public String getMessage() {
		return m_strMessage;
	}

	public void setMessage(String p_strMessage) {
		m_strMessage = p_strMessage;
	}
}
