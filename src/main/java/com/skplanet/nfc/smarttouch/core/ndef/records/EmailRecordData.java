/*
 * Holds the address, subject and message of an email tag record. The one-argument constructor
 * splits a slash-separated payload; the three-argument one takes the parts directly and is the one
 * duplicate uses. joinFields rebuilds the slash-separated form, describe prints a debug dump, and
 * toString builds the display text. init, also called from finalize, nulls every field.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class EmailRecordData extends ParsedNdefRecordData {
    private String address = null;
    private String title = null;
    private String message = null;

    /**
     * The payload must be non-null, since split is called on it.
     */
    public EmailRecordData(String payload) {
        Logger.formatLog(">> STEmailRecordData::STWifiRecordData()");

        // payload is "address/title/message"
        String[] parts = payload.split("/", 3);
        // The limit keeps trailing empty parts, so "a@b/Hi/" yields an empty message, and any
        // "/" after the second separator stays in the message. Missing fields become empty.
        this.address = parts[0];
        // With a positive limit, split always returns at least one element (an empty payload gives
        // [""]), so parts[0] cannot go out of bounds; only indexes 1 and 2 need the length check.
        // For "a@b" the array has length 1, and title and message both become "".
        this.title = parts.length > 1 ? parts[1] : "";
        this.message = parts.length > 2 ? parts[2] : "";
    }

    /**
     * Stores the values as given, nulls included, with no splitting.
     */
    public EmailRecordData(String address, String title,
            String message) {
        Logger.formatLog(">> STEmailRecordData::STWifiRecordData()");
        this.address = address;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STEmailRecordData::init()");
        this.address = null;
        this.title = null;
        this.message = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STEmailRecordData::toString()");
        StringBuffer buffer = new StringBuffer().append(super.describe(prefix));
        // Three "++ <prefix>...=<value>" lines ending in CRLF follow the base description, in
        // address, title, message order.
        buffer.append("++ " + prefix + "m_strAdress=" + this.address + "\r\n");
        buffer.append("++ " + prefix + "m_strTitle=" + this.title + "\r\n");
        buffer.append("++ " + prefix + "m_strMsg=" + this.message + "\r\n");
        return buffer.toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STEmailRecordData::clone()");
        EmailRecordData copy = new EmailRecordData(this.address,
                this.title, this.message);
        super.copyTo(copy);
        Logger.formatLog(">> STEmailRecordData::copy()");
        // Reassigned after copyTo so the copy ends with this object's values.
        copy.address = this.address;
        copy.title = this.title;
        copy.message = this.message;
        return copy;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STEmailRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_EMAIL");
        // The constant logged above as NFC_TYPE_EMAIL.
        return 23;
    }

    /**
     * Joins address, title and message with "/"; null fields become "null". Address "a@b", title
     * "Hi" and an empty message give "a@b/Hi/", which the one-argument constructor splits back
     * into the same three values.
     */
    public final String joinFields() {
        StringBuilder builder = new StringBuilder(
                String.valueOf(this.address));
        builder.append("/");
        builder.append(this.title);
        builder.append("/");
        builder.append(this.message);
        return builder.toString();
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STEmailRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STEmailRecordData::toString()");

        // Each part begins with a newline so the heading and the three fields sit on separate
        // lines; null fields print as "null".
        String str_addr = "\n-주소 : " + this.address;
        String str_title = "\n-제목 : " + this.title;
        String str_msg = "\n-메시지 : " + this.message;

        StringBuilder builder = new StringBuilder("이메일 전송");
        builder.append(str_addr);
        builder.append(str_title);
        builder.append(str_msg);
        return builder.toString();
    }
}
