/*
 * Describes an app-launch record. isAppRecord checks the NDEF type for "st/stappinfo". parseRecord
 * decodes the payload bytes into a string and hands it to parseContent, which reads the APN and
 * AID entries through VCardParser and VCardBuilder and then looks up the installed app's name for
 * that package. The resulting object keeps the app name, package name and id, renders them as
 * display text or as a slash-joined payload, and reports type code 1. duplicate copies the fields
 * and, through copyTo, the base-class state; init clears both, and finalize calls init.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.content.Context;
import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.common.vcard.VCardParser;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.vcard.VCardNode;

import java.util.Iterator;
import java.util.List;

public final class AppRecordData extends ParsedNdefRecordData {
    private String appName = null;
    private String packageName = null;
    private String pid = null;

    /**
     * strText is stored as appName. parseContent passes in the name that
     * SystemUtil.getApplicationName2 returns, not text from the payload.
     */
    public AppRecordData(String strText, String packageName, String pid) {
        Logger.formatLog(">> STAppRecordData::STAppRecordData( strText )");
        this.appName = strText;
        this.packageName = packageName;
        this.pid = pid;
        Logger.formatLog("++ AppName=" + this.appName);
        Logger.formatLog("++ PackageName=" + this.packageName);
        Logger.formatLog("++ PID=" + this.pid);
    }

    public static AppRecordData parseRecord(Context context, NdefRecord ndefRecord) {
        Logger.formatLog("> STAppRecordData::parse()");
        // new String(byte[]) without a charset decodes the bytes with the platform default
        // charset.
        String payload = new String(ndefRecord.getPayload());
        Logger.formatLog("++ strContent=" + payload);
        return parseContent(context, payload);
    }

    /**
     * Returns null when StringUtil.isNull rejects the content. Otherwise APN fills packageName
     * and AID fills pid; each is "" when absent, and the last value wins on repeats. appName comes
     * from SystemUtil.getApplicationName2 for that package, never from the payload.
     */
    public static AppRecordData parseContent(Context context, String content) {
        Logger.formatLog(">> STAppRecordData::parse(String)");
        AppRecordData record = null;
        if (StringUtil.isNull(content)) {
            Logger.formatLog("-- return null");
        } else {
            Logger.formatLog(">> STAppRecordData::strContent() --- " + content);
            String packageName = "";
            String pid = "";
            VCardParser parser = new VCardParser();
            VCardBuilder builder = new VCardBuilder();
            // The parser fills builder.nodes with name/value entries, and the loop below reads
            // only that list.
            parser.parse(content, builder);
            List<VCardNode> node = builder.nodes;
            // A null node list skips the loop, so packageName and pid both stay "" and a record is
            // still built.
            if (node != null) {
                Iterator<VCardNode> iterator = node.iterator();
                while (iterator.hasNext()) {
                    VCardNode child = iterator.next();
                    if ("APN".equals(child.name)) {
                        packageName = child.value;
                    } else {
                        if ("AID".equals(child.name)) {
                            pid = child.value;
                        }
                    }
                }
            }
            // This also runs when packageName is "", so the lookup result alone decides whether
            // toString shows an app name or the not-installed text.
            String appName = SystemUtil.getApplicationName2(context, packageName);
            Logger.formatLog("-- return");
            record = new AppRecordData(appName, packageName, pid);
        }
        return record;
    }

    public static boolean isAppRecord(NdefRecord ndefRecord) {
        Logger.formatLog(">> STAppRecordData::isPackageName()");
        // The check uses contains, so any type string that has "st/stappinfo" inside it passes,
        // such as "application/st/stappinfo".
        String type = new String(ndefRecord.getType());
        Logger.formatLog("++ strMimeType=" + type);
        if (StringUtil.isNull(type) || !type.contains("st/stappinfo")) {
            Logger.formatLog("-- return (false)");
            return false;
        }
        Logger.formatLog("-- return (true)");
        return true;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPid() {
        return this.pid;
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STAppRecordData::toString()");
        StringBuffer sb = new StringBuffer();
        // A name rejected by isNull is shown as the not-installed text, with the package name in
        // brackets.
        if (StringUtil.isNull(this.appName)) {
            sb.append("설치되지 않은 앱입니다.(").append(this.packageName).append(")");
        } else {
            sb.append("앱실행 : ");
            sb.append(this.appName);
        }
        return sb.toString();
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STAppRecordData::getTagType()");
        Logger.formatLog("-- NFC_TYPE_APP");
        // 1 is the code the log names NFC_TYPE_APP.
        return 1;
    }

    public final String toPayload() {
        // Joined in the order name/package/id, so ("Foo", "com.foo", "7") gives "Foo/com.foo/7";
        // null fields print as "null".
        return this.appName + "/" + this.packageName + "/" + this.pid;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STAppRecordData::init()");
        this.appName = null;
        this.packageName = null;
        this.pid = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STAppRecordData::toString()");
        // Appends one "++ prefix name=value" line per field, each ending in CRLF, after the text
        // that the base describe returns.
        return new StringBuffer().append(super.describe(prefix)).append("++ " + prefix + "m_strAppName=" + this.appName + "\r\n").append("++ " + prefix + "m_strPackageName=" + this.packageName + "\r\n").append("++ " + prefix + "m_strPID=" + this.pid + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STAppRecordData::clone()");
        AppRecordData clone = new AppRecordData(this.appName, this.packageName, this.pid);
        // copyTo carries the base-class state that the constructor does not set.
        super.copyTo(clone);
        Logger.formatLog(">> STAppRecordData::copy()");
        clone.appName = this.appName;
        clone.packageName = this.packageName;
        clone.pid = this.pid;
        return clone;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STAppRecordData::finalize()");
        init();
    }
}
