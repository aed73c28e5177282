/*
 * Holds a ringtone setting as url and name. It is built either from a "url/name" payload string or
 * from the two parts directly. toPayload joins the parts back with a slash, so a payload passes
 * through the one-string constructor and toPayload unchanged as long as url holds no slash and
 * neither part is null. toString gives display text and getTagType returns 20. duplicate copies
 * the fields plus the base-class state through copyTo, init clears them after the base reset, and
 * finalize calls init.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class BellSettingRecordData extends ParsedNdefRecordData {
    private String url = null;
    private String name = null;

    public BellSettingRecordData(String payload) {
        Logger.formatLog(">> STBellSettingRecordData::STWifiRecordData()");
        // A null payload leaves both fields null.
        if (payload != null) {
            // Without a '/', url and name stay null. Otherwise the text before the first slash
            // becomes url and the rest, slashes included, becomes name, so "a/b/c" gives url "a"
            // and name "b/c".
            int index = payload.indexOf("/");
            if (index >= 0) {
                this.url = payload.substring(0, index);
                this.name = payload.substring(index + 1, payload.length());
            }
        }
    }

    public BellSettingRecordData(String url, String name) {
        Logger.formatLog(">> STBellSettingRecordData::STWifiRecordData()");
        this.url = url;
        this.name = name;
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STBellSettingRecordData::toString()");
        StringBuilder builder = new StringBuilder();
        builder.append("벨소리");
        builder.append("\n-이름 : " + this.url);
        builder.append("\n-URL : " + this.name);
        return builder.toString();
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STBellSettingRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_BELL_SETTING");
        // 20 is the code the log names NFC_TYPE_BELL_SETTING.
        return 20;
    }

    public final String toPayload() {
        // With url "a" and name "b/c" this gives "a/b/c", and the one-string constructor splits
        // that back into the same two fields.
        return this.url + "/" + this.name;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STBellSettingRecordData::init()");
        this.url = null;
        this.name = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STBellSettingRecordData::toString()");
        // Adds one CRLF-ended line for url and one for name after the base describe output.
        return new StringBuffer().append(super.describe(prefix)).append("++ " + prefix + "m_strURL=" + this.url + "\r\n").append("++ " + prefix + "m_strName=" + this.name + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STBellSettingRecordData::clone()");
        BellSettingRecordData clone = new BellSettingRecordData(this.url, this.name);
        // copyTo carries the base-class state, which the two-string constructor does not set.
        super.copyTo(clone);
        Logger.formatLog(">> STBellSettingRecordData::copy()");
        clone.url = this.url;
        clone.name = this.name;
        return clone;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STBellSettingRecordData::finalize()");
        init();
    }
}
