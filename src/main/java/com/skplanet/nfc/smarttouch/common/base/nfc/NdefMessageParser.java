package com.skplanet.nfc.smarttouch.common.base.nfc;

import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

import java.util.Enumeration;

/**
 * Holds one message's records. Each call to enumerateRecords starts again from the first record.
 */
public final class NdefMessageParser {

	// 레코드 파싱시 사용할 Context
	Context context = null;

	// 파싱 대상인 NDEF 레코드 배열
	NdefRecord[] records = null;

	/**
	 * Constructor
	 * 
	 * @param context 레코드 파싱에 사용할 Context 객체
	 * @param message 파싱 대상인 NDEF 메시지
	 */
	public NdefMessageParser(Context context, NdefMessage message) {
		Logger.formatLog(">> STNdefMessageParser::STNdefMessageParser()");
		// message must be non-null, since its records are read right away.
		this.context = context;

		// NDEF 메시지에서 레코드 배열 획득
		this.records = message.getRecords();
	}

	/**
	 * 레코드를 Enumeration을 이용하여 순차적으로 파싱한다.
	 * 
	 * @return Enumeration<ParsedNdefRecordData> 객체
	 */
	public Enumeration<ParsedNdefRecordData> enumerateRecords() {
		Logger.formatLog(">> STNdefMessageParser::enumeration()");
		return new RecordEnumeration(this);
	}
}
