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
 * STVolmMediaRecordData
 */
public final class VolmMediaRecordData extends ParsedNdefRecordData {

    private String volume = null;

    public VolmMediaRecordData(String volume) {
        Logger.formatLog(">> STVolmMediaRecordData::STWifiRecordData()");
        this.volume = volume;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STVolmMediaRecordData::init()");
        // After reset the value is null, so toString and describe then print "null" by string
        // concatenation.
        volume = null;
    }

    @Override
    public final String describe(String strExpression) {
        Logger.formatLog(">> STVolmMediaRecordData::toString()");
        final String strFormat = "++ " + strExpression;
        return new StringBuffer().append(super.describe(strExpression))
                .append(strFormat + "m_strVolm=" + volume + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STVolmMediaRecordData::clone()");
        VolmMediaRecordData oCreatedData = new VolmMediaRecordData(volume);
        // The constructor already set volume; copyTo then brings over the parent state, and volume
        // is assigned again afterwards.
        super.copyTo(oCreatedData);
        Logger.formatLog(">> STVolmMediaRecordData::copy()");
        oCreatedData.volume = volume;
        return oCreatedData;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STVolmMediaRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_VOLM_MEDIA");
        // Fixed type code for this record kind; the log names it NFC_TYPE_VOLM_MEDIA.
        return 30;
    }

    public final String getVolume() {
        return volume;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STVolmMediaRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STVolmMediaRecordData::toString()");
        // A null volume prints as the word "null" here.
        String strContent = "미디어 볼륨 : " + volume;
        return "" + strContent;
    }

}
