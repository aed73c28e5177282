/*
 * Requests a page of applets and turns the reply into an AppletListData that holds one AppletData
 * per array entry. The request body carries the type, page number, page size, ICC id and package
 * name kept in this object's fields; set these through the setters and reset methods before
 * toJsonBody runs. parseJsonBody reads total_page and the applets array, and hands the array to
 * parseJsonAppletList, which fills the list in index order. Optional per-applet keys default to
 * empty text, and the flags and lifecycle names become booleans and small integer codes. A failure
 * anywhere in parsing replaces the whole result with an ErrorData.
 */
package com.skplanet.nfc.smarttouch.common.protocol.json;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletListData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetAppletListProt extends JsonProtocol {

	/**
	 * Sent unquoted as type; it is -1 until setType is called.
	 */
	protected int type;
	/**
	 * Page number sent as page_no; it is 1 after construction and 0 after resetPageNo, and nothing
	 * else changes it.
	 */
	protected int pageNo;
	/**
	 * Page size sent as page_size; it is 100 after construction and after resetPageSize.
	 */
	protected int pageSize;
	protected String iccId;
	/**
	 * Package name sent as pkg_name; it starts as "" and only setPkgName changes it.
	 */
	protected String pkgName;

	public GetAppletListProt() {

		Logger.formatLog(">> STGetAppletListProt::STGetAppletListProt()");

		this.type = -1;
		this.pageNo = 1;
		this.pageSize = 100;
		this.iccId = "";
		this.pkgName = "";

		this.protocolId = 4;
	}

	@Override
	public final BaseData parseJsonBody(JSONObject jsonObject) {

		Logger.formatLog(">> STGetAppletListProt::parseJsonBody()");
		try {
			AppletListData appletListData = new AppletListData();

			// total_page is required, and getInt throws if it is missing or not numeric. The value
			// is stored through setAppletCount as it stands, so the dummy reply stores 2.
			int nTotalPage = jsonObject.getInt("total_page");

			appletListData.setAppletCount((nTotalPage));

			// applets is required as well; a missing key or a value that is not an array throws
			// before any entry is parsed.
			JSONArray jsonAyApplet = jsonObject.getJSONArray("applets");

			// parseJsonAppletList declares JSONException and has no catch around its required
			// keys, so one bad entry stops the loop and the catch below returns an ErrorData, not
			// a partial list.
			parseJsonAppletList(appletListData, jsonAyApplet);

			return appletListData;
		} catch (Exception exception) {
			// Any exception, including one thrown from parseJsonAppletList, is logged and turned
			// into an ErrorData holding the exception text.
			Logger.logException(exception);
			ErrorData errorInfo = new ErrorData();

			errorInfo.setParseErrCode("json parse error \"getAppletList\"");
			errorInfo.setErrMsg(exception.toString());

			return errorInfo;
		}
	}

	/**
	 * Adds one AppletData to appletListData for each element of jsonAyApplet, going by ascending
	 * index. An empty array adds nothing and is not treated as an error.
	 */
	private void parseJsonAppletList(AppletListData appletListData,
			JSONArray jsonAyApplet) throws JSONException {

		Logger.formatLog(">> STGetAppletListProt::parseJsonAppletList()");

		Logger.formatLog("++ jsonAyApplet.length()=" + jsonAyApplet.length());

		int nAppletCount = jsonAyApplet.length();

		for (int i = 0; i < nAppletCount; i++) {
			Logger.formatLog("++ jsonAyApplet[" + i + "]");

			// getJSONObject throws if an element is not an object, which ends the whole parse.
			JSONObject jsonAppletInfo = jsonAyApplet.getJSONObject(i);

			// These five keys are required on every entry; if any is missing, JSONException leaves
			// this method.
			String strAppletID = jsonAppletInfo.getString("applet_id")
					.toString();
			String strInstanceAID = jsonAppletInfo.getString("instance_aid")
					.toString();
			String strAppletName = jsonAppletInfo.getString("applet_name")
					.toString();
			String strAppletThumbnailURL = jsonAppletInfo
					.getString("applet_thumbnail_url").toString();
			String strAppletCategory = jsonAppletInfo
					.getString("applet_category").toString();

			int nAppletSize = 0;

			// The size is read as text and parsed in its own try, so a bad size costs only that
			// entry its size. For example, "13005" becomes 13005, while "abc" or a missing key
			// logs the exception and leaves 0.
			try {
				nAppletSize = Integer.parseInt(jsonAppletInfo
						.getString("applet_size"));
			} catch (Exception exception) {
				Logger.logException(exception);
			}

			// Optional keys start as "", so an absent key reads as false for the flags and as
			// unknown for the lifecycle.
			String strDeletableYn = "";
			String strLockableYn = "";
			String strMobileCreditCardCancelYn = "";
			String strAppletDescription = "";

			String strAppletLifecycle = "";

			if (jsonAppletInfo.has("deletable_yn")) {
				strDeletableYn = jsonAppletInfo.getString("deletable_yn");
			}
			if (jsonAppletInfo.has("lockable_yn")) {
				strLockableYn = jsonAppletInfo.getString("lockable_yn");
			}
			if (jsonAppletInfo.has("mobile_credit_card_cancel_yn")) {
				strMobileCreditCardCancelYn = jsonAppletInfo
						.getString("mobile_credit_card_cancel_yn");
			}
			if (jsonAppletInfo.has("applet_description")) {
				strAppletDescription = jsonAppletInfo
						.getString("applet_description");
			}
			if (jsonAppletInfo.has("applet_lifecycle")) {
				strAppletLifecycle = jsonAppletInfo
						.getString("applet_lifecycle");
			}

			Logger.formatLog("++     strAppletID=" + strAppletID);
			Logger.formatLog("++     strInstanceAID=" + strInstanceAID);
			Logger.formatLog("++     strAppletName=" + strAppletName);
			Logger.formatLog("++     strAppletThumbnailURL="
					+ strAppletThumbnailURL);
			Logger.formatLog("++     strAppletCategory=" + strAppletCategory);
			Logger.formatLog("++     nAppletSize=" + nAppletSize);
			Logger.formatLog("++     strDeletableYn=" + strDeletableYn);
			Logger.formatLog("++     strLockableYn=" + strLockableYn);
			Logger.formatLog("++     strMobileCreditCardCancelYn="
					+ strMobileCreditCardCancelYn);
			Logger.formatLog("++     strAppletDescription="
					+ strAppletDescription);
			Logger.formatLog("++     strAppletLifecycle=" + strAppletLifecycle);

			AppletData appletInfo = new AppletData();
			appletInfo.setAppletId(strAppletID);
			appletInfo.setInstanceAid(strInstanceAID);
			appletInfo.setAppletName(strAppletName);
			appletInfo.setThumbnailUrl(strAppletThumbnailURL);
			appletInfo.setCategory(strAppletCategory);
			appletInfo.setAppletSize(nAppletSize);
			// The match is exact and case-sensitive: "Y" gives true, but "y", "N" or "" give
			// false. This differs from the case-insensitive check in the single-applet parser.
			appletInfo.setDeletable("Y".equals(strDeletableYn));
			appletInfo.setLockable("Y".equals(strLockableYn));
			appletInfo.setMobileCreditCardCancel("Y"
					.equals(strMobileCreditCardCancelYn));
			appletInfo.setDescription(strAppletDescription);

			// -1: unknown, 1: installed, 2: personalized
			int nAppletLifecycle = -1;

			// Any other text, including lowercase "installed" or the "" of a missing key, keeps
			// -1. The dummy reply has no applet_lifecycle, so both of its applets get -1.
			if ("INSTALLED".equals(strAppletLifecycle)) {
				nAppletLifecycle = 1;
			} else if ("PERSONALIZED".equals(strAppletLifecycle)) {
				nAppletLifecycle = 2;
			}

			appletInfo.setLifeCycle(nAppletLifecycle);

			// add is called once per entry in ascending index, so a list here holds the applets in
			// the order the array gave them.
			appletListData.getApplets().add(appletInfo);
		}
	}

	@Override
	public final String toJsonBody() {
		Logger.formatLog(">> STGetAppletListProt::toJsonHeader()");

		StringBuffer buffer = new StringBuffer();
		buffer.append("    \"body\" : {                                               \r\n");
		// type, page_no and page_size go out as bare JSON numbers, while iccid and pkg_name are
		// quoted and written as stored. Only the body member is produced, without enclosing
		// braces.
		buffer.append("        \"type\"      :   " + this.type + ",   \r\n");
		buffer.append("        \"page_no\"   :   " + this.pageNo + ",   \r\n");
		buffer.append("        \"page_size\" :   " + this.pageSize + ",   \r\n");
		buffer.append("        \"iccid\"     : \"" + this.iccId + "\", \r\n");
		buffer.append("        \"pkg_name\"  : \"" + this.pkgName + "\"  \r\n");
		buffer.append("    }                                                          \r\n");

		return buffer.toString();
	}

	@Override
	public final String toDebugString(String headerMsg) {

		Logger.formatLog(">> STGetApplicationListProt::toString()");

		StringBuffer buffer = new StringBuffer();
		// The base class's debug text comes first, then each request field on its own
		// CRLF-terminated line.
		buffer.append(super.toDebugString(headerMsg));
		buffer.append("++ " + headerMsg + "m_nType       =" + this.type
				+ "\r\n");
		buffer.append("++ " + headerMsg + "m_nPageNo     =" + this.pageNo
				+ "\r\n");
		buffer.append("++ " + headerMsg + "m_nPageSize   =" + this.pageSize
				+ "\r\n");
		buffer.append("++ " + headerMsg + "m_strICCID    =" + this.iccId
				+ "\r\n");
		buffer.append("++ " + headerMsg + "m_strPkgName  =" + this.pkgName
				+ "\r\n");

		return buffer.toString();
	}

	/**
	 * Sets the value written to type; if this is never called, the default -1 is sent.
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * Canned success reply with total_page 2 and two applets. It covers every required key but
	 * leaves out applet_lifecycle, so both parsed entries get lifecycle -1; the second entry's "Y"
	 * flags parse as true and the first entry's "N" flags as false.
	 */
	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STGetAppletListProt::makeDummy()");

		StringBuffer dummyBuffer = new StringBuffer();
		dummyBuffer
				.append("{                                                                                          \r\n");
		dummyBuffer
				.append("    \"header\" : {                                                                         \r\n");
		dummyBuffer
				.append("        \"result_code\": \"0000\",                                                         \r\n");
		dummyBuffer
				.append("        \"result_msg\": \"성공\"                                                           \r\n");
		dummyBuffer
				.append("    },                                                                                     \r\n");
		dummyBuffer
				.append("    \"body\" : {                                                                           \r\n");
		dummyBuffer
				.append("        \"total_page\" : 2,                                                                \r\n");
		dummyBuffer
				.append("        \"applets\" : [                                                                    \r\n");
		dummyBuffer
				.append("            {                                                                              \r\n");
		dummyBuffer
				.append("                \"applet_id\": \"A0001\",                                                  \r\n");
		dummyBuffer
				.append("                \"instance_aid\": \"a000010203040506070809\",                              \r\n");
		dummyBuffer
				.append("                \"applet_name\": \"신용카드 Applet\",                                       \r\n");
		dummyBuffer
				.append("                \"applet_description\": \"test1\",                                         \r\n");
		dummyBuffer
				.append("                \"applet_thumbnail_url\": \"https://xxx.xxx.xxx:443/aid.jpg\",             \r\n");
		dummyBuffer
				.append("                \"applet_category\": \"0123456\",                                          \r\n");
		dummyBuffer
				.append("                \"applet_size\": \"12345\",                                                \r\n");
		dummyBuffer
				.append("                \"deletable_yn\": \"N\",                                                   \r\n");
		dummyBuffer
				.append("                \"lockable_yn\": \"N\",                                                    \r\n");
		dummyBuffer
				.append("                \"mobile_credit_card_cancel_yn\": \"N\"                                    \r\n");
		dummyBuffer
				.append("            },                                                                             \r\n");
		dummyBuffer
				.append("            {                                                                              \r\n");
		dummyBuffer
				.append("                \"applet_id\": \"A0002\",                                                  \r\n");
		dummyBuffer
				.append("                \"instance_aid\": \"a00001020304050607080a\",                              \r\n");
		dummyBuffer
				.append("                \"applet_name\": \"신용카드 Applet2\",                                      \r\n");
		dummyBuffer
				.append("                \"applet_description\": \"test2\",                                         \r\n");
		dummyBuffer
				.append("                \"applet_thumbnail_url\": \"https://xxx.xxx.xxx:443/aid.jpg\",             \r\n");
		dummyBuffer
				.append("                \"applet_category\": \"07\",                                               \r\n");
		dummyBuffer
				.append("                \"applet_size\": \"13005\",                                                \r\n");
		dummyBuffer
				.append("                \"deletable_yn\": \"Y\",                                                   \r\n");
		dummyBuffer
				.append("                \"lockable_yn\": \"Y\",                                                    \r\n");
		dummyBuffer
				.append("                \"mobile_credit_card_cancel_yn\": \"Y\"                                    \r\n");
		dummyBuffer
				.append("            }                                                                              \r\n");
		dummyBuffer
				.append("        ]                                                                                  \r\n");
		dummyBuffer
				.append("    }                                                                                      \r\n");
		dummyBuffer
				.append("}                                                                                          \r\n");

		return dummyBuffer.toString();
	}

	public final void setIccId(String iccId) {
		this.iccId = iccId;
	}

	public final void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * Sets page_no to 0, not back to the constructor's 1.
	 */
	public final void resetPageNo() {
		this.pageNo = 0;
	}

	/**
	 * Restores page_size to 100, the same value the constructor sets.
	 */
	public final void resetPageSize() {
		this.pageSize = 100;
	}

}
