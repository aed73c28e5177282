/*
 * Frames requests and responses as one JSON object with a "header" and an optional "body" for the
 * protocol subclasses. toBytes writes the header from the client type, client id and protocol
 * version fields and appends the subclass's toJsonBody fragment. It then strips layout whitespace,
 * checks that the result parses as JSON and returns the bytes. parseBytes decodes a UTF-8 response
 * and reads result_code and result_msg from the header. It stops at a header error; otherwise it
 * passes the body, or null when there is none, to the subclass's parseJsonBody.
 */
package com.skplanet.nfc.smarttouch.common.protocol;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.ByteUtils;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonProtocol extends ProtocolBase {

	// ////////////////////////////////////////////////////////////////////////
	//
	// Override
	//
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public String toDebugString(String strPrefix) {
		// The result is the base class's lines followed by these lines, all with the same prefix.
		Logger.formatLog(">> STJsonProt::toString()");

		StringBuffer temp = new StringBuffer();

		temp.append(super.toDebugString(strPrefix));
		temp.append("++ " + strPrefix + "m_objTag=" + this.tag + "\r\n");
		temp.append("++ " + strPrefix + "m_bCacheData=" + this.cacheData + "\r\n");
		temp.append("++ " + strPrefix + "m_strClientType=" + this.clientType + "\r\n");
		temp.append("++ " + strPrefix + "m_strClientID=" + this.clientId + "\r\n");
		temp.append("++ " + strPrefix + "m_strProtVer=" + this.protocolVersion + "\r\n");
		temp.append("++ " + strPrefix + "m_strResultCode=" + this.resultCode + "\r\n");
		temp.append("++ " + strPrefix + "m_strResultMsg=" + this.resultMsg + "\r\n");

		return temp.toString();
	}

	/**
	 * Returns a "body" member fragment to follow the header, or null to send the header alone;
	 * toBytes adds the separating comma itself.
	 */
	public abstract String toJsonBody();

	/**
	 * Called only after the header reports success, with null when the response has no "body". The
	 * return value, null included, becomes the single element of the parseBytes list.
	 */
	public abstract BaseData parseJsonBody(JSONObject _jsonRespBody);

	/**
	 * In the shown subclasses this returns a complete canned response text with a header and, in
	 * some, a body.
	 */
	public abstract String makeDummy2();

	/**
	 * Reads result_code first and then result_msg, and stops at the first one that cannot be read.
	 * The parse error code and the exception text then go into the returned ErrorData. Whether the
	 * header counts as success is decided by ErrorData.isSuccess.
	 */
	private static ErrorData parseJsonHeader(JSONObject _jsonRespHeader) {
		Logger.formatLog(">> STJsonProt::parseJsonHeader()");

		JSONObject jsonRespHeader = _jsonRespHeader;

		String strResultCode = "";
		String strResultMsg = "";

		ErrorData errzzzzzz = new ErrorData();

		try {
			// org.json getString throws when the key is absent, which sends control to the catch
			// below.
			strResultCode = jsonRespHeader.getString("result_code").toString();
			Logger.formatLog("++ strResultCode=" + strResultCode);
			errzzzzzz.setProtErrCode(strResultCode);
		} catch (Exception e) {
			Logger.logException(e);
			errzzzzzz.setParseErrCode("json parse error \"result code\"");
			errzzzzzz.setErrMsg(e.toString());
			return errzzzzzz;
		}

		try {
			strResultMsg = jsonRespHeader.getString("result_msg").toString();
			Logger.formatLog("++ strResultMsg=" + strResultMsg);
			errzzzzzz.setErrMsg(strResultMsg);
		} catch (Exception e) {
			Logger.logException(e);
			errzzzzzz.setParseErrCode("json parse error \"result msg\"");
			errzzzzzz.setErrMsg(e.toString());
			return errzzzzzz;
		}

		return errzzzzzz;
	}

	/**
	 * Always returns a list with exactly one element: the header error, a whole-response parse
	 * error, or whatever parseJsonBody returned, which may be null.
	 */
	@Override
	public final ArrayList<BaseData> parseBytes(byte[] byteData, int iRespBodyLen) {
		Logger.formatLog(">> STJsonProt::parseByte()");

		ArrayList<BaseData> objBaseDataList = new ArrayList<BaseData>();

		JSONObject jsonRespHeader = null;
		JSONObject jsonRespBody = null;

		String str = null;

		try {
			str = ByteUtils.decodeUtf8(byteData, iRespBodyLen);
			StringUtil.dumpLongString(str);

			JSONObject jsonResp = new JSONObject(str);
			Logger.formatLog("++ jsonResp.toString(4)=" + jsonResp.toString(4));

			// A missing "header" throws here and ends in the "unknown" parse error below.
			jsonRespHeader = jsonResp.getJSONObject("header");
			ErrorData objRespHeader = parseJsonHeader(jsonRespHeader);

			// On a header error the body is never read or passed to the subclass.
			if (objRespHeader.isSuccess() == false) {
				objBaseDataList.add(objRespHeader);
				return objBaseDataList;
			}

			// A missing or non-object "body" is not an error; the subclass receives null and
			// decides.
			try {
				jsonRespBody = jsonResp.getJSONObject("body");
			} catch (Exception e) {
				Logger.logException(e);
				jsonRespBody = null;
			}

			BaseData objRespBody = parseJsonBody(jsonRespBody);

			objBaseDataList.add(objRespBody);

		} catch (Exception e) {
			// Any exception in this block, including one thrown from parseJsonBody, replaces the
			// result with a single parse error.
			Logger.logException(e);
			ErrorData errParse = new ErrorData();
			errParse.setParseErrCode("json parse error \"unknown\"");
			errParse.setErrMsg(e.toString());

			objBaseDataList.clear();
			objBaseDataList.add(errParse);
			return objBaseDataList;
		}

		return objBaseDataList;
	}

	@Override
	public final byte[] toBytes() throws JSONException {
		Logger.formatLog(">> STJsonProt::toByte()");

		String strBodyLine = "";
		StringBuffer strbufBody = new StringBuffer("");

		strbufBody.append("{      \r\n");

		Logger.formatLog(">> STJsonProt::toJsonHeader()");
		StringBuffer strbufHeader = new StringBuffer();
		// Header values go between quotes unescaped.
		strbufHeader.append("    \"header\" : {                                           \r\n");
		strbufHeader.append("        \"client_type\"      : \"" + this.clientType + "\",  \r\n");
		strbufHeader.append("        \"client_id\"        : \"" + this.clientId + "\",  \r\n");
		strbufHeader.append("        \"protocol_version\" : \"" + this.protocolVersion + "\"   \r\n");
		strbufHeader.append("    }                                                        \r\n");
		strbufBody.append(strbufHeader.toString());

		// With a null body the output holds only the header, e.g.
		// {"header":{"client_type":"App_G","client_id":"com.skplanet.nfc.smarttouch","protocol_version":"1.0"}}.
		strBodyLine = toJsonBody();
		if (strBodyLine != null) {
			strbufBody.append("    , \r\n");
			strbufBody.append(strBodyLine);
		}

		strbufBody.append("}      \r\n");

		String strBody = strbufBody.toString();

		StringUtil.dumpLongString(strBody);

		// Only spaces outside string values are stripped, so the layout padding goes and values keep
		// their spaces. Values are inserted without escaping, and a quote inside one makes the
		// check below throw.
		strBody = stripSpacesOutsideStrings(strBody);
		// This runs after the space stripping, and it also removes any CR LF pair inside string
		// values.
		strBody = strBody.replace("\r\n", "");
		// validates the generated JSON, throws JSONException if malformed
		new JSONObject(strBody);

		// getBytes() with no argument encodes with the platform default charset.
		return strBody.getBytes();
	}

	/**
	 * Copies the string and drops only the ' ' characters outside double-quoted strings. Inside a
	 * string, a backslash copies the next character too, so \" does not end the string. Example: {
	 * "a b" : "x" } becomes {"a b":"x"}. Tabs, CR and LF are kept.
	 */
	private static String stripSpacesOutsideStrings(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		boolean inString = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (inString) {
				sb.append(c);
				if (c == '\\' && i + 1 < s.length()) {
					sb.append(s.charAt(++i));
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
				sb.append(c);
			} else if (c != ' ') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
