/*
 * Turns a numeric type code plus a string into a ParsedNdefRecordData by handing the string to one
 * record class's static parser. The Context given at construction is passed on only to the parsers
 * that take one (codes 1, 6, 7, 8 and 9). Any code without a case yields null, so callers must
 * check the result before using it.
 */
package com.skplanet.nfc.smarttouch.common.base.nfc;

import android.content.Context;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.record.AddDrivingModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.AddSleepModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.AddUserModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.ConferenceModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.DrivingModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.OfficeModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.core.record.SleepingModeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AarRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MimeRecord;
import com.skplanet.nfc.smarttouch.core.ndef.records.MyNamescapeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.RtdTextRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VCardRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiRecordData;

public final class NdefRecordFactory {

	/**
	 * Stored as given with no null check and only read inside parseRecord, where it is forwarded
	 * to the context-taking parsers.
	 */
	private Context context = null;

	public NdefRecordFactory(final Context context) {
		Logger.formatLog(">> STNdefRecordFactory::STNdefRecordFactory()");
		this.context = context;
	}

	/**
	 * Matches the code exactly against a sparse set (1 to 10, 12, 13, 36, 37); for example type 11
	 * or 20 has no case, reaches default and returns null.
	 */
	public ParsedNdefRecordData parseRecord(final int type, final String text) {
		Logger.formatLog(">> STNdefRecordFactory::parse()");
		Logger.formatLog("++ nType=" + type);
		
		final ParsedNdefRecordData parsedRecord;

		switch (type) {
		case 1:
			parsedRecord = AppRecordData.parseContent(context, text);
			break;

		case 2:
			// The MIME parser takes bytes, so the string is encoded with the platform default
			// charset through getBytes(); the same holds for the RTD text case below.
			parsedRecord = MimeRecord.fromBytes(text.getBytes());
			break;

		case 3:
			parsedRecord = VCardRecordData.parseVCard(text);
			break;

		case 4:
			parsedRecord = MyNamescapeRecordData.parseContent(text);
			break;

		case 5:
			parsedRecord = WifiRecordData.parseContent(text);
			break;
			
		case 6:
			parsedRecord = DrivingModeRecordData.parseContent(context, text);
			break;
			
		case 7:
			parsedRecord = OfficeModeRecordData.parseContent(context, text);
			break;
			
		case 8:
			parsedRecord = SleepingModeRecordData.parseContent(context, text);
			break;

		case 9:
			parsedRecord = ConferenceModeRecordData.parseContent(context, text);			
			break;

		case 10:
			parsedRecord = RtdTextRecordData.parseBytes(text.getBytes());
			break;

		case 12:
			parsedRecord = AddDrivingModeRecordData.parseContent(text);
			break;

		case 13:
			parsedRecord = AarRecordData.fromString(text);
			break;
			
		case 36:
			parsedRecord = AddSleepModeRecordData.parseContent(text);
			break;
			
		case 37:
			parsedRecord = AddUserModeRecordData.parseContent(text);
			break;
		// Unlisted codes, including negative ones, return null instead of throwing.
		default:
			parsedRecord = null;
			break;
		}

		return parsedRecord;
	}
}
