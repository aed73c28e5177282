/*
 * Carries a display lighting time value from a tag record on top of the shared parsed-record
 * state. The value stays a string with no unit conversion or range check. describe and toString
 * render it, duplicate copies it with the base state, and init, which finalize also calls, resets
 * it to null.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class DisplayTimeSettingRecordData extends ParsedNdefRecordData {
    /**
     * Time as the raw string given to the constructor; null after init.
     */
    private String time = null;

    public DisplayTimeSettingRecordData(String time) {
        Logger.formatLog(">> STDisplayTimeSettingRecordData::STWifiRecordData()");
        this.time = time;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STDisplayTimeSettingRecordData::init()");
        this.time = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STDisplayTimeSettingRecordData::toString()");
        StringBuffer buffer = new StringBuffer().append(super.describe(prefix));
        // One "++ <prefix>m_strTime=<value>" line ending in CRLF, after the base description; null
        // prints as "null".
        buffer.append("++ " + prefix + "m_strTime=" + this.time + "\r\n");
        return buffer.toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STDisplayTimeSettingRecordData::clone()");
        DisplayTimeSettingRecordData copy = new DisplayTimeSettingRecordData(
                this.time);
        super.copyTo(copy);
        Logger.formatLog(">> STDisplayTimeSettingRecordData::copy()");
        // Reassigned after copyTo so the copy ends with this object's value.
        copy.time = this.time;
        return copy;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STDisplayTimeSettingRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_DISPLAY_TIMESETTING");
        // The constant logged above as NFC_TYPE_DISPLAY_TIMESETTING.
        return 21;
    }

    public final String getTime() {
        return this.time;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STDisplayTimeSettingRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STDisplayTimeSettingRecordData::toString()");
        // Concatenation shows a null time as "null" rather than throwing.
        String str = "" + "디스플레이 조명 시간 : " + this.time;
        return str;
    }
}
