/*
 * Holds one on/off string for the Wi-Fi setting. The constructor stores it, init and finalize
 * clear it, duplicate copies it along with the base state, and toString renders it as ON or OFF.
 * getTagType reports 14.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class WifiOnOffRecordData extends ParsedNdefRecordData {

	private String onOff = null;

	public WifiOnOffRecordData(String onOff) {
		Logger.formatLog(">> STWifiOnOffRecordData::STWifiRecordData()");

		this.onOff = onOff;
	}

	@Override
	public final void init() {
		super.init();
		Logger.formatLog(">> STWifiOnOffRecordData::init()");

		onOff = null;
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STWifiOnOffRecordData::toString()");

		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix))
			.append("++ " + prefix + "m_strOnOff="	+ onOff + "\r\n");

		return sb.toString();
	}

	@Override
	public final BaseData duplicate() {
		Logger.formatLog(">> STWifiOnOffRecordData::clone()");

		WifiOnOffRecordData obj = new WifiOnOffRecordData(
				 onOff
				);

		// copyTo copies the base-class state into obj; onOff is then assigned again from this
		// object.
		super.copyTo(obj);

		Logger.formatLog(">> STWifiOnOffRecordData::copy()");

		obj.onOff = onOff;

		return obj;
	}

	@Override
	public final int getTagType() {
		Logger.formatLog(">> STWifiOnOffRecordData::getTagType()");
		Logger.formatLog("-- return NFC_TYPE_WIFI_SETTING");
		return 14;
	}

    public final String getOnOff() {
		return onOff;
	}
	
	@Override
	protected final void finalize() {
		Logger.formatLog(">> STWifiOnOffRecordData::finalize()");

		// Clearing goes through init, so the base-class init runs as well.
		init();
	}

	@Override
	public final String toString() {
		Logger.formatLog(">> STWifiOnOffRecordData::toString()");
		StringBuilder sb = new StringBuilder();
		sb.append("Wi-Fi : ");
		// Only "0" reads as OFF; any other value, such as "1" or "", reads as ON. A null onOff, as
		// left by init, makes this line throw NullPointerException.
		sb.append(!onOff.equals("0")?"ON":"OFF");
		return sb.toString();
	}

}
