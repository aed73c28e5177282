/*
 * Holds the on/off flag for vibrating when the phone rings, kept as the raw payload string, and
 * reports type code 17. toString shows OFF only for "0". duplicate rebuilds the object from the
 * flag and copies the base-class state through copyTo, init clears the flag after the base reset,
 * and finalize calls init.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class BellandVibrationRecordData extends ParsedNdefRecordData {
    private String onOff = null;

    public BellandVibrationRecordData(String payload) {
        Logger.formatLog(">> STBellandVibrationRecordData::STWifiRecordData()");
        // The payload is stored as it is, null included. toString calls equals on this field, so
        // it needs a non-null value by then.
        this.onOff = payload;
    }

    public final String getOnOff() {
        return this.onOff;
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STBellandVibrationRecordData::toString()");
        StringBuilder builder = new StringBuilder();
        // Any value other than "0", such as "1", is shown as ON.
        builder.append("벨 울릴 때 진동설정 : " + (this.onOff.equals("0") ? "OFF" : "ON"));
        return builder.toString();
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STBellandVibrationRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_BELL_AND_VIBRATION");
        // 17 is the code the log names NFC_TYPE_BELL_AND_VIBRATION.
        return 17;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STBellandVibrationRecordData::init()");
        this.onOff = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STBellandVibrationRecordData::toString()");
        return new StringBuffer().append(super.describe(prefix)).append("++ " + prefix + "m_strONOFF=" + this.onOff + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STBellandVibrationRecordData::clone()");
        BellandVibrationRecordData clone = new BellandVibrationRecordData(this.onOff);
        // copyTo carries the base-class state over to the clone.
        super.copyTo(clone);
        Logger.formatLog(">> STBellandVibrationRecordData::copy()");
        clone.onOff = this.onOff;
        return clone;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STBellandVibrationRecordData::finalize()");
        init();
    }
}
