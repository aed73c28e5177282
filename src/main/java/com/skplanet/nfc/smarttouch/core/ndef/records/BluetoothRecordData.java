/*
 * Holds one on/off string for a Bluetooth-setting tag record, on top of the shared parsed-record
 * state kept by ParsedNdefRecordData. The constructor stores the value, describe and toString
 * render it, and duplicate copies it along with the base state. init clears it back to null, and
 * finalize goes through init.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class BluetoothRecordData extends ParsedNdefRecordData {
    /**
     * Raw flag exactly as passed to the constructor; toString treats "0" as off and any other
     * value as on. init sets it back to null.
     */
    private String onOff = null;

    public BluetoothRecordData(String onOff) {
        Logger.formatLog(">> STBlueToothRecordData::STWifiRecordData()");
        this.onOff = onOff;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STBlueToothRecordData::init()");
        this.onOff = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STBlueToothRecordData::toString()");
        // Starts from the base description and adds one "++ <prefix>m_strONOFF=<value>" line
        // ending in CRLF; a null flag prints as "null".
        StringBuffer buffer = new StringBuffer().append(super.describe(prefix));
        buffer.append("++ " + prefix + "m_strONOFF=" + this.onOff + "\r\n");
        return buffer.toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STBlueToothRecordData::clone()");
        BluetoothRecordData copy = new BluetoothRecordData(this.onOff);
        super.copyTo(copy);
        Logger.formatLog(">> STBlueToothRecordData::copy()");
        // Assigned after copyTo, so the copy ends with this object's flag whatever the base copy
        // did.
        copy.onOff = this.onOff;
        return copy;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STBlueToothRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_BLUETOOTH");
        // The constant logged above as NFC_TYPE_BLUETOOTH.
        return 34;
    }

    public final String getOnOff() {
        return this.onOff;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STBlueToothRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        // equals is called on onOff, so the flag must be non-null here; after init() it is null.
        Logger.formatLog(">> STBlueToothRecordData::toString()");
        // "0" means off, anything else on
        StringBuilder builder = new StringBuilder()
                .append(new StringBuilder("블루투스 : ").append(this.onOff.equals("0") ? "OFF" : "ON").toString());
        return builder.toString();
    }
}
