/*
 * Requests the list of virtual applets for one category and parses the response into a
 * VirtualAppletListData that holds one AppletData per array element. toJsonBody sends only the
 * category. parseJsonBody reads an optional total_page and a required virtualApplets array, and
 * for each element it requires eight string keys and reads three optional Y/N flags. Any
 * exception, including one partway through the array, discards the list and returns an ErrorData
 * in its place.
 */
package com.skplanet.nfc.smarttouch.common.protocol.json;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.VirtualAppletListData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VirtualAppletListRequest extends JsonProtocol {
	/**
	 * Defaults to "", so a request built without setAppletCategory sends an empty category string.
	 */
	protected String appletCategory = "";

	public VirtualAppletListRequest() {
		Logger.formatLog(">> STGetVitualAppletListProt::STGetAppletListProt()");
		// Set in the constructor, so every instance carries protocol id 22 before a body is built.
		protocolId = 22;
	}

	/**
	 * Emits only the "body" member fragment without enclosing braces. The category is inserted
	 * unescaped, so it must already be valid JSON string content.
	 */
	@Override
	public final String toJsonBody() {
		Logger.formatLog(">> STGetVitualAppletListProt::toJsonBody()");

		StringBuffer buf = new StringBuffer();
		buf.append("    \"body\": {                                                      \r\n");
		buf.append("        \"virtual_applet_category\": \"" + appletCategory + "\"\r\n");
		buf.append("    }                                                                \r\n");
		return buf.toString();
	}

	@Override
	public final String makeDummy2() {
		return null;
	}
	
	/**
	 * Returns the list data on success. On any Exception it returns an ErrorData, even if some
	 * applets had already been added.
	 */
	@Override
	public final BaseData parseJsonBody(JSONObject jsonBodyObj) {
		Logger.formatLog(">> STGetVitualAppletListProt::parseJsonBody()");

		BaseData data = null;

		try {
			String strAppletID			= "";		// VirtualApplet ID
			String strInstanceAID		= "";		// VirtualInstance AID
			String strAppletName		= "";		// VirtualAppet 이름
			String strAppletThumbnailURL= "";		// VirtualAppet Thumbnail URL
			String strAppletCategory	= "";		// VirtualAppletd 분류
			int    nAppletSize			= 0;		// VirtualAppet 크기
			String strDeletableYn		= "";		// 삭제 가능 여부(Y/N)
			String strLockableYn		= "";		// Lock설정 가능 여부(Y/N)
			String strMobileCreditCardCancelYn	= "";		// 신용카드 결제 취소 설정 가능 여부 (Y/N)
			String strAppletDescription	= "";		// VirtualAppet 설명글
			String strVirtualAppletLinkUrl = "";         // VirtualAppet 링크 url
			
			String json_strTotalPage = "";
			String json_strAppletID = "";
			String json_strInstanceAID = "";
			String json_strAppletName = "";
			String json_strAppletThumbnailURL = "";
			String json_strAppletDescription = "";
			String json_strAppletCategory = "";
			String json_strVirtualAppletLinkUrl = "";
			String json_strDeletableYn = "";
			String json_strLockableYn = "";
			String json_strMobileCreditCardYn = "";
			JSONObject json_obj = null;

			VirtualAppletListData listData = new VirtualAppletListData();
			data = listData;
			
			// total_page is optional. getInt throws when the value is not numeric, which ends in
			// ErrorData. The value is formatted as text and parsed back, so 3 goes to "3" and then
			// to 3.
			if(jsonBodyObj.has("total_page")){
			    json_strTotalPage = jsonBodyObj.getInt("total_page")+"";
			    listData.setTotalPage(Integer.parseInt(json_strTotalPage));
			}

			// Required: if virtualApplets is missing or is not an array, getJSONArray throws and
			// the result becomes ErrorData.
			JSONArray jsonAyApplet = jsonBodyObj.getJSONArray("virtualApplets");
			Logger.formatLog(">> STGetVitualAppletListProt::parseJsonAppletList()");
			Logger.formatLog("++ jsonAyApplet.length()=" + jsonAyApplet.length());
			for (int nIdx=0; nIdx < jsonAyApplet.length(); nIdx++) {
				Logger.formatLog("++ jsonAyApplet[" + nIdx + "]");

				json_obj = jsonAyApplet.getJSONObject(nIdx);
				// Each getString here throws on an absent key. That makes virtual_applet_id,
				// virtual_applet_name, image_url, image_name, virtual_applet_desc,
				// virtual_instance_aid, virtual_applet_category and link required in every
				// element.
				json_strAppletID			= json_obj.getString("virtual_applet_id").toString();
				strAppletID					= json_strAppletID;

				json_strAppletName			= json_obj.getString("virtual_applet_name").toString();
				strAppletName				= json_strAppletName;

				json_strAppletThumbnailURL	= json_obj.getString("image_url").toString();
				strAppletThumbnailURL		= json_strAppletThumbnailURL;

				// read only to require the field
				json_obj.getString("image_name");

				json_strAppletDescription	= json_obj.getString("virtual_applet_desc").toString();
				strAppletDescription		= json_strAppletDescription;

				json_strInstanceAID = json_obj.getString("virtual_instance_aid").toString();
				strInstanceAID = json_strInstanceAID;

				json_strAppletCategory		= json_obj.getString("virtual_applet_category").toString();
				strAppletCategory			= json_strAppletCategory;
				
				json_strVirtualAppletLinkUrl = json_obj.getString("link").toString();
				strVirtualAppletLinkUrl = json_strVirtualAppletLinkUrl;
				
				// The three optional flags are reset to "" on every pass. Without the reset, an
				// applet that lacks a flag would inherit the previous applet's value.
				json_strDeletableYn = "";
				if(json_obj.has("deletable_yn")){
					json_strDeletableYn = json_obj.getString("deletable_yn").toString();
				}
				strDeletableYn = json_strDeletableYn;
				
				json_strLockableYn = "";
				if(json_obj.has("lockable_yn")){
					json_strLockableYn = json_obj.getString("lockable_yn").toString();
				}
				strLockableYn = json_strLockableYn;
				
				json_strMobileCreditCardYn = "";
				if(json_obj.has("mobile_credit_card_cancel_yn")){
					json_strMobileCreditCardYn = json_obj.getString("mobile_credit_card_cancel_yn").toString();
				}
				strMobileCreditCardCancelYn = json_strMobileCreditCardYn;
				
				
				Logger.formatLog("++     strAppletID="						+ strAppletID);
				Logger.formatLog("++     strInstanceAID="				+ strInstanceAID);
				Logger.formatLog("++     strAppletName="					+ strAppletName);
				Logger.formatLog("++     strAppletThumbnailURL="			+ strAppletThumbnailURL);
				Logger.formatLog("++     strAppletCategory="				+ strAppletCategory);
				Logger.formatLog("++     nAppletSize="						+ nAppletSize);
				Logger.formatLog("++     strDeletableYn="					+ strDeletableYn);
				Logger.formatLog("++     strLockableYn="					+ strLockableYn);
				Logger.formatLog("++     strMobileCreditCardCancelYn="	+ strMobileCreditCardCancelYn);
				Logger.formatLog("++     strAppletDescription="  + strAppletDescription);
				Logger.formatLog("++     strVirtualAppletLinkUrl="     + strVirtualAppletLinkUrl);

				AppletData appletData = new AppletData();
				appletData.setAppletId(strAppletID);
				appletData.setInstanceAid(strInstanceAID);
				appletData.setAppletName(strAppletName);
				appletData.setThumbnailUrl(strAppletThumbnailURL);
				appletData.setCategory(strAppletCategory);
				appletData.setAppletSize(nAppletSize);
				// Only the exact string "Y" gives true. Values such as "y", "N", "" or an absent
				// key all give false.
				appletData.setDeletable("Y".equals(strDeletableYn));
				appletData.setLockable("Y".equals(strLockableYn));
				appletData.setMobileCreditCardCancel("Y".equals(strMobileCreditCardCancelYn));
				appletData.setDescription(strAppletDescription);
				appletData.setLinkUrl(strVirtualAppletLinkUrl);

				// Applets are appended in array order, so the list keeps the server's ordering.
				listData.getApplets().add(appletData);
			}
			
		} catch (Exception e) {
			// The error code names this request, and the message keeps the exception text for
			// diagnosis.
			Logger.logException(e);
			ErrorData errorData = new ErrorData();
			errorData.setParseErrCode("json parse error \"getVirtualAppletList\"");
			errorData.setErrMsg(e.toString());
			data = errorData;
		}

		return data;
	}

	/**
	 * Adds the category line, prefixed with "++ " and the given indent, to the superclass's debug
	 * text.
	 */
	@Override
	public final String toDebugString(String strIndend) {
		Logger.formatLog(">> STGetVitualAppletListProt::toString()");

		StringBuffer strBuff = new StringBuffer(super.toDebugString(strIndend));
		strBuff.append("++ " + strIndend + "m_strVirtualAppletCategory       =" + appletCategory + "\r\n");
		return strBuff.toString();
	}

	// Setter function
	public final void setAppletCategory(String strAppletCategory) {
		appletCategory = strAppletCategory;
	}
	
}
