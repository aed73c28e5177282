package com.skplanet.nfc.smarttouch.common.base.nfc;

import android.annotation.TargetApi;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.ndef.records.AarRecordData;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects records in the order the add methods are called and turns them into one NDEF message. A
 * factory can be built into several messages, since build does not clear the list.
 */
public final class NdefMessageFactory {

	// 마지막 NDEF 메시지 생성을 위해 임시로 레코드들을 저장하기 위한 List 객체
	List<NdefRecord> records;

	// Constructor
	public NdefMessageFactory() {
		Logger.formatLog(">> STNdefMessageFactory::STNdefMessageFactory()");

		// 레코드 List 초기화
		records = new ArrayList<NdefRecord>();
	}

	/**
	 * 지금까지 추가한 레코드를 이용해 최종 NDEF 메시지를 생성한다.
	 * 
	 * @return NDEF 메시지
	 */
	public NdefMessage build() {
		Logger.formatLog(">> STNdefMessageFactory::getMessage()");

		// 우선 현재 저장하고 있는 레코드의 개수를 구한다.
		final int size = records.size();
		Logger.formatLog("++ size= " + size);

		final NdefMessage message;

		// An NdefMessage needs at least one record, so an empty factory yields a single TNF_EMPTY
		// record instead.
		if (size == 0) {

			// 빈 NDEF 메시지 처리

			NdefRecord[] ndefRecords = new NdefRecord[1];
			byte[] empty = new byte[0];
			ndefRecords[0] = new NdefRecord(NdefRecord.TNF_EMPTY, empty, empty, empty);
			message = new NdefMessage(ndefRecords);

		} else {
			// 현재 저장되어 있는 레코드 개수만큼 레코드 배열을 생성한다.
			NdefRecord[] ndefRecords = new NdefRecord[size];

			// toArray fills the presized array in list order, so record order in the message
			// matches add order.
			records.toArray(ndefRecords);
			message = new NdefMessage(ndefRecords);
		}

		return message;
	}

	/**
	 * AAR 레코드 데이터를 추가한다.
	 * 
	 * @param aarData AAR 데이터
	 */
	@TargetApi(14)
	public void addAarData(String aarData) {
		Logger.formatLog(">> STNdefMessageFactory::addAARData()");
		Logger.log("++ text : [%s]", aarData);

		// A null package name becomes an empty one rather than failing.
		if (aarData == null) {
			aarData = "";
		}

		// ICS 이전 기기에서는 AAR 을 일반 레코드처럼 추가한다.
		if (!SystemUtil.isIcsDevice()) {
			// createApplicationRecord only exists from ICS on, so older devices get the same
			// external type built by hand with an empty ID.
			records.add(new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, AarRecordData.AAR_TYPE, new byte[0], aarData.getBytes()));
		} else {
			records.add(NdefRecord.createApplicationRecord(aarData));
		}

	}

	/**
	 * Custom Mode 용 Text 레코드를 추가한다.
	 * 
	 * @param mime MIME 레코드의 타입
	 * @param text 레코드에 담을 문자열
	 */
	public void addCustomModeText(final String mime, final String text) {
		Logger.formatLog(">> STNdefMessageFactory::addCustomModeText()");
		// getBytes uses the platform default charset. A null text throws NullPointerException.
		addRawData(mime, text.getBytes());
	}

	/**
	 * 바이트 데이터를 레코드로 추가한다.
	 * 
	 * @param mime MIME 레코드의 타입 ex) vcard/mime, text/plain, Custom Mode etc
	 * @param data 바이트 배열
	 */
	public void addRawData(String mime, byte[] data) {
		Logger.formatLog(">> STNdefMessageFactory::addRawData()");
		Logger.log("++ mime : [%s]", mime);

		if (null == data) {
			data = new byte[0];
		}

		// mime must be non-null. A null payload becomes an empty one.
		final NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, mime.getBytes(), 
				new byte[0], data);
		records.add(record);
	}

	/**
	 * NDEF TEXT 레코드 데이터를 추가한다.
	 * 
	 * @param text 실제 TEXT 데이터
	 */
	public void addTextRecord(String text) {
		Logger.formatLog(">> STNdefMessageFactory::newTextRecord()");
		Logger.log("++ text : [%s]", text);

		// The status byte holds the language code length with the UTF-8 flag clear. For "en" the
		// payload is 2, 'e', 'n', then the text bytes.
		final byte[] langBytes = Locale.ENGLISH.getLanguage().getBytes(Charset.forName("US-ASCII"));
		final byte[] textBytes = text.getBytes(Charset.forName("UTF-8"));

		final char status = (char) (langBytes.length);
		final byte[] payload = new byte[1 + langBytes.length + textBytes.length];

		payload[0] = (byte) status;
		System.arraycopy(langBytes, 0, payload, 1, langBytes.length);
		System.arraycopy(textBytes, 0, payload, 1 + langBytes.length, textBytes.length);

		records.add(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, 
				new byte[0], payload));
	}

	/**
	 * NDEF URI 레코드 데이터를 추가한다.
	 * 
	 * @param uri URI 문자열
	 */
	public void addUriRecord(String uri) {
		Logger.formatLog(">> STNdefMessageFactory::addRtdUri()");
		Logger.log("++ text : [%s]", uri);

		// uri가 null인 경우는 빈 String 객체를 할당하여 처리를 진행한다.
		if (uri == null) {
			uri = "";
		}

		byte uriField[] = null;
		byte prefix = 0;

		if (uri.startsWith("http://") == true) {
			if (uri.startsWith("http://www.") == true) {
				uriField = uri.substring(11).getBytes(Charset.forName("UTF-8"));
				prefix = 0x01;
			} else {
				uriField = uri.substring(7).getBytes(Charset.forName("UTF-8"));
				prefix = 0x03;
			}
		} else if (uri.startsWith("https://") == true) {
			if (uri.startsWith("https://www.") == true) {
				uriField = uri.substring(12).getBytes(Charset.forName("UTF-8"));
				prefix = 0x02;
			} else {
				uriField = uri.substring(8).getBytes(Charset.forName("UTF-8"));
				prefix = 0x04;
			}
		}

		// Any other scheme, including an empty or null uri, adds no record and reports nothing to
		// the caller.
		if (uriField != null) {
			byte[] recordBytes = new byte[uriField.length + 1];
			recordBytes[0] = prefix;

			System.arraycopy(uriField, 0, recordBytes, 1, uriField.length);
			records.add(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, 
					new byte[0], recordBytes));
		} else {
			Logger.formatLog("-- return");
		}
	}
}
