/*
 * Builds the delAgree request, whose body carries only the mdn. When the server reports success it
 * clears the locally stored agreement state. parseJsonBody ignores the response body; it resets
 * the stored terms-agree id to 0, deletes the agreement rows through the database manager and
 * notifies the listener. It returns null, so a successful parse yields a list holding one null
 * element.
 */
package com.skplanet.nfc.smarttouch.common.protocol.agree;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

import org.json.JSONObject;

public final class DeleteAgreeProtocol extends JsonProtocol {

	protected static String defaultValue = "";
	/**
	 * Inserted into the request body unescaped; empty until setMdn is called.
	 */
	protected String mdn = "";

	private AppEventListener listener = null;

	/**
	 * parseJsonBody calls the listener without a null check, so it must not be null.
	 */
	public DeleteAgreeProtocol(AppEventListener l) {
		Logger.formatLog(">> STDelAgreeProt::STDelAgreeProt()");

		// delAgree
		this.protocolId = 21;
		listener = l;
	}

	@Override
	public final BaseData parseJsonBody(JSONObject jsonRespBody) {

		Logger.formatLog(">> STDelAgreeProt::parseJsonBody()");

		// SUCCESS : TermsAgree 삭제(false)
		AppRegistry.getSharedPrefManager();
		// Stores 0 under the terms-agree key, replacing any previously stored id.
		SharedPrefManager.setSharedInt("SHAREKEY_TERMS_AGREE_ID", 0);
		// db delete.
		AppRegistry.getDBManager().deleteAgreeData();
		// The listener gets null as its event argument; the call happens only after both local
		// deletions.
		listener.onAppEvent(null);

		return null;
	}

	@Override
	public final String toJsonBody() {

		Logger.formatLog(">> STDelAgreeProt::toJsonBody()");

		StringBuffer strbufBody = new StringBuffer();
		strbufBody.append("    \"body\": {                                          \r\n");
		strbufBody.append("        \"mdn\": \"" + this.mdn + "\"                    \r\n");
		strbufBody.append("    }                                                    \r\n");

		return strbufBody.toString();

	}

	@Override
	public final String toDebugString(String strPrefix) {
		Logger.formatLog(">> STDelAgreeProt::toString()");

		StringBuffer temp = new StringBuffer();

		temp.append(super.toDebugString(strPrefix));
		temp.append("++ " + strPrefix + "m_strMDN       =" + this.mdn + "\r\n");

		return temp.toString();

	}

	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STDelAgreeProt::makeDummy()");

		StringBuffer strbufHeader = new StringBuffer();
		strbufHeader.append("{                                                               \r\n");
		strbufHeader.append("    \"header\" : {                                              \r\n");
		strbufHeader.append("        \"result_code\" : \"0000\",                             \r\n");
		strbufHeader.append("        \"result_msg\" : \"2개의 이용약관 동의가 조회되었습니다.\"  \r\n");
		strbufHeader.append("    },                                                          \r\n");
		strbufHeader.append("    \"body\" : {                                                \r\n");
		strbufHeader.append("        \"agrees\" : [                                          \r\n");
		strbufHeader.append("            {                                                   \r\n");
		strbufHeader.append("                \"mdn\": \"01012345678\",                       \r\n");
		strbufHeader.append("                \"agree_order\": \"1\",                         \r\n");
		strbufHeader.append("                \"agree_yn\": \"Y\"                             \r\n");
		strbufHeader.append("            },                                                  \r\n");
		strbufHeader.append("            {                                                   \r\n");
		strbufHeader.append("                \"mdn\": \"01012345678\",                       \r\n");
		strbufHeader.append("                \"agree_order\": \"2\",                         \r\n");
		strbufHeader.append("                \"agree_yn\": \"Y\"                             \r\n");
		strbufHeader.append("            }                                                   \r\n");
		strbufHeader.append("        ]                                                       \r\n");
		strbufHeader.append("    }                                                           \r\n");
		strbufHeader.append("}                                                               \r\n");

		return strbufHeader.toString();
	}

	// ////////////////////////////////////////////////////////////////////////
	//
	// Setter
	//
	// ////////////////////////////////////////////////////////////////////////

	public final void setMdn(String mdn) {
		this.mdn = mdn;
	}

}
