/*
 * Base for records that pack several device settings into one tag payload. parseWorkingData turns
 * the content into a 24-slot array indexed by each entry's tag byte. values holds an array in that
 * layout and is read by getValues, describe and toString. toString walks the slots in index order,
 * builds the matching record class from each non-null slot string, and joins their display texts
 * with newlines. copyFrom copies base fields and slots from another instance, and init and
 * finalize drop the array.
 */
package com.skplanet.nfc.smarttouch.core.record;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.ndef.records.AlarmRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AutoRotateRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.BellSettingRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.BellandVibrationRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.BluetoothRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.CalendarRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.CallRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.DisplaySettingRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiHotspotConnRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiHotspotRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiOnOffRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.DisplayTimeSettingRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.EmailRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MobileDataRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.SmsRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.SoundRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.TimerRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MimeRecord;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmBellRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmMediaRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmAlarmRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmSysRecordData;

import sdk.core.util.common.BufferUtils;
import sdk.core.util.common.HexFormatter;

public abstract class WorkingModeRecordData extends ParsedNdefRecordData {
	/**
	 * Slot i holds the string for tag i, or null when that tag was absent; toString casts each
	 * slot to String.
	 */
	Object[] values = null;

	// Content is a sequence of entries: 1-byte tag (index), 2-byte length, value bytes
	protected static Object[] parseWorkingData(String content) {
		
		Logger.formatLog(">> STWorkingModeRecordData::parse( parseWorking )");
		Logger.formatLog("++ strContent=" + content);
		
		Object[] ret = null;
		
		// When StringUtil.isNull reports the content as empty, null is returned instead of an
		// array, so callers must handle a null values array.
		if (!StringUtil.isNull(content)) {
			// The bytes come from the platform default charset, so tags and lengths are read from
			// the encoded form, where one character may take more than one byte.
			byte[] buffer = content.getBytes();
			int nBufLen = buffer.length;
			BufferUtils.dump("parseWorking - abContent",buffer, nBufLen);
			
			// 24 slots cover tags 0 to 23, the indexes toString renders; higher tags are skipped
			// below.
			ret = new Object[24];
			
			int curPos = 0;
			while (curPos < nBufLen) {
				// The tag is read unsigned, so a byte 0xFF gives 255, not -1.
				int nTag = buffer[curPos++] & 0xff;
				// A tag byte with fewer than two bytes after it ends parsing; entries read so far
				// are kept.
				if (nBufLen - curPos < 2) {
					break;
				}
				int nLen = BufferUtils.toInt(buffer, curPos, 2);
				curPos += 2;
				// A length running past the end stops parsing and drops that entry. For example,
				// with 5 bytes, tag at 0 and the length field at 1 and 2, a length of 3 fails
				// because only 5 - 3 = 2 bytes remain.
				if (nLen < 0 || nLen > nBufLen - curPos) {
					break;
				}
				byte[] readData = new byte[nLen];
				curPos += BufferUtils.copyBytes(readData, 0, buffer, curPos, nLen);
				
				Logger.log(new Object[] { "++ tag[0x" + HexFormatter.toHexString(Integer.toBinaryString((byte)nTag & 0xff).getBytes()) + "] index[" + (nTag & 0xff) + "] len[" + nLen + "]" });
				Logger.formatLog("++ vaule[" + new String(readData) + "]");
				// A repeated tag overwrites the earlier value, and a tag of 24 or more is read
				// past but not stored.
				if (nTag < ret.length) {
					ret[nTag] = new String(readData);
				}
			}			
		} else {
			Logger.formatLog("-- return null");
		}
		
		return ret;
	}
	@Override
	public void init() {
		// After this, getValues and toString return null until a new array is set.
		super.init();
		Logger.formatLog(">> STWorkingModeRecordData::init()");
		values = null;
	}

