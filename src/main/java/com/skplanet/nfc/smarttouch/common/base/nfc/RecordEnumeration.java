/*
 * Walks the records of an NdefMessageParser one at a time, turning each NdefRecord into a
 * ParsedNdefRecordData. nextElement tries the record classes' recognizers in a fixed order, uses
 * the first that matches and falls back to UnknownRecordData. It reads the parser's records array
 * and context fields directly and keeps its own cursor, so callers should check hasMoreElements
 * before each nextElement.
 */
package com.skplanet.nfc.smarttouch.common.base.nfc;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.core.record.AddDrivingModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.AddSleepModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.AddUserModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.ConferenceModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.DrivingModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.OfficeModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.SleepingModeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AarRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MimeRecord;
import com.skplanet.nfc.smarttouch.core.ndef.records.MyNamescapeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.PlainTextRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.RtdTextRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.UnknownRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VCardRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiRecordData;

import java.util.Enumeration;

/**
 * Declared with the raw Enumeration type, so enumerateRecords hands it out as
 * Enumeration<ParsedNdefRecordData> through an unchecked conversion; each element it returns is a
 * ParsedNdefRecordData.
 */
final class RecordEnumeration implements Enumeration {

    /**
     * The parser's records and context are read on every call rather than copied at construction.
     */
    final NdefMessageParser parser;
    
    //Record의 현재 인덱스를 나타낸다.
    int index;

    /**
     * Each call to enumerateRecords makes a new instance, so a fresh walk always starts again at
     * the first record.
     */
    RecordEnumeration(final NdefMessageParser parser) {
        this.parser = parser;
        index = 0;
    }

    /* (non-Javadoc)
     * @see java.util.Enumeration#hasMoreElements()
     */
    public boolean hasMoreElements() {
        Logger.formatLog(">> STNdefMessageParser::hasMoreElements()"
                + " index["
                + this.index
                + "] m_arrNdefRecord.length["
                + this.parser.records.length
                + "]");

        // For a one-record message this is true at index 0 and false after one nextElement; an
        // empty records array gives false at once.
        boolean res = this.index < this.parser.records.length;

        return res;
    }

    /*
     * (non-Javadoc)
     * @see java.util.Enumeration#nextElement()
     */
    public Object nextElement() {
        // There is no bounds check here, so calling this after hasMoreElements returns false
        // throws ArrayIndexOutOfBoundsException from the array access.
        Logger.formatLog(">> STNdefMessageParser::nextElement()");

        //리턴될 ParsedNdefRecordData 객체
        final ParsedNdefRecordData returnObject;

        //index위치의 NdefRecord 호출
        NdefRecord parsedRecord = this.parser.records[index];

        // Order matters: a record that satisfies more than one recognizer is parsed by the
        // earliest branch, so moving a test can change which class a record becomes.
        if (MimeRecord.isMimeRecord(parsedRecord)) {
            returnObject = MimeRecord.parseRecord(parsedRecord);
        } else if (PlainTextRecordData.isText(parsedRecord)) {
            returnObject = PlainTextRecordData.parse(parsedRecord);
        } else if (RtdTextRecordData.isRtdText(parsedRecord)) {
            returnObject = RtdTextRecordData.parse(parsedRecord);
        } else if (MyNamescapeRecordData.isMyNamescape(parsedRecord)) {
            returnObject = MyNamescapeRecordData.parseMyNamescape(parsedRecord);
        } else if (VCardRecordData.isVCard(parsedRecord)) {
            returnObject = VCardRecordData.parseRecord(parsedRecord);
        } else if (AppRecordData.isAppRecord(parsedRecord)) {
            // Only the App, Driving, Office, Sleeping and Conference parsers get the parser's
            // Context; the rest work from the record alone.
            returnObject = AppRecordData.parseRecord(parser.context, parsedRecord);
        } else if (WifiRecordData.isWifiRecord(parsedRecord)) {
            returnObject = WifiRecordData.parseRecord(parsedRecord);
        } else if (DrivingModeRecordData.isDrivingMode(parsedRecord)) {
            returnObject = DrivingModeRecordData.parseRecord(parser.context, parsedRecord);
        } else if (OfficeModeRecordData.isOfficeMode(parsedRecord)) {
            returnObject = OfficeModeRecordData.parseRecord(parser.context, parsedRecord);
        } else if (SleepingModeRecordData.isSleepingMode(parsedRecord)) {
            returnObject = SleepingModeRecordData.parseRecord(parser.context, parsedRecord);
        } else if (ConferenceModeRecordData.isConferenceMode(parsedRecord)) {
            returnObject = ConferenceModeRecordData.parse(parser.context, parsedRecord);
        } else if (AarRecordData.isAarRecord(parsedRecord)) {
            returnObject = AarRecordData.fromRecord(parsedRecord);
        } else if (AddDrivingModeRecordData.isAddMode(parsedRecord)) {
            returnObject = AddDrivingModeRecordData.parse(parsedRecord);
        } else if (AddSleepModeRecordData.isAddMode(parsedRecord)) {
            returnObject = AddSleepModeRecordData.parse(parsedRecord);
        } else if (AddUserModeRecordData.isAddMode(parsedRecord)) {
            returnObject = AddUserModeRecordData.parse(parsedRecord);
        } else {
            // The type bytes are decoded with the platform default charset for this log line only.
            Logger.formatLog("-- unknown: tnf=" + parsedRecord.getTnf() + ", type=" + new String(parsedRecord.getType()));
            returnObject = UnknownRecordData.parse(parsedRecord);
        }

        // Done after the branch, whichever one ran, so every element gets the record's type bytes
        // as its label and the raw payload.
        returnObject.setLabel(new String(parser.records[index].getType()));
        returnObject.setPayload(parser.records[index].getPayload());
        // move current pointer
        this.index += 1;

        // The index is advanced only after parsing and labelling succeed, so if a parser throws,
        // the cursor stays put and the next call retries the same record.
        return returnObject;
    }
}
