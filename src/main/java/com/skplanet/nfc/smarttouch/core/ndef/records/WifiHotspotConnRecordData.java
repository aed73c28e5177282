/*
 * Holds the settings for joining a Wi-Fi hotspot: an on/off flag, SSID, security code and
 * password. One constructor splits a '/'-separated string in that field order, and toRecordString
 * joins the fields back in the same order, so the two agree when no field contains '/'. toString
 * builds a Korean display text that names the security type and shows the password only as
 * asterisks. describe prints every field as stored, for logging.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class WifiHotspotConnRecordData extends ParsedNdefRecordData {

	private String onOff = null;
	private String ssid = null;
	private String security = null;
	private String password = null;

	public WifiHotspotConnRecordData(String strPackage) {
		Logger.formatLog(">> STWifiHotspotConnRecordData::STWifiRecordData()");

		if(strPackage != null) {
			// split without a limit drops trailing empty parts, so "1/home/0/" gives three parts
			// and leaves password null; a field that itself contains '/' shifts every later field.
			String[] dataArray = strPackage.split("\\/");
			int nLeng = dataArray.length;
			
			// Missing trailing parts leave their fields null, and parts after the fourth are
			// ignored.
			if(nLeng > 0) {
				onOff = dataArray[0];
			}

			if(nLeng > 1) {
				ssid = dataArray[1];
			}		
			if(nLeng > 2) {
				security = dataArray[2];
			}
			if(nLeng > 3) {
				password = dataArray[3];
			}
		}

	}

	public WifiHotspotConnRecordData(String onOff, String ssid, String security, String password) {
		Logger.formatLog(">> STWifiHotspotConnRecordData::STWifiRecordData()");

		this.onOff = onOff;
		this.ssid = ssid;
		this.security = security;
		this.password = password;
	}

	
	/**
	 * Returns one '*' per character, so "1234asdf" becomes eight asterisks; a whitespace-only
	 * string such as "  " comes back trimmed to empty. The argument must not be null, since length
	 * is called on it first.
	 */
	private static String maskPassword(String orignalString) {
		int strLen = orignalString.length();
		StringBuilder sb = new StringBuilder();
		
		if(!orignalString.trim().equals("")) {
			for(int i=0; i<strLen; i++) {
				sb.append('*');
			}
		}else {
			return orignalString.trim();
		}
		return sb.toString();
	}
	
	@Override
	public final void init() {
		super.init();
		Logger.formatLog(">> STWifiHotspotConnRecordData::init()");

		onOff = null;
		ssid = null;
		security = null;
		password = null;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STWifiHotspotConnRecordData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix))
			.append("++ " + prefix + "m_strONOFF=" + onOff	+ "\r\n")
			.append("++ " + prefix + "m_strSSID=" + ssid + "\r\n")
			.append("++ " + prefix + "m_strSecurity=" + security + "\r\n")
			.append("++ " + prefix + "m_strPassword=" +	password + "\r\n");

		return sb.toString();
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STWifiHotspotConnRecordData::clone()");

		WifiHotspotConnRecordData obj = new WifiHotspotConnRecordData(
				 onOff
				  ,ssid
				  ,security
				  ,password);
						
		// copyTo copies the base-class state into obj; the four fields are then assigned again
		// from this object.
		super.copyTo(obj);

		Logger.formatLog(">> STWifiHotspotConnRecordData::copy()");

		obj.onOff = onOff;
		obj.ssid = ssid;
		obj.security = security;
		obj.password = password;

		return obj;
	}
	
	public final void setOnOff(String mOnOff) {
		this.onOff = mOnOff;
	}
	
	@Override
	public final int getTagType() {
		Logger.formatLog(">> STWifiHotspotConnRecordData::getTagType()");
		Logger.formatLog("-- return NFC_TYPE_WIFI_HOTSPOT_CONN");
		return 18;
	}

	/**
	 * Fields are joined with '/' in constructor order, so the splitting constructor reads them
	 * back; a null field is written as "null".
	 */
	public final String toRecordString() {
		StringBuilder sb = new StringBuilder();
		sb.append(onOff);
		sb.append("/");
		sb.append(ssid);
		sb.append("/");
		sb.append(security);
		sb.append("/");
		sb.append(password);

		return sb.toString();
	}

	@Override
	protected final void finalize() {
		Logger.formatLog(">> STWifiHotspotConnRecordData::finalize()");

		init();
	}

	@Override
	public final String toString() {
		Logger.formatLog(">> STWifiHotspotConnRecordData::toString()");
		
		//Wi-Fi 핫스팟 연결
		//-SSID : apple
		//-보안 : (WPA/WEP/없음)
		//-비밀번호 : 1234asdf
		StringBuilder sb = new StringBuilder();
		sb.append("Wi-Fi 핫스팟 연결");
		sb.append("\n-SSID : "+ssid);
		sb.append("\n-보안 : ");
		// Security "0" is shown as none and "1" as WEP; any other value, null included, is shown
		// as WPA/WPA2 PSK.
		if("0".equals(security)) {
			sb.append("없음");
		} else if("1".equals(security)) {
			sb.append("WEP");
		} else {
			sb.append("WPA/WPA2 PSK");
		}
		// The password line is left out when StringUtil.isNull reports it as empty.
		if(!StringUtil.isNull(password)) {
			sb.append("\n-비밀번호 : "+maskPassword(password));
		}
		
		return sb.toString();
	}
}
