/*
 * Builds the getAgree request, which sends the mdn. It turns the response's "agrees" array into an
 * AgreeListData holding one AgreeData per array element, in array order. Each element's mdn,
 * agree_order and agree_yn become the entry's mdn, integer order and boolean agreement. Any
 * failure while reading the body returns an ErrorData in place of the list, so the caller gets
 * either a complete list or an error.
 */
package com.skplanet.nfc.smarttouch.common.protocol.agree;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeListData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetAgreeProtocol extends JsonProtocol {

	protected String mdn = "";

	public GetAgreeProtocol() {
		Logger.formatLog(">> STGetAgreeProt::STGetAgreeProt()");

		// getAgree
		this.protocolId = 1;
	}

	@Override
	public final BaseData parseJsonBody(JSONObject jsonRespBody) {

		Logger.formatLog(">> STGetAgreeProt::parseJsonBody()");

		JSONArray jsonAyAgree = null;
		BaseData objRespBody = null;

		try {
			AgreeListData objAgreeList = new AgreeListData();
			objRespBody = objAgreeList;

			jsonAyAgree = jsonRespBody.getJSONArray("agrees");

			int numAgrees = jsonAyAgree.length();
			Logger.formatLog("++ jsonAyAgree.length()=" + numAgrees);

			for (int i = 0; i < numAgrees; i++) {
				Logger.formatLog("++ jsonObjAgree[" + i + "]");

				JSONObject jsonObjAgree = jsonAyAgree.getJSONObject(i);

				String strMDN = "";
				String strAgreeOrder = "";
				String strAgreeYN = "";

				// Absent keys leave the value as an empty string.
				if (jsonObjAgree.has("mdn"))
					strMDN = jsonObjAgree.getString("mdn").toString();
				if (jsonObjAgree.has("agree_order"))
					strAgreeOrder = jsonObjAgree.getString("agree_order").toString();
				if (jsonObjAgree.has("agree_yn"))
					strAgreeYN = jsonObjAgree.getString("agree_yn").toString();

				Logger.formatLog("++     strMDN=" + strMDN);
				Logger.formatLog("++     strAgreeOrder=" + strAgreeOrder);
				Logger.formatLog("++     strAgreeYN=" + strAgreeYN);

				AgreeData objAgree = new AgreeData();

				// agree_order is effectively required: "2" becomes 2, while a missing or
				// non-numeric value throws NumberFormatException and the whole result becomes an
				// error.
				int nAgreeOrder = Integer.parseInt(strAgreeOrder);
				boolean bAgree = false;

				// Compared ignoring case, so "Y" or "y" means agreed; "N", an empty string or any
				// other value means not agreed.
				if ("Y".equalsIgnoreCase(strAgreeYN))
					bAgree = true;
				else
					bAgree = false;
				Logger.formatLog("++     nAgreeOrder=" + nAgreeOrder);
				Logger.formatLog("++     bAgree=" + bAgree);

				objAgree.setMdn(strMDN);
				objAgree.setAgreeOrder(nAgreeOrder);
				objAgree.setAgreed(bAgree);

				objAgreeList.getAgreeList().add(objAgree);

			}
		} catch (Exception e) {
			Logger.logException(e);

			// Replaces the partly filled list, so entries read before the failure are discarded.
			ErrorData errzzzzzz = new ErrorData();
			objRespBody = errzzzzzz;

			errzzzzzz.setParseErrCode("json parse error \"getAgree\"");
			errzzzzzz.setErrMsg(e.toString());
		}

		return objRespBody;
	}

	@Override
	public final String toJsonBody() {

		Logger.formatLog(">> STGetAgreeProt::toJsonBody()");

		StringBuffer strbufBody = new StringBuffer();
		strbufBody.append("    \"body\": {                                          \r\n");
		strbufBody.append("        \"mdn\": \"" + this.mdn + "\"                    \r\n");
		strbufBody.append("    }                                                    \r\n");

		return strbufBody.toString();

	}

	@Override
	public final String toDebugString(String strPrefix) {
		Logger.formatLog(">> STGetAgreeProt::toString()");

		StringBuffer temp = new StringBuffer();

		temp.append(super.toDebugString(strPrefix));
		temp.append("++ " + strPrefix + "m_strMDN       =" + this.mdn + "\r\n");

		return temp.toString();

	}

	/**
	 * Canned reply with two agreed entries that parseJsonBody can read.
	 */
	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STGetAgreeProt::makeDummy()");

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