	/**
	 * Base fields and the values entries both go from obj into this. Both arrays must be non-null,
	 * and obj.values must be at least as long as values.
	 */
	protected final void copyFrom(WorkingModeRecordData obj) {
		// obj.copyTo(this) copies the base fields from obj into this, the reverse direction of the
		// copyTo calls in the subclasses' duplicate methods.
		obj.copyTo(this);
		Logger.formatLog(">> STWorkingModeRecordData::copy()");
		// Slot references are copied into the existing array, so both objects share the same
		// strings.
		for (int i = 0; i < values.length; i++) {
			values[i] = obj.values[i];
		}
	}

	@Override
	public final String describe(String prefix) {
		Logger.formatLog(">> STWorkingModeRecordData::toString()");
		
		StringBuffer sb = new StringBuffer();
		sb.append(super.describe(prefix));

		// A null values array adds no entries.
		for (int i = 0; values != null && i < values.length; i++) {
			sb.append("++ " + prefix + "m_asVCard[" + i + "]=" + values[i]	+ " \r\n");
		}
		return sb.toString();
	}

	public final Object[] getValues() {
		return values;
	}
	
	@Override
	protected void finalize() {
		Logger.formatLog(">> STWorkingModeRecordData::finalize()");

		// Clearing goes through init, so the base-class init runs as well.
		init();
	}
	@Override
	public final String toString() {
		Logger.formatLog(">> STWorkingModeRecordData::toString");
		// A null array makes toString return null rather than an empty string.
		if(values != null){
			int nLength = values.length;
			Logger.formatLog("++ STWorkingModeRecordData::toString - nLength["+nLength+"]");
			StringBuffer sbWorking = new StringBuffer();
			String strWorkingData = null;
			
			for(int i=0;i<nLength;i++) {
				strWorkingData = (String)values[i];
				
				Logger.formatLog("++ STWorkingModeRecordData::toString - i["+i+"] data["+strWorkingData+"]");
				
				if(strWorkingData!=null) {
					// The newline goes between entries only, so none is put before the first.
					if(sbWorking.length()>0) {
						sbWorking.append("\n");
					}
					
					// The slot index picks the record class. For example, slot 0 holding "0"
					// renders as "Wi-Fi : OFF", and slot 2 holding "1" renders as "Wi-Fi 핫스팟 :
					// ON".
					switch((byte)i) {		        
						case 0:
							WifiOnOffRecordData ap1 = new WifiOnOffRecordData(strWorkingData);
							sbWorking.append(ap1.toString());
							break;
						case 1:
							WifiRecordData ap2 = new WifiRecordData(strWorkingData);
							sbWorking.append(ap2.toString());
							break;
						case 2:
							WifiHotspotRecordData ap3 = new WifiHotspotRecordData(strWorkingData);
							sbWorking.append(ap3.toString());
							break;
						case 3:
							// The splitting constructor is used, so "1/home/0/pw" fills the on/off
							// flag, SSID, security and password in that order.
							WifiHotspotConnRecordData ap4 = new WifiHotspotConnRecordData(strWorkingData);
							sbWorking.append(ap4.toString());
							break;
						case 4:
							BluetoothRecordData ap5 = new BluetoothRecordData(strWorkingData);
							sbWorking.append(ap5.toString());
							break;
						case 5:
							MobileDataRecordData ap6 = new MobileDataRecordData(strWorkingData);
							sbWorking.append(ap6.toString());
							break;						
						case 6:
							SoundRecordData ap7 = new SoundRecordData(strWorkingData);
							sbWorking.append(ap7.toString());
							break;
						case 7:
							BellSettingRecordData ap8 = new BellSettingRecordData(strWorkingData);
							sbWorking.append(ap8.toString());
							break;
						case 8:
							VolmBellRecordData ap9 = new VolmBellRecordData(strWorkingData);
							sbWorking.append(ap9.toString());
							break;
						case 9:
							BellandVibrationRecordData ap10 = new BellandVibrationRecordData(strWorkingData);
							sbWorking.append(ap10.toString());
							break;
						case 10:
							VolmMediaRecordData ap11 = new VolmMediaRecordData(strWorkingData);
							sbWorking.append(ap11.toString());
							break;						
						case 11:
							VolmAlarmRecordData ap12 = new VolmAlarmRecordData(strWorkingData);
							sbWorking.append(ap12.toString());
							break;
						case 12:
							VolmSysRecordData ap13 = new VolmSysRecordData(strWorkingData);
							sbWorking.append(ap13.toString());
							break;
						case 13:
						    // With fewer than three '/'-separated parts the raw data is shown.
						    // Trailing empty fields are kept, so "a/b/" yields three parts.
						    String[] list1 = strWorkingData.split("\\/", -1);
						    if (list1.length < 3) {
						    	sbWorking.append(strWorkingData);
						    	break;
						    }
							// Only the first three parts are passed on; any further parts are
							// ignored.
							AlarmRecordData ap14 = new AlarmRecordData(list1[0],list1[1],list1[2]);
							sbWorking.append(ap14.toString());
							break;
						case 14:
						    String[] list2 = strWorkingData.split("\\/", -1);
						    if (list2.length < 3) {
						    	sbWorking.append(strWorkingData);
						    	break;
						    }
							TimerRecordData ap15 = new TimerRecordData(list2[0],list2[1],list2[2]);
							sbWorking.append(ap15.toString());
							break;
						case 15:
							DisplaySettingRecordData ap16 = new DisplaySettingRecordData(strWorkingData);
							sbWorking.append(ap16.toString());
							break;		
						case 16:
							DisplayTimeSettingRecordData ap17 = new DisplayTimeSettingRecordData(strWorkingData);
							sbWorking.append(ap17.toString());
							break;
						case 17:
							AutoRotateRecordData ap18 = new AutoRotateRecordData(strWorkingData);
							sbWorking.append(ap18.toString());
							break;
						case 18:
							String[] list = strWorkingData.split("\\/", -1);
							// Same three-part rule as slots 13 and 14: with fewer parts the raw
							// string is shown.
							if (list.length < 3) {
								sbWorking.append(strWorkingData);
								break;
							}
							AppRecordData ap19 = new AppRecordData(list[0],list[1],list[2]);
							sbWorking.append(ap19.toString());
							break;
						case 19:
						    String[] list3 = strWorkingData.split("\\/", -1);
							// With fewer than two '/'-separated parts the raw data is shown; any
							// extra parts are ignored.
							if (list3.length < 2) {
								sbWorking.append(strWorkingData);
								break;
							}
							SmsRecordData ap20 = new SmsRecordData(list3[0],list3[1]);
							sbWorking.append(ap20.toString());
							break;
						case 20:
							EmailRecordData ap21 = new EmailRecordData(strWorkingData);
							sbWorking.append(ap21.toString());
							break;						
						case 21:
							MimeRecord ap22 = new MimeRecord(strWorkingData);
							sbWorking.append(ap22.toString());
							break;
						case 22:
							CallRecordData ap23 = new CallRecordData(strWorkingData);
							sbWorking.append(ap23.toString());
							break;
						case 23:
						    // Needs twelve '/'-separated parts, else the raw data is shown. Empty
						    // fields at the end are kept by split.
						    String[] list4 = strWorkingData.split("\\/", -1);
						    if (list4.length < 12) {
						    	sbWorking.append(strWorkingData);
						    	break;
						    }
							// Parts after the twelfth are ignored.
							CalendarRecordData ap24 = new CalendarRecordData(list4[0],list4[1],list4[2],
																			 list4[3],list4[4],list4[5],
																			 list4[6],list4[7],list4[8],
																			 list4[9],list4[10],list4[11]);
							sbWorking.append(ap24.toString());
							break;
						default:
							// Reached only for indexes above 23, whose raw string is shown
							// unchanged.
							sbWorking.append(strWorkingData);
							break;
					}										
				}
			}
			
			return sbWorking.toString();
			
		} else {
			Logger.formatLog("-- return (null)");
			return null;
		}
	}
}
