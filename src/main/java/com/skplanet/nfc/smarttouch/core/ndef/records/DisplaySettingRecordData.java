/*
 * Carries a screen-brightness value from a display-setting tag record on top of the shared
 * parsed-record state. The value is kept as a string with no range check. describe and toString
 * render it, duplicate copies it together with the base state, and init, reached from finalize as
 * well, sets it back to null.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class DisplaySettingRecordData extends ParsedNdefRecordData {
    /**
     * Brightness as the raw string given to the constructor; null after init.
     */
    private String brightness = null;

    public DisplaySettingRecordData(String brightness) {
        Logger.formatLog(">> STDisplaySettingRecordData::STWifiRecordData()");
        this.brightness = brightness;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STDisplaySettingRecordData::init()");
        this.brightness = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STDisplaySettingRecordData::toString()");
        StringBuffer buffer = new StringBuffer().append(super.describe(prefix));
        // One "++ <prefix>m_strBright=<value>" line ending in CRLF, after the base description;
        // null prints as "null".
        buffer.append("++ " + prefix + "m_strBright=" + this.brightness + "\r\n");
        return buffer.toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STDisplaySettingRecordData::clone()");
        DisplaySettingRecordData copy = new DisplaySettingRecordData(
                this.brightness);
        super.copyTo(copy);
        Logger.formatLog(">> STDisplaySettingRecordData::copy()");
        // Reassigned after copyTo so the copy ends with this object's value.
        copy.brightness = this.brightness;
        return copy;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STDisplaySettingRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_DISPLAYSETTING");
        // The constant logged above as NFC_TYPE_DISPLAYSETTING.
        return 28;
    }

    public final String getBrightness() {
        return this.brightness;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STDisplaySettingRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STDisplaySettingRecordData::toString()");
        // Concatenation shows a null brightness as "null" rather than throwing.
        String str = "" + "화면 밝기 설정 : " + this.brightness;
        return str;
    }
}
