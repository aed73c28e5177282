/*
 * Builds the request body that asks for one applet's details, and turns the reply body into an
 * AppletData. A caller sets the ICC id and applet id, then toJsonBody writes them into a body
 * fragment. Later, parseJsonBody maps the reply keys onto AppletData and converts the Y/N flags to
 * booleans. Any failure while parsing is returned as an ErrorData rather than thrown, so callers
 * must check which BaseData subtype came back. makeDummy2 gives a canned reply in the shape the
 * parser reads.
 */
package com.skplanet.nfc.smarttouch.common.protocol.json;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONObject;

public final class AppletInfoProt extends JsonProtocol {

	/**
	 * Applet identifier written as applet_id in the request body; it starts as "" and only
	 * setAppletId changes it.
	 */
	protected String appletId;
	/**
	 * ICC id written as iccid in the request body; it starts as "" and only setIccId changes it.
	 */
	protected String iccId;

	/**
	 * Fields start as empty strings so that toJsonBody emits "" rather than the text null when a
	 * setter was never called.
	 */
	public AppletInfoProt() {

		Logger.formatLog(">> STAppletInfoProt::STAppletInfoProt()");

		this.appletId = "";
		this.iccId = "";

		// Protocol number for this kind of request; the sibling classes here use 4 for the applet
		// list and 5 for the USIM query.
		this.protocolId = 3;
	}

	@Override
	public final BaseData parseJsonBody(JSONObject jsonObject) {

		Logger.formatLog(">> STAppletInfoProt::parseJsonBody()");

		try {

			// getString throws when a key is absent, so every key read before the has() checks is
			// required; one missing key sends control to the catch and the whole result becomes an
			// ErrorData. Calling toString on the returned String gives the same string back.
			String strAppletID = jsonObject.getString("applet_id").toString();
			String strAppletName = jsonObject.getString("applet_name")
					.toString();

			String strBPID = jsonObject.getString("bp_id").toString();
			String strBPName = jsonObject.getString("bp_name").toString();
			String strAppletVersion = jsonObject.getString("applet_version")
					.toString();
			String strCreateDate = jsonObject.getString("create_date")
					.toString();
			String strAppletThumbnailURL = jsonObject.getString(
					"applet_thumbnail_url").toString();
			String strAppletCategory = jsonObject.getString("applet_category")
					.toString();
			// org.json's getInt accepts a JSON number or a numeric string, so the dummy reply's
			// quoted "12345" yields 12345; a non-numeric value throws and ends in the catch.
			int nAppletSize = jsonObject.getInt("applet_size");

			String strDeletableYN = jsonObject.getString("deletable_yn")
					.toString();
			String strLockableYN = jsonObject.getString("lockable_yn")
					.toString();
			// The two keys read below are optional and stay "" when absent, which the flag checks
			// further down treat as false.
			String strAppletDescription = "";
			String strMobileCreadCardCancel = "";

			if (jsonObject.has("applet_description")) {
				strAppletDescription = jsonObject.getString(
						"applet_description").toString();
			}

			if (jsonObject.has("mobile_credit_card_cancel_yn")) {
				strMobileCreadCardCancel = jsonObject.getString(
						"mobile_credit_card_cancel_yn").toString();
			}

			Logger.formatLog("++ strAppletID                   =" + strAppletID);
			Logger.formatLog("++ strAppletName                 ="
					+ strAppletName);

			Logger.formatLog("++ strAppletDescription          ="
					+ strAppletDescription);
			Logger.formatLog("++ strBPID                       =" + strBPID);
			Logger.formatLog("++ strBPName                     =" + strBPName);
			Logger.formatLog("++ strAppletVersion              ="
					+ strAppletVersion);
			Logger.formatLog("++ strCreateDate                 ="
					+ strCreateDate);
			Logger.formatLog("++ strAppletThumbnailURL         ="
					+ strAppletThumbnailURL);
			Logger.formatLog("++ strAppletCategory             ="
					+ strAppletCategory);
			Logger.formatLog("++ nAppletSize                   =" + nAppletSize);
			Logger.formatLog("++ strDeletableYN                ="
					+ strDeletableYN);
			Logger.formatLog("++ strLockableYN                 ="
					+ strLockableYN);
			Logger.formatLog("++ strMobileCreadCardCancel      ="
					+ strMobileCreadCardCancel);

			AppletData appletInfo = new AppletData();

			boolean bDeletableYN = false;

			// Only "Y" in either case counts as true: "y" and "Y" both give true, while "N", "" or
			// any other text give false. The applet list parser compares case-sensitively instead.
			if ("Y".equalsIgnoreCase(strDeletableYN)) {
				bDeletableYN = true;
			}

			boolean bLockableYN = false;

			if ("Y".equalsIgnoreCase(strLockableYN)) {
				bLockableYN = true;
			}

			boolean bMobileCreditCardCancel = false;

			// A reply without mobile_credit_card_cancel_yn leaves "" here, so this flag ends up
			// false.
			if ("Y".equalsIgnoreCase(strMobileCreadCardCancel)) {
				bMobileCreditCardCancel = true;
			}

			appletInfo.setAppletId(strAppletID);
			appletInfo.setAppletName(strAppletName);
			appletInfo.setDescription(strAppletDescription);
			appletInfo.setBpId(strBPID);
			appletInfo.setBpName(strBPName);
			appletInfo.setVersion(strAppletVersion);
			appletInfo.setCreateTime(strCreateDate);
			appletInfo.setThumbnailUrl(strAppletThumbnailURL);
			appletInfo.setCategory(strAppletCategory);
			appletInfo.setAppletSize(nAppletSize);
			appletInfo.setDeletable(bDeletableYN);
			appletInfo.setLockable(bLockableYN);
			appletInfo.setMobileCreditCardCancel(bMobileCreditCardCancel);

			return appletInfo;
		} catch (Exception exception) {
			// The catch takes Exception, not only JSON errors, so any failure while reading keys
			// or filling AppletData yields an ErrorData carrying the exception text, and nothing
			// is thrown to the caller.
			Logger.logException(exception);
			ErrorData errorInfo = new ErrorData();

			errorInfo.setParseErrCode("json parse error \"getAppletInfo\"");
			errorInfo.setErrMsg(exception.toString());

			return errorInfo;
		}
	}

