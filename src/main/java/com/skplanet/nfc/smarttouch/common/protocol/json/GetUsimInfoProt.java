/*
 * Asks for card details for one ICC id and turns the reply into a SimData. The caller sets the ICC
 * id, and toJsonBody writes it into a body fragment. parseJsonBody then copies the id, vendor,
 * model name and the two memory sizes from the reply onto SimData. Every reply key is required, so
 * a missing or badly typed one makes the result an ErrorData instead.
 */
package com.skplanet.nfc.smarttouch.common.protocol.json;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.catalog.SimData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONObject;

public final class GetUsimInfoProt extends JsonProtocol {

	/**
	 * ICC id sent as iccid in the request body; it is "" until setIccId is called.
	 */
	protected String iccId;

	public GetUsimInfoProt() {
		Logger.formatLog(">> STGetUSIMInfoProt::STGetUSIMInfoProt()");

		this.iccId = "";

		// Protocol number 5 tells this request apart from the applet info (3) and applet list (4)
		// requests.
		this.protocolId = 5;
	}

	@Override
	public final BaseData parseJsonBody(JSONObject jsonObject) {
		Logger.formatLog(">> STGetUSIMInfoProt::parseJsonBody()");

		try {
			// The iccid stored in SimData comes from the reply, separately from the iccId field
			// that was sent. A missing key throws here and leads to the catch.
			String strICCID = jsonObject.getString("iccid").toString();
			String strVCardProfileVender = jsonObject.getString("cpf_vendor")
					.toString();
			String strCardModelName = jsonObject.getString("card_model_name")
					.toString();
			// getInt accepts a JSON number or a numeric string. In the dummy reply, total 123456
			// and free 123356 pass through unchanged; the two sizes are never checked against each
			// other.
			int nCardTotalMemorySize = jsonObject
					.getInt("card_total_memory_size");
			int nCardFreeMemorySize = jsonObject.getInt("card_free_memory_size");

			Logger.formatLog("++     strICCID=" + strICCID);
			Logger.formatLog("++     strVCardProfileVender="
					+ strVCardProfileVender);
			Logger.formatLog("++     strCardModelName=" + strCardModelName);
			Logger.formatLog("++     nCardTotalMemorySize="
					+ nCardTotalMemorySize);
			Logger.formatLog("++     nCardFreeMemorySize="
					+ nCardFreeMemorySize);

			SimData simInfo = new SimData();
			simInfo.setIccId(strICCID);
			simInfo.setCardVendorName(strVCardProfileVender);
			simInfo.setCardModelName(strCardModelName);
			simInfo.setTotalMemorySize(nCardTotalMemorySize);
			simInfo.setFreeMemorySize(nCardFreeMemorySize);

			return simInfo;
		} catch (Exception exception) {
			// Any exception, not only a JSON error, is logged and returned as an ErrorData whose
			// message is the exception text.
			Logger.logException(exception);

			ErrorData errorInfo = new ErrorData();
			errorInfo.setParseErrCode("json parse error \"getCardInfo\"");
			errorInfo.setErrMsg(exception.toString());

			return errorInfo;
		}
	}

	@Override
	public final String toJsonBody() {
		Logger.formatLog(">> STGetUSIMInfoProt::toJsonBody()");

		StringBuffer buffer = new StringBuffer();
		// Only the body member is produced, without enclosing braces, for the caller to embed in
		// the full request.
		buffer.append("    \"body\": {                                          \r\n");
		buffer.append("        \"iccid\": \"" + this.iccId + "\"                \r\n");
		buffer.append("    }                                                    \r\n");

		return buffer.toString();
	}

	@Override
	public final String toDebugString(String headerMsg) {

		Logger.formatLog(">> STGetUSIMInfoProt::toString()");

		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toDebugString(headerMsg));
		buffer.append("++ " + headerMsg + "m_strICCID       =" + this.iccId
				+ "\r\n");

		return buffer.toString();
	}

	/**
	 * Canned success reply with every key parseJsonBody requires. The memory sizes are given as
	 * JSON numbers.
	 */
	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STGetUSIMInfoProt::makeDummy()");

		StringBuffer dummyBuffer = new StringBuffer();
		dummyBuffer
				.append("{                                                             \r\n");
		dummyBuffer
				.append("    \"header\" : {                                            \r\n");
		dummyBuffer
				.append("        \"result_code\": \"0000\",                            \r\n");
		dummyBuffer
				.append("        \"result_msg\": \"성공\"                              \r\n");
		dummyBuffer
				.append("    },                                                        \r\n");
		dummyBuffer
				.append("    \"body\" : {                                              \r\n");
		dummyBuffer
				.append("        \"iccid\": \"8982051007412345678F\",                  \r\n");
		dummyBuffer
				.append("        \"cpf_vendor\": \"SKCC\",                             \r\n");
		dummyBuffer
				.append("        \"card_model_name\": \"NFC-C02\",                     \r\n");
		dummyBuffer
				.append("        \"card_total_memory_size\": 123456,                   \r\n");
		dummyBuffer
				.append("        \"card_free_memory_size\": 123356                     \r\n");
		dummyBuffer
				.append("    }                                                         \r\n");
		dummyBuffer
				.append("}                                                             \r\n");

		return dummyBuffer.toString();
	}

	/**
	 * Value that toJsonBody writes into iccid; set it before the body is built.
	 */
	public final void setIccId(String iccId) {
		this.iccId = iccId;
	}
}
