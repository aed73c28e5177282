/*
 * Turns the payload of a well-known URI record into one text URI: the first byte is expanded to a
 * scheme prefix and the remaining bytes are decoded as UTF-8. getUri, getContent and toString all
 * return that same string.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import android.nfc.NdefRecord;

import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * URI record (TYPE_WEB): a well-known RTD_URI record whose first payload byte is the prefix code
 * that NdefMessageFactory.addUriRecord writes.
 */
public final class MimeRecord extends ParsedNdefRecordData {
    private static final String[] PREFIXES = { "", "http://www.", "https://www.", "http://", "https://" };
    private final String uri;

    public MimeRecord(String uri) {
        this.uri = uri;
    }

    public static boolean isMimeRecord(NdefRecord record) {
        return record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_URI);
    }

    public static MimeRecord parseRecord(NdefRecord record) {
        return fromBytes(record.getPayload());
    }

    public static MimeRecord fromBytes(byte[] payload) {
        String prefix = payload.length > 0 && payload[0] >= 0 && payload[0] < PREFIXES.length ? PREFIXES[payload[0]] : "";
        String rest = payload.length > 0 ? new String(payload, 1, payload.length - 1, Charset.forName("UTF-8")) : "";
        return new MimeRecord(prefix + rest);
    }

    public String getUri() {
        return uri;
    }

    public String getContent() {
        return uri;
    }

    @Override
    public int getTagType() {
        return 2;
    }

    @Override
    public String toString() {
        return uri;
    }
}
