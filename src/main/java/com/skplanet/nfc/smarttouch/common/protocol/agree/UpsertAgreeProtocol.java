/*
 * Builds the upsertAgree request, which sends the mdn and an "agrees" array built from the held
 * AgreeListData. Each entry carries its order and a Y/N flag. The response body is not read:
 * parseJsonBody returns null. A header error is still reported by parseBytes before parseJsonBody
 * is reached.
 */
package com.skplanet.nfc.smarttouch.common.protocol.agree;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeListData;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UpsertAgreeProtocol extends JsonProtocol {

	protected String mdn = "";

	/**
	 * Starts as an empty list, which sends "agrees":[]; setAgreeList replaces it.
	 */
	protected AgreeListData agreeList = new AgreeListData();

	public UpsertAgreeProtocol() {
		Logger.formatLog(">> STUpsertAgreeProt::STUpsertAgreeProt()");

		// upsertAgree
		this.protocolId = 2;
	}

	@Override
	public final BaseData parseJsonBody(JSONObject jsonRespBody) {

		Logger.formatLog(">> STUpsertAgreeProt::parseJsonBody()");
		return null;
	}

	@Override
	public final String toJsonBody() {

		Logger.formatLog(">> STUpsertAgreeProt::toJsonBody()");

		StringBuffer strbufBody = new StringBuffer();
		strbufBody.append("    \"body\": {                                          \r\n");
		strbufBody.append("        \"mdn\": \"" + this.mdn + "\",                   \r\n");
		strbufBody.append("        \"agrees\" : [                                   \r\n");

		ArrayList<AgreeData> objAgreeList = this.agreeList.getAgreeList();

		for (int i = 0; i < objAgreeList.size(); i++) {
			AgreeData objAgree = objAgreeList.get(i);

			// Null entries are skipped and produce nothing in the array.
			if (objAgree == null)
				continue;

			int nAgreeOrder = objAgree.getAgreeOrder();
			boolean bAgree = objAgree.isAgree();
			strbufBody.append("        {                                                     \r\n");
			// The order is sent as a quoted string; e.g. order 2 with agreement gives
			// {"agree_order":"2","agree_yn":"Y"}.
			strbufBody.append("            \"agree_order\" : \"" + nAgreeOrder + "\",        \r\n");
			strbufBody.append("            \"agree_yn\": \"" + (bAgree ? "Y" : "N") + "\"  \r\n");

			// The comma is omitted only after the entry at the last list index.
			if (i == objAgreeList.size() - 1)
				strbufBody.append("        }                                                 \r\n");
			else
				strbufBody.append("        },                                                \r\n");
		}

		strbufBody.append("        ]                                                \r\n");
		strbufBody.append("    }                                                    \r\n");

		return strbufBody.toString();

	}

	@Override
	public final String toDebugString(String strPrefix) {
		Logger.formatLog(">> STUpsertAgreeProt::toString()");

		StringBuffer temp = new StringBuffer();

		temp.append(super.toDebugString(strPrefix));
		temp.append("++ " + strPrefix + "m_strMDN       =" + this.mdn + "\r\n");
		// The list's own describe output follows, indented by four extra spaces.
		temp.append(this.agreeList.describe("    " + strPrefix));

		return temp.toString();
	}

	/**
	 * Stores the reference as given. A null here makes toJsonBody and toDebugString throw.
	 */
	public final void setAgreeList(AgreeListData agreeList) {
		this.agreeList = agreeList;
	}

	/**
	 * Header-only reply, so parseBytes passes a null body to parseJsonBody.
	 */
	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STUpsertAgreeProt::makeDummy()");

		StringBuffer strbufHeader = new StringBuffer();
		strbufHeader.append("{                                                               \r\n");
		strbufHeader.append("    \"header\" : {                                              \r\n");
		strbufHeader.append("        \"result_code\" : \"0000\",                             \r\n");
		strbufHeader.append("        \"result_msg\" : \"2개의 이용약관 동의가 저장되었습니다.\"  \r\n");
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
