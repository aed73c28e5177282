/*
 * Represents a Wi-Fi connection record with an on/off flag, SSID, security kind and password. It
 * can be built from a slash-separated payload, from four separate strings, or through parseRecord
 * and parseContent. The last two decode the NDEF payload and read the WFOF, WFSI, WFSC and WFPW
 * entries through VCardParser and VCardBuilder. isWifiRecord checks the NDEF type for "st/wifi"
 * before parsing. toString builds display text with the password masked, toPayload rejoins the
 * four fields with slashes, and duplicate, init and finalize copy or clear them together with the
 * base-class state.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.common.vcard.VCardParser;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.vcard.VCardNode;

import java.util.Iterator;
import java.util.List;

public final class WifiRecordData extends ParsedNdefRecordData {
    private String onOff = null;
    private String password = null;
    private String security = null;
    private String ssid = null;

    public WifiRecordData(String payload) {
        Logger.formatLog(">> STWifiRecordData::STWifiRecordData(String)");
        if (payload != null) {
            // split drops trailing empty parts, so "1/home//" yields two parts and security and
            // password stay null. Parts after the fourth are ignored, so a password containing '/'
            // is cut at the first slash: "1/s/2/a/b" gives password "a".
            String[] strArr = payload.split("/");
            int len = strArr.length;
            if (len > 0) {
                this.onOff = strArr[0];
            }
            if (len > 1) {
                this.ssid = strArr[1];
            }
            if (len > 2) {
                this.security = strArr[2];
            }
            if (len > 3) {
                this.password = strArr[3];
            }
        }
    }

    public static WifiRecordData parseRecord(NdefRecord ndefRecord) {
        Logger.formatLog(">> STWifiRecordData::parse( NdefRecord )");
        // new String(byte[]) without a charset decodes the bytes with the platform default
        // charset.
        String payload = new String(ndefRecord.getPayload());
        return parseContent(payload);
    }

    public static boolean isWifiRecord(NdefRecord ndefRecord) {
        Logger.formatLog(">> STWifiRecordData::isWifi()");
        String type = new String(ndefRecord.getType());
        // The check uses contains, so a type such as "application/st/wifi" also passes.
        if (StringUtil.isNull(type) || !type.contains("st/wifi")) {
            Logger.formatLog("-- return (false)");
            return false;
        }
        Logger.formatLog("-- return (true)");
        return true;
    }

    /**
     * Returns null when StringUtil.isNull rejects the content. Otherwise it always returns a
     * record, with "" for each of WFOF, WFSI, WFSC and WFPW that is absent. A key that appears
     * more than once keeps its last value.
     */
    public static WifiRecordData parseContent(String content) {
        // The defaults are "" rather than null, so a content string that lacks a key still
        // produces non-null fields.
        String onOff = "";
        String ssid = "";
        String security = "";
        String password = "";
        Logger.formatLog(">> STWifiRecordData::parse( strContent )");
        WifiRecordData record = null;
        if (StringUtil.isNull(content)) {
            Logger.formatLog("-- return null");
        } else {
            VCardParser parser = new VCardParser();
            VCardBuilder builder = new VCardBuilder();
            parser.parse(content, builder);
            List<VCardNode> node = builder.nodes;
            // Pick the Wi-Fi fields out of the parsed key/value entries
            if (node != null) {
                Iterator<VCardNode> iterator = node.iterator();
                while (iterator.hasNext()) {
                    VCardNode child = iterator.next();
                    // equals is called on child.name, so each node needs a non-null name. Values
                    // are copied without checks.
                    if (child.name.equals("WFOF")) {
                        onOff = child.value;
                    } else if (child.name.equals("WFSI")) {
                        ssid = child.value;
                    } else if (child.name.equals("WFSC")) {
                        security = child.value;
                    } else {
                        if (child.name.equals("WFPW")) {
                            password = child.value;
                        }
                    }
                }
            }
            Logger.formatLog("-- return");
            // The arguments go in the order flag, SSID, security, password to match the
            // four-string constructor, not the order in which the fields are declared.
            record = new WifiRecordData(onOff, ssid, security, password);
        }
        return record;
    }

    public WifiRecordData(String onOff, String ssid, String security, String password) {
        Logger.formatLog(">> STWifiRecordData::STWifiRecordData(String, String, String, String)");
        this.onOff = onOff;
        this.ssid = ssid;
        this.security = security;
        this.password = password;
    }

    /**
     * Writes one '*' per character, spaces included, so "ab c" gives "****". A blank-only string
     * yields "". sText must not be null; toString only calls this after the isNull check.
     */
    private static String maskPassword(String sText) {
        int size = sText.length();
        StringBuilder sb = new StringBuilder();
        // After trimming, any text that is not empty is masked at its full untrimmed length.
        if (!sText.trim().equals("")) {
            for (int j = 0; j < size; j++) {
                sb.append('*');
            }
            return sb.toString();
        }
        // Reached only for empty or blank text, and trimming then leaves "".
        return sText.trim();
    }

    public final String getSsid() {
        return this.ssid;
    }

    public final String getSecurity() {
        return this.security;
    }

    public final String getPassword() {
        return this.password;
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STWifiRecordData::toString()");
        StringBuilder builder = new StringBuilder();
        builder.append("Wi-Fi 연결");
        builder.append("\n-SSID : " + this.ssid);
        builder.append("\n-보안 : ");
        // Only "0" and "1" have their own labels. Any other value, null and "" included, is shown
        // as WPA/WPA2 PSK; for example, security "2" shows that text.
        if ("0".equals(this.security)) {
            builder.append("없음");
        } else if ("1".equals(this.security)) {
            builder.append("WEP");
        } else {
            builder.append("WPA/WPA2 PSK");
        }
        // The password line is left out when StringUtil.isNull rejects the password. Otherwise
        // maskPassword hides every character.
        if (!StringUtil.isNull(this.password)) {
            builder.append("\n-비밀번호 : " + maskPassword(this.password));
        }
        return builder.toString();
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STWifiRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_WIFI");
        // 5 is the code the log names NFC_TYPE_WIFI.
        return 5;
    }

    public final String toPayload() {
        // The order flag/SSID/security/password matches the split in the one-string constructor,
        // so "1/home/2/pw" passes through both unchanged. Null fields print as "null".
        return this.onOff + "/" + this.ssid + "/" + this.security + "/" + this.password;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STWifiRecordData::init()");
        this.onOff = null;
        this.ssid = null;
        this.security = null;
        this.password = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STWifiRecordData::toString()");
        // Appends four CRLF-ended "++ prefix name=value" lines after the base describe output.
        return new StringBuffer().append(super.describe(prefix)).append("++ " + prefix + "m_strOnOff=" + this.onOff + "\r\n").append("++ " + prefix + "m_strSSID=" + this.ssid + "\r\n").append("++ " + prefix + "m_strSecurity=" + this.security + "\r\n").append("++ " + prefix + "m_strPassword=" + this.password + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STWifiRecordData::clone()");
        WifiRecordData clone = new WifiRecordData(this.onOff, this.ssid, this.security, this.password);
        // copyTo carries the base-class state, which the four-string constructor does not set.
        super.copyTo(clone);
        Logger.formatLog(">> STWifiRecordData::copy()");
        clone.onOff = this.onOff;
        clone.ssid = this.ssid;
        clone.security = this.security;
        clone.password = this.password;
        return clone;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STWifiRecordData::finalize()");
        init();
    }
}
