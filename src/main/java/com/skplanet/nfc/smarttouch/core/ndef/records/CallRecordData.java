/*
 * Holds the phone number from a call tag record next to the shared parsed-record state. describe
 * gives a debug dump, toString the display text, duplicate a copy with base state, and init, also
 * called from finalize, clears the number.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class CallRecordData extends ParsedNdefRecordData {
    /**
     * Number exactly as given to the constructor; this class does no formatting or validation of
     * it.
     */
    private String phoneNumber = null;

    public CallRecordData(String phoneNumber) {
        Logger.formatLog(">> STCallRecordData::STWifiRecordData()");
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STCallRecordData::init()");
        this.phoneNumber = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STCallRecordData::toString()");
        // Adds one "++ <prefix>m_strPhoneNum=<value>" line ending in CRLF after the base
        // description.
        StringBuffer buffer = new StringBuffer().append(super.describe(prefix));
        buffer.append("++ " + prefix + "m_strPhoneNum=" + this.phoneNumber + "\r\n");
        return buffer.toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STCallRecordData::clone()");
        CallRecordData copy = new CallRecordData(this.phoneNumber);
        super.copyTo(copy);
        Logger.formatLog(">> STCallRecordData::copy()");
        // Reassigned after copyTo so the copy ends with this object's number.
        copy.phoneNumber = this.phoneNumber;
        return copy;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STCallRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_CALL");
        // The constant logged above as NFC_TYPE_CALL.
        return 26;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STCallRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STCallRecordData::toString()");
        // Concatenation prints a null number as "null" rather than throwing.
        String str = "" + "전화번호 : " + this.phoneNumber;
        return str;
    }
}
