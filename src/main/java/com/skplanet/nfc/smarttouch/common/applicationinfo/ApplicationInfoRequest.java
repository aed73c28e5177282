/*
 * Builds the JSON body of an application-info request from a package name, MDN and UA code, and
 * turns the response body into an ApplicationData. parseJsonBody reads the required keys with
 * getString, fills in "" for absent optional keys, parses the estimate as a float, and then adds
 * any preview URLs through parsePreviewList. Any exception during parsing replaces the result with
 * an ErrorData, so callers receive one of these two types instead of a thrown exception.
 * makeDummy2 supplies a complete canned response whose body uses the same keys that parseJsonBody
 * reads.
 */
package com.skplanet.nfc.smarttouch.common.applicationinfo;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApplicationInfoRequest extends JsonProtocol {
	/**
	 * The request fields default to "", so toJsonBody writes an empty quoted string for any setter
	 * that was not called.
	 */
	protected String pkgName = "";
	protected String mdn = "";
	protected String uaCode = "";
	
	public ApplicationInfoRequest() {
		Logger.formatLog(">> STGetApplicationInfoProt::STGetApplicationInfoProt()");
		// The inherited protocolId is set here, so every instance carries 7 before any body is
		// built.
		protocolId = 7;
	}

	/**
	 * Returns only the "body" member, with leading spaces and CRLF line ends and without enclosing
	 * braces. Values are concatenated as-is, so each must already be valid JSON string content. A
	 * null field becomes the quoted text null through string concatenation. ua_code has no
	 * trailing comma because it is the last member.
	 */
	@Override
	public final String toJsonBody() {
		Logger.formatLog(">> STGetApplicationInfoProt::toJsonBody()");

		StringBuffer buf = new StringBuffer();
		buf.append("    \"body\": {                                      \r\n");
		buf.append("        \"pkg_name\": \"" + pkgName + "\",      \r\n");
		buf.append("        \"mdn\": \"" + mdn + "\",      \r\n");
		buf.append("        \"ua_code\": \"" + uaCode + "\"       \r\n");
		buf.append("    }                                                \r\n");
		return buf.toString();
	}

	/**
	 * Returns a whole response, header and body, as one string. Its body has no application_size
	 * or application_regdate, so parsing it leaves both of those fields as "" in the
	 * ApplicationData.
	 */
	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STGetApplicationInfoProt::makeDummy()");

		StringBuffer buf = new StringBuffer();
		buf.append("{                                                                                                                 \r\n");
		buf.append("    \"header\" : {                                                                                                \r\n");
		buf.append("        \"result_code\": \"0000\",                                                                                \r\n");
		buf.append("        \"result_msg\": \"Application 정보가 조회되었습니다.\"                                                       \r\n");
		buf.append("    },                                                                                                            \r\n");
		buf.append("    \"body\" : {                                                                                                  \r\n");
		buf.append("        \"pkg_name\" : \"com.example.sampleapp\",                                                                     \r\n");
		buf.append("        \"tstore_pid\" : \"0000163402\",                                                                          \r\n");
		buf.append("        \"application_name\" : \"Smart Touch\",                                                                   \r\n");
		buf.append("        \"application_desc\" : \"다양한 NFC를 체험할 수 있는 Application\",                                           \r\n");
		buf.append("        \"version\" : \"1\",                                                                                      \r\n");
		buf.append("        \"version_code\" : \"1\",                                                                                 \r\n");
		buf.append("        \"application_estimate\" : \"4.1\",                                                                       \r\n");
		buf.append("        \"application_thumbnail_url\" : \"http://203.0.113.10:8080/smarttouch/image/0000288614_DP000102.JPG\",  \r\n");
		buf.append("        \"application_category\" : \"0123456\",                                                                   \r\n");
		buf.append("        \"application_from\" : \"0\",                                                                             \r\n");
		buf.append("        \"application_price\" : \"3000\",                                                                         \r\n");
		buf.append("        \"application_previews\" : [                                                                              \r\n");
		buf.append("            {                                                                                                     \r\n");
		buf.append("                \"previews_url\" : \"http://203.0.113.10:8080/smarttouch/image/preview_thumb01.JPG\"            \r\n");
		buf.append("            },                                                                                                    \r\n");
		buf.append("            {                                                                                                     \r\n");
		buf.append("                \"previews_url\" : \"http://203.0.113.10:8080/smarttouch/image/preview_thumb02.JPG\"            \r\n");
		buf.append("            },                                                                                                    \r\n");
		buf.append("            {                                                                                                     \r\n");
		buf.append("                \"previews_url\" : \"http://203.0.113.10:8080/smarttouch/image/preview_thumb03.JPG\"            \r\n");
		buf.append("            },                                                                                                    \r\n");
		buf.append("            {                                                                                                     \r\n");
		buf.append("                \"previews_url\" : \"http://203.0.113.10:8080/smarttouch/image/preview_thumb04.JPG\"            \r\n");
		buf.append("            }                                                                                                     \r\n");
		buf.append("        ],                                                                                                        \r\n");
		buf.append("        \"bp_id\" : \"sp01\",                                                                                     \r\n");
		buf.append("        \"bp_name\" : \"샘플 파트너\",                                                                              \r\n");
		buf.append("        \"bp_email\" : \"contact@partner.example\",                                                                     \r\n");
		buf.append("        \"bp_mdn\" : \"01000000000\"                                                                              \r\n");
		buf.append("    }                                                                                                             \r\n");
		buf.append("}                                                                                                                 \r\n");

		return buf.toString();
	}

	/**
	 * Appends one URL per array element to data's preview list, in array order. Throws
	 * JSONException if an element is not an object or has no previews_url. parseJsonBody's catch
	 * then discards the partly filled data.
	 */
	private static void parsePreviewList(JSONArray jsonAyPreview, ApplicationData data) throws JSONException {
		Logger.formatLog(">> STGetApplicationInfoProt::parseJsonPreviewList()");

		Logger.formatLog("++ jsonAyPreview.length()=" + jsonAyPreview.length());

		for (int nIdx=0; nIdx < jsonAyPreview.length(); nIdx++) {
			Logger.formatLog("++ jsonAyPreview[" + nIdx + "]");

			JSONObject json_obj = jsonAyPreview.getJSONObject(nIdx);
			// Every backslash character is removed from the decoded value. For example, a value
			// whose text is a\b becomes ab.
			String strPreviewURL = json_obj.getString("previews_url").toString().replace("\\", "");
			Logger.formatLog("++     strPreviewURL=" + strPreviewURL);

			data.getPreviewUrls().add(strPreviewURL);
		}
	}
	
	/**
	 * The required keys are pkg_name, application_name, application_desc, application_estimate,
	 * application_thumbnail_url, application_category and application_from. getString throws when
	 * any of them is absent, and the catch below turns that into an ErrorData. Every other key is
	 * optional and defaults to "".
	 */
	@Override
	public final BaseData parseJsonBody(JSONObject jsonBodyObj) {
		Logger.formatLog(">> STGetApplicationInfoProt::parseJsonBody()");

		// Stays null only until the try assigns either data or errorData. Once an Exception is
		// caught the result is always set, so this method returns non-null for any Exception.
		BaseData result = null;

		try {
			String json_strPkgName		= jsonBodyObj.getString("pkg_name").toString();
			String strPkgName			= json_strPkgName;

			String strTstorePID = "";
			// The optional-key pattern checks has() first, so an absent key yields "" instead of
			// an exception that would make the whole parse fail.
			if(jsonBodyObj.has("tstore_pid")){
				strTstorePID = jsonBodyObj.getString("tstore_pid").toString();
			}
			String json_strAppName		= jsonBodyObj.getString("application_name").toString();
			String strApplicationName	= json_strAppName;

			String json_strAppDesc		= jsonBodyObj.getString("application_desc").toString();
			String strApplicationDesc	= json_strAppDesc;

			String strVersion = "";
			if(jsonBodyObj.has("version")){
				strVersion = jsonBodyObj.getString("version").toString();
			}
			
			String strVersionCode = "";
			if(jsonBodyObj.has("version_code")){
				strVersionCode = jsonBodyObj.getString("version_code").toString();
			}
			
			// Kept as a string here and converted after logging, so a bad number does not abort
			// the whole parse.
			String json_strApplicationEstimate = jsonBodyObj.getString("application_estimate").toString();
			
			String json_strApplicationThumbNailURL = jsonBodyObj.getString("application_thumbnail_url").toString();

			String json_strApplicationCategory = jsonBodyObj.getString("application_category").toString();
			String strApplicationCategory = json_strApplicationCategory;

			String json_strApplicationFrom = jsonBodyObj.getString("application_from").toString();
			String strApplicationFrom = json_strApplicationFrom;
			
			String strApplicationPrice = "";    // Application 가격
			if(jsonBodyObj.has("application_price")){
				strApplicationPrice = jsonBodyObj.getString("application_price").toString();
			}
			
			String strApplicationSize = "";     // Application 크기
			if(jsonBodyObj.has("application_size")){
				strApplicationSize = jsonBodyObj.getString("application_size").toString();
			}
			
			String strApplicationRegDate = "";  // Application 등록일
			if(jsonBodyObj.has("application_regdate")){
				strApplicationRegDate = jsonBodyObj.getString("application_regdate").toString();
			}
			
			String strBPID = ""; // BP ID
			if(jsonBodyObj.has("bp_id")){
				strBPID = jsonBodyObj.getString("bp_id").toString();
			}

			String strBPName = ""; // BP NAME
			if(jsonBodyObj.has("bp_name")){
				strBPName = jsonBodyObj.getString("bp_name").toString();
			}

			String strBPEMail = ""; // BP EMAIL
			if(jsonBodyObj.has("bp_email")){
				strBPEMail = jsonBodyObj.getString("bp_email").toString();
			}

			String strBPMDN = ""; // BP MDN
			if(jsonBodyObj.has("bp_mdn")){
				strBPMDN = jsonBodyObj.getString("bp_mdn").toString();
			}

			Logger.formatLog("++ strPkgName                   ="	+ strPkgName);
			Logger.formatLog("++ strTstorePID                 ="	+ strTstorePID);
			Logger.formatLog("++ strApplicationName           ="	+ strApplicationName);
			Logger.formatLog("++ strApplicationDesc           ="	+ strApplicationDesc);
			Logger.formatLog("++ strVersion                   ="	+ strVersion);
			Logger.formatLog("++ strVersionCode               ="	+ strVersionCode);
			Logger.formatLog("++ strApplicationEstimate       ="	+ json_strApplicationEstimate);
			Logger.formatLog("++ strApplicationThumbnailURL   ="	+ json_strApplicationThumbNailURL);
			Logger.formatLog("++ strApplicationCategory       ="	+ strApplicationCategory);
			Logger.formatLog("++ strApplicationFrom           ="	+ strApplicationFrom);
			Logger.formatLog("++ strApplicationPrice          ="	+ strApplicationPrice);
			Logger.formatLog("++ strApplicationSize           ="	+ strApplicationSize);
			Logger.formatLog("++ strApplicationRegDate        ="	+ strApplicationRegDate);
			Logger.formatLog("++ strBPID                      ="	+ strBPID);
			Logger.formatLog("++ strBPName                    ="	+ strBPName);
			Logger.formatLog("++ strBPEMail                   ="	+ strBPEMail);
			Logger.formatLog("++ strBPMDN                     ="	+ strBPMDN);

			ApplicationData data = new ApplicationData();
			// Assigned before the setters run. If a later step throws, such as preview parsing,
			// the catch overwrites this with an ErrorData.
			result = data;
			
			float fApplicationEstimate = 0.0f;
			// A parse failure is logged and leaves 0.0f, and the method still returns
			// ApplicationData. For example, "4.1" gives 4.1f, while "n/a" gives 0.0f.
			try {
				fApplicationEstimate = Float.parseFloat(json_strApplicationEstimate.toString());
			} catch (NumberFormatException e) {
				Logger.logException(e);
			}
			Logger.formatLog("++     fEstimate=" + fApplicationEstimate);
			
			data.setPackageName(strPkgName);
			data.setPid(strTstorePID);
			data.setName(strApplicationName);
			data.setDesc(strApplicationDesc);
			data.setVersion(strVersion);
			data.setVersionCode(strVersionCode);
			data.setEstimate(fApplicationEstimate);
			data.setThumbnailUrl(json_strApplicationThumbNailURL);
			data.setCategory(strApplicationCategory);
			data.setApplicationFrom(strApplicationFrom);
			data.setApplicationPrice(strApplicationPrice);
			data.setApplicationSize(strApplicationSize);
			data.setApplicationRegDate(strApplicationRegDate);
			data.setBpId(strBPID);
			data.setBpName(strBPName);
			data.setBpEmail(strBPEMail);
			// bp_mdn is stored through the telephone-number setter.
			data.setBpTelNum(strBPMDN);

			// Previews are optional. If the key is present but its value is not an array,
			// getJSONArray throws, and the method returns ErrorData instead.
			if(jsonBodyObj.has("application_previews")){
				JSONArray jsonAyPreview = jsonBodyObj.getJSONArray("application_previews");
				if(jsonAyPreview != null){
					parsePreviewList(jsonAyPreview, data);
				}
			}
			
		} catch (Exception e) {
			// Both the parse error code and the exception text are kept, so callers can tell this
			// failure apart from other protocols' failures.
			Logger.logException(e);
			ErrorData errorData = new ErrorData();
			errorData.setParseErrCode("json parse error \"getApplicationInfo\"");
			errorData.setErrMsg(e.toString());
			result = errorData;
		}

		return result;
	}

	/**
	 * Adds the three request fields to the superclass's debug text, one per line, each prefixed
	 * with "++ " and the given indent and ending in CRLF.
	 */
	@Override
	public final String toDebugString(String strIndend) {
		Logger.formatLog(">> STGetApplicationInfoProt::toString()");

		StringBuffer strBuff = new StringBuffer(super.toDebugString(strIndend));
		strBuff.append("++ " + strIndend + "m_strPkgName       =" + pkgName + "\r\n");
		strBuff.append("++ " + strIndend + "m_strMdn           =" + mdn + "\r\n");
		strBuff.append("++ " + strIndend + "m_strUaCode        =" + uaCode + "\r\n");
		return strBuff.toString();
	}

	// Setter function
	public final void setPkgName(String strPkgName) {
		pkgName = strPkgName;
	}

	public final void setMdn(String strMdn) {
		mdn = strMdn;
	}

	public final void setUaCode(String strUaCode) {
		uaCode = strUaCode;
	}
}
