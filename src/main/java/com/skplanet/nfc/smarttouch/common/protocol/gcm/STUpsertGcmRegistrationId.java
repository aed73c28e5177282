/*
 * Builds the GCM registration request and reads its reply. The caller sets the MDN and
 * registration ID, and toJsonBody writes them into a "body" fragment; the surrounding document is
 * left to JsonProtocol. parseJsonBody turns a reply body into a GcmData, and makeDummy2 supplies a
 * canned full reply.
 */
package com.skplanet.nfc.smarttouch.common.protocol.gcm;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.gcm.GcmData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONObject;

/**
 * GCM등록 Protocol
 */
public final class STUpsertGcmRegistrationId extends JsonProtocol {

	/**
	 * Both values start empty, so an unset field is sent as an empty string.
	 */
	protected String mdn = "";
	protected String registrationId = "";

	/**
	 * GCM등록 Protocol
	 */
	public STUpsertGcmRegistrationId() {
		Logger.formatLog(">> STUpsertGcmRegistrationId::STUpsertGcmRegistrationId()");
		// Identifies this request type to JsonProtocol.
		protocolId = 19;
	}

	/**
	 * MDN을 설정한다.
	 * 
	 * @param mdn
	 *            MDN
	 */
	public final void setMdn(final String mdn) {
		this.mdn = mdn;
	}

	/**
	 * @param registrationId
	 *            GCM Registration ID를 설정한다.
	 */
	public final void setRegistrationId(final String registrationId) {
		this.registrationId = registrationId;
	}

	@Override
	public final BaseData parseJsonBody(final JSONObject baseJsonObject) {
		Logger.formatLog(">> STUpsertGcmRegistrationId::parseJsonBody()");

		BaseData data = null;
		try {
			GcmData gcmData = new GcmData();
			data = gcmData;

			// JSONObject.getString throws JSONException when the key is missing, and the catch
			// below turns that into an ErrorData.
			String strRegistrationId = baseJsonObject.getString("registration_id").toString();

			Logger.formatLog("++ strRegistrationId=" + strRegistrationId);

			gcmData.setRegistrationId(strRegistrationId);
		} catch (Exception e) {
			Logger.logException(e);

			ErrorData errorData = new ErrorData();
			data = errorData;
			errorData.setParseErrCode("json parse error \"getVersion\"");
			errorData.setErrMsg(e.toString());
		}
		return data;
	}

	@Override
	public final String toJsonBody() {
		Logger.formatLog(">> STUpsertGcmRegistrationId::toJsonBody()");

		StringBuffer sb = new StringBuffer();

		sb.append("    \"body\": {                                                  \r\n");
		// Values are placed between quotes exactly as set; the fragment has no enclosing braces of
		// its own.
		sb.append("        \"mdn\": \"" + mdn + "\",                           \r\n");
		sb.append("        \"registration_id\": \"" + registrationId + "\"     \r\n");
		sb.append("    }                                                            \r\n");

		return sb.toString();
	}

	@Override
	public final String toDebugString(final String strTitleAppend) {
		Logger.formatLog(">> STUpsertGcmRegistrationId::toString()");

		StringBuffer sb = new StringBuffer();

		// The parent's debug text comes first, followed by this request's two fields with the same
		// title prefix.
		sb.append(super.toDebugString(strTitleAppend));
		sb.append("++ " + strTitleAppend + "m_strMDN            =" + mdn + "\r\n");
		sb.append("++ " + strTitleAppend + "m_strRegistrationId =" + registrationId + "\r\n");

		return sb.toString();
	}

	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STUpsertGcmRegistrationId::makeDummy()");

		StringBuffer sb = new StringBuffer();

		// Unlike toJsonBody, this returns a complete response document with a header and a
		// success result code.
		sb.append("{                                                               \r\n");
		sb.append("    \"header\" : {                                              \r\n");
		sb.append("        \"result_code\" : \"0000\",                             \r\n");
		sb.append("        \"result_msg\" : \"정상적으로 등록이 되었습니다.\"                \r\n");
		sb.append("    },                                                          \r\n");
		sb.append("    \"body\" : {                                                \r\n");
		sb.append("        \"registration_id\" : \"1234566\"                       \r\n");
		sb.append("    }                                                           \r\n");
		sb.append("}                                                               \r\n");

		return sb.toString();
	}

}
