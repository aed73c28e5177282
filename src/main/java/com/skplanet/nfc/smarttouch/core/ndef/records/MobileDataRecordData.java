/*
 * Holds one on/off string for a mobile-data tag record, on top of the shared parsed-record state
 * kept by ParsedNdefRecordData. The constructor stores the value, describe and toString render it,
 * and duplicate copies it along with the base state. init clears it back to null, and finalize
 * runs init.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class MobileDataRecordData extends ParsedNdefRecordData {
    /**
     * Raw flag as given to the constructor; toString reads "0" as off and every other value as on.
     * init sets it back to null.
     */
    private String onOff = null;

    public MobileDataRecordData(String onOff) {
        Logger.formatLog(">> STMobileDataRecordData::STWifiRecordData()");
        this.onOff = onOff;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STMobileDataRecordData::init()");
        this.onOff = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STMobileDataRecordData::toString()");
        // Base description first, then one "++ <prefix>m_strONOFF=<value>" line ending in CRLF; a
        // null flag prints as "null".
        StringBuffer buffer = new StringBuffer().append(
                super.describe(prefix));
        buffer
                .append("++ " + prefix + "m_strONOFF=" + this.onOff + "\r\n");
        return buffer.toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STMobileDataRecordData::clone()");
        MobileDataRecordData copy = new MobileDataRecordData(
                this.onOff);
        super.copyTo(copy);
        Logger.formatLog(">> STMobileDataRecordData::copy()");
        // Assigned after copyTo so the copy ends with this object's flag whatever the base copy
        // did.
        copy.onOff = this.onOff;
        return copy;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STMobileDataRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_MOBILE_DATA");
        // The constant logged above as NFC_TYPE_MOBILE_DATA.
        return 19;
    }

    public final String getOnOff() {
        return this.onOff;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STMobileDataRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        // equals is called on onOff, so the flag must be non-null here; after init() it is null.
        Logger.formatLog(">> STMobileDataRecordData::toString()");
        // "0" means off, anything else on
        StringBuilder builder = new StringBuilder(
                new StringBuilder("모바일 데이터 (3G/LTE) : ")
                        .append(this.onOff.equals("0") ? "OFF" : "ON")
                        .toString());

        return builder.toString();
    }
}
