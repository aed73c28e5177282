/*
 * Tags each result and progress report with the API call it belongs to. SEMResultData and
 * SEMDispatchData hold one in their type field, and OTAManager.setOnWorkerListener stores one and
 * passes it back with every progress step. Each constant fixes the name of the component method
 * that started the call. Constants share a prefix for calls of the same group.
 */
package com.cysanix.smarttouch.sem.tools.common;

/**
 * Names the API call a result or progress report belongs to; getMethodName() gives the component
 * method that started it.
 */
public enum APITypeCode {
	APPLET_INFO_GET_APPLET_INFO("getAppletInfo"),
	APPLET_INFO_GET_APPLET_LIFE_CYCLE("getAppletLifeCycle"),
	APPLET_INFO_GET_APPLET_VERSION("getAppletVersion"),
	APPLET_PERSO_GET_FIRST_PERSO_STATUS("getFirstPersoStatus"),
	APPLET_PERSO_GET_INSTALLABLE_YN("getInstallableYn"),
	APPLET_PERSO_POST_SECOND_PERSO_RESULT("postSecondPersoResult"),
	APPLET_PERSO_REQUEST_DELETE_APPLET("requestDeleteApplet"),
	APPLET_PERSO_REQUEST_ISSUE_APPLET("requestIssueApplet"),
	MGR_APPLET_REQUEST_BLOCKING_APPLET("requestBlockingApplet"),
	MGR_APPLET_REQUEST_ENABLE_APPLET("requestEnableApplet"),
	MGR_APPLET_REQUEST_LOCK_APPLET("requestLockApplet"),
	MGR_APPLET_REQUEST_UNLOCK_APPLET("requestUnLockApplet"),
	MGR_USIM_GET_APPLET_LIST_BY_ALL("getAppletListByAll"),
	MGR_USIM_GET_USIM_INFO("getUsimInfo"),
	NFC_AUTH_AUTH_NFC_YN("authNfcYn"),
	STD_CPN_REQUEST_DELETE_COUPON("requestDeleteCoupon"),
	STD_CPN_REQUEST_ISSUE_COUPON("requestIssueCoupon"),
	STD_CRD_REQUEST_ISSUE_MOBILE_CARD("requestIssueMCard"),
	STD_CRD_REQUEST_SET_PPSE("requestSetPPSE"),
	STD_RYT_REQUEST_DELETE_ROYALTY("requestDeleteRoyalty"),
	STD_RYT_REQUEST_ISSUE_ROYALTY("requestIssueRoyalty"),
	STD_TKT_REQUEST_DELETE_TICKET("requestDeleteTicket"),
	STD_TKT_REQUEST_ISSUE_TICKET("requestIssueTicket"),
	STD_TRP_REQUEST_DELETE_POST_PAY("requestDeletePostPay"),
	STD_TRP_REQUEST_ENABLE_TRANSPORTATION("requestEnableTransportation"),
	STD_TRP_REQUEST_ISSUE_TRANSPORTATION("requestIssueTransportation"),
	STD_TRP_REQUEST_IS_TRANS_ISSUED("requestIsTransIssued"),
	STD_TRP_REQUEST_LOCK_CASHBEE("requestLockCashbee"),
	STD_TRP_REQUEST_LOCK_TMONEY("requestLockTmoney"),
	STD_TRP_REQUEST_LOCK_TRANSPORTATION("requestLockTransportation"),
	STD_TRP_REQUEST_SET_CONFIGDF("requestSetConfigDF"),
	STD_TRP_REQUEST_TRANSPORTATION_ENABLE("requestTransportationEnable"),
	STD_TRP_REQUEST_TRANSPORTATION_LIST("requestTransportationList"),
	TELCO_AUTH_AUTH_TELCO_USER("authTelcoUser");

	/**
	 * Set once by the constructor and never changed.
	 */
	private final String m_strMethodName;

	APITypeCode(String p_strMethodName) {
		m_strMethodName = p_strMethodName;
	}

	/**
	 * For example, MGR_USIM_GET_USIM_INFO gives "getUsimInfo".
	 */
	public String getMethodName() {
		return m_strMethodName;
	}
}
