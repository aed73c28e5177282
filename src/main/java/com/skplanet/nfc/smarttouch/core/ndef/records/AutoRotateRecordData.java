/*
 * Holds a screen auto-rotate on/off flag, taken whole from the payload string, shows it as display
 * text and reports type code 16. duplicate rebuilds the object from the flag and copies the
 * base-class state through copyTo. init clears the flag after the base reset, and finalize calls
 * init.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class AutoRotateRecordData extends ParsedNdefRecordData {
    private String onOff = null;

    public AutoRotateRecordData(String payload) {
        Logger.formatLog(">> STAutoRotateRecordData::STWifiRecordData()");
        // The whole payload becomes the flag, with no parsing or checks.
        this.onOff = payload;
    }

    public final String getOnOff() {
        return this.onOff;
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STAutoRotateRecordData::toString()");
        StringBuilder builder = new StringBuilder();
        // Only "0" reads as OFF; any other string, such as "1" or "yes", reads as ON. equals is
        // called on onOff, so it needs a non-null value here.
        builder.append("화면 자동 회전 설정 : " + (this.onOff.equals("0") ? "OFF" : "ON"));
        return builder.toString();
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STAutoRotateRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_AUTO_ROTATE");
        // 16 is the code the log names NFC_TYPE_AUTO_ROTATE.
        return 16;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STAutoRotateRecordData::init()");
        this.onOff = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STAutoRotateRecordData::toString()");
        return new StringBuffer().append(super.describe(prefix)).append("++ " + prefix + "m_strONOFF=" + this.onOff + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STAutoRotateRecordData::clone()");
        AutoRotateRecordData clone = new AutoRotateRecordData(this.onOff);
        // copyTo carries the base-class state over to the clone.
        super.copyTo(clone);
        Logger.formatLog(">> STAutoRotateRecordData::copy()");
        clone.onOff = this.onOff;
        return clone;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STAutoRotateRecordData::finalize()");
        init();
    }
}
