/*
 * Holds one volume string for an NDEF record of this kind and exposes it through getVolume,
 * toString and describe. The constructor sets the value; duplicate copies both base state and
 * volume; init and finalize null it.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * STVolmBellRecordData
 */
public final class VolmBellRecordData extends ParsedNdefRecordData {

    private String volume = null;

    public VolmBellRecordData(String volume) {
        Logger.formatLog(">> STVolmBellRecordData::STWifiRecordData()");
        this.volume = volume;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STVolmBellRecordData::init()");
        // After reset the value is null, so toString and describe then print "null" by string
        // concatenation.
        volume = null;
    }

    @Override
    public final String describe(String strExpression) {
        Logger.formatLog(">> STVolmBellRecordData::toString()");
        final String strFormat = "++ "
                + strExpression;
        return new StringBuffer().append(super.describe(strExpression))
                .append(strFormat + "m_strVolm=" + volume + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STVolmBellRecordData::clone()");
        VolmBellRecordData oCreatedData = new VolmBellRecordData(volume);
        // The constructor already set volume; copyTo then brings over the parent state, and volume
        // is assigned again afterwards.
        super.copyTo(oCreatedData);
        Logger.formatLog(">> STVolmBellRecordData::copy()");
        oCreatedData.volume = volume;
        return oCreatedData;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STVolmBellRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_VOLM_BELL");
        // Fixed type code for this record kind; the log names it NFC_TYPE_VOLM_BELL.
        return 29;
    }

    public final String getVolume() {
        return volume;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STVolmBellRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STVolmBellRecordData::toString()");
        // A null volume prints as the word "null" here.
        String strContent = "벨소리 볼륨 : " + volume;
        return "" + strContent;
    }

}