	@Override
	public final String toJsonBody() {

		Logger.formatLog(">> STAppletInfoProt::toJsonBody()");

		// Produces only the "body" member with no enclosing braces, so the caller must embed it in
		// the full request object; the padding spaces and CRLFs are plain JSON whitespace. The
		// field values go between the quotes exactly as stored.
		StringBuffer buffer = new StringBuffer();

		buffer.append("    \"body\": {                                      \r\n");
		buffer.append("        \"iccid\": \"" + this.iccId + "\",           \r\n");
		buffer.append("        \"applet_id\": \"" + this.appletId
				+ "\"     \r\n");
		buffer.append("    }                                                \r\n");

		return buffer.toString();
	}

	@Override
	public final String toDebugString(String headerMsg) {

		Logger.formatLog(">> STAppletInfoProt::toString()");

		StringBuffer buffer = new StringBuffer();
		// The base class's debug text for the same header prefix comes first, followed by this
		// request's two fields.
		buffer.append(super.toDebugString(headerMsg));
		buffer.append("++ " + headerMsg + "m_strAppletID       ="
				+ this.appletId + "\r\n");
		buffer.append("++ " + headerMsg + "m_strIccID          ="
				+ this.iccId + "\r\n");

		return buffer.toString();
	}

	/**
	 * Canned success reply (result_code "0000") carrying every key parseJsonBody reads.
	 * applet_lifcecycle_cd is present but never read by the parser.
	 */
	@Override
	public final String makeDummy2() {

		Logger.formatLog(">> STAppletInfoProt::makeDummy()");

		StringBuffer dummyBuffer = new StringBuffer();
		dummyBuffer
				.append("{                                                                                  \r\n");
		dummyBuffer
				.append("    \"header\" : {                                                                 \r\n");
		dummyBuffer
				.append("        \"result_code\": \"0000\",                                                 \r\n");
		dummyBuffer
				.append("        \"result_msg\": \"성공\"                                                   \r\n");
		dummyBuffer
				.append("    },                                                                             \r\n");
		dummyBuffer
				.append("    \"body\" : {                                                                   \r\n");
		dummyBuffer
				.append("        \"applet_id\": \"A0001\",                                                  \r\n");
		dummyBuffer
				.append("        \"applet_name\": \"신용카드 Applet\",                                       \r\n");
		dummyBuffer
				.append("        \"applet_description\": \"신용카드 애플릿 입니다.\",                          \r\n");
		dummyBuffer
				.append("        \"bp_id\": \"sp01\",                                                       \r\n");
		dummyBuffer
				.append("        \"bp_name\": \"신용카드 회사\",                                              \r\n");
		dummyBuffer
				.append("        \"applet_version\": \"1.1\",                                               \r\n");
		dummyBuffer
				.append("        \"applet_lifcecycle_cd\": \"261\",                                         \r\n");
		dummyBuffer
				.append("        \"create_date\": \"20120830\",                                             \r\n");
		dummyBuffer
				.append("        \"applet_thumbnail_url\": \"https://xxx.xxx.xxx:443/aid.png\",             \r\n");
		dummyBuffer
				.append("        \"applet_category\": \"0123456\",                                          \r\n");
		dummyBuffer
				.append("        \"applet_size\": \"12345\",                                                \r\n");
		dummyBuffer
				.append("        \"deletable_yn\": \"N\",                                                   \r\n");
		dummyBuffer
				.append("        \"lockable_yn\": \"N\",                                                    \r\n");
		dummyBuffer
				.append("        \"mobile_credit_card_cancel_yn\": \"Y\"                                    \r\n");
		dummyBuffer
				.append("    }                                                                              \r\n");
		dummyBuffer
				.append("}                                                                                  \r\n");

		return dummyBuffer.toString();
	}

	/**
	 * Value that toJsonBody writes into applet_id; set it before the body is built, since the
	 * default is "".
	 */
	public final void setAppletId(String appletId) {
		this.appletId = appletId;
	}

	/**
	 * Value that toJsonBody writes into iccid.
	 */
	public final void setIccId(String iccId) {
		this.iccId = iccId;
	}
}
