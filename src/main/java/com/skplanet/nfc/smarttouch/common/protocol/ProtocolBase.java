/*
 * Holds the state shared by all protocol objects: a numeric id set by each subclass constructor, a
 * caller tag, a cache flag, the client values sent in the request header, and result fields.
 * protocolName turns the id into the server operation name. toString and dump3 both go through the
 * overridable toDebugString, so subclass fields appear in their output. Serialization and parsing
 * are left abstract for subclasses such as JsonProtocol.
 */
package com.skplanet.nfc.smarttouch.common.protocol;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONException;

public abstract class ProtocolBase {

	/**
	 * Stays 0 unless a subclass constructor sets it; 0 maps to the default text in protocolName.
	 */
	protected int protocolId = 0;
	protected Object tag = null;
	protected boolean cacheData = false;

	/**
	 * These three values are written into the request header by JsonProtocol.toBytes.
	 */
	protected String clientType = "App_G";
	protected String clientId = "com.skplanet.nfc.smarttouch";
	protected String protocolVersion = "1.0";

	protected String resultCode = "";
	protected String resultMsg = "";

	// ////////////////////////////////////////////////////////////////////////
	//
	// Public Methods
	//
	// ////////////////////////////////////////////////////////////////////////

	// ++
	// ++ for debug
	// ++
	public String toDebugString(String strPrefix) {
		// Each field becomes one CRLF-terminated line, so dump3 can split the text back into
		// lines.
		Logger.formatLog(">> STProt::toString()");

		StringBuffer temp = new StringBuffer();
		temp.append("++ " + strPrefix + "m_objTag=" + this.tag + "\r\n");
		temp.append("++ " + strPrefix + "m_bCacheData=" + this.cacheData + "\r\n");
		temp.append("++ " + strPrefix + "m_strClientType=" + this.clientType + "\r\n");
		temp.append("++ " + strPrefix + "m_strClientID=" + this.clientId + "\r\n");
		temp.append("++ " + strPrefix + "m_strProtVer=" + this.protocolVersion + "\r\n");
		temp.append("++ " + strPrefix + "m_strResultCode=" + this.resultCode + "\r\n");
		temp.append("++ " + strPrefix + "m_strResultMsg=" + this.resultMsg + "\r\n");

		return temp.toString();
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * StringTokenizer treats CR and LF each as a delimiter and skips empty tokens, so each debug
	 * line is logged once with no blank entries.
	 */
	public final void dump3(String strPrefix) {
		Logger.formatLog(">> STProt::dump()");

		String strLocator = toDebugString(strPrefix);

		StringTokenizer tokens = new StringTokenizer(strLocator, "\r\n");

		while (tokens.hasMoreElements()) {
			Logger.formatLog(tokens.nextToken());
		}

	}

	// ++
	// ++ 변환
	// ++
	public abstract byte[] toBytes() throws JSONException;

	// ++
	// ++ 파싱
	// ++
	public abstract ArrayList<BaseData> parseBytes(byte[] byteData, int iRespBodyLen);

	/**
	 * Maps the id to an operation name, e.g. DeleteAgreeProtocol sets 21 and gets "delAgree". Any
	 * id outside 1 to 23, including the default 0, yields the placeholder text.
	 */
	public final String protocolName() {

		int protocolId = this.protocolId;

		Logger.formatLog(">> STProt::id2Str()");

		String strTagID;

		switch (protocolId) {
		case 1:
			strTagID = "getAgree";
			break;
		case 2:
			strTagID = "upsertAgree";
			break;
		case 3:
			strTagID = "getAppletInfo";
			break;
		case 4:
			strTagID = "getAppletList";
			break;
		case 5:
			strTagID = "getUSIMInfo";
			break;
		case 6:
			strTagID = "notifyAppletInfoUpdate";
			break;
		case 7:
			strTagID = "getApplicationInfo";
			break;
		case 8:
			strTagID = "getApplicationList";
			break;
		case 9:
			strTagID = "getBoardList";
			break;
		case 10:
			strTagID = "getVersion";
			break;
		case 11:
			strTagID = "getImage";
			break;
		case 12:
			strTagID = "getEventInfo";
			break;
		case 13:
			strTagID = "upsertStatisticsList";
			break;
		case 14:
			strTagID = "delApplicationAppletRelation";
			break;
		case 15:
			strTagID = "delBPApplicationRelation";
			break;
		case 16:
			strTagID = "delBPInfo";
			break;
		case 17:
			strTagID = "upsertApplicationAppletRelation";
			break;
		case 18:
			strTagID = "upsertBPApplicationRelation";
			break;
		case 19:
			strTagID = "upsertGcmRegistrationId";
			break;
		case 20:
			strTagID = "upsertBPInfo";
			break;
		case 21:
			strTagID = "delAgree";
			break;
		case 22:
			strTagID = "getVirtualAppletList";
			break;
		case 23:
			strTagID = "getMobiletouchMembershipList";
			break;
		default:
			strTagID = "you must set protocol name";
			break;
		}

		return strTagID;
	}

	public final int getProtocolId() {
		return this.protocolId;
	}

	public final Object getTag() {
		return this.tag;
	}

	/**
	 * The flag can only be turned on; no shown method clears it.
	 */
	public final void setCacheData() {
		this.cacheData = true;
	}

	/**
	 * Final, so every subclass prints through its own toDebugString override with an empty prefix.
	 */
	@Override
	public final String toString() {
		return this.toDebugString("");
	}

}
