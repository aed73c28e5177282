/*
 * Caps an edit field at 200 bytes in the given charset rather than 200 characters. Each insert is
 * checked against the bytes left once the text it replaces is removed. If it is too long, it is
 * shortened one character at a time until it fits.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

final class ByteLengthInputFilter implements InputFilter {

    final STNFCWizardBasicMemoPage page;
    private Context context;
    private int maxBytes;
    private String charset;

    public ByteLengthInputFilter(STNFCWizardBasicMemoPage page, Context context, String charset) {
        this.page = page;
        this.context = context;
        this.maxBytes = 200;
        this.charset = charset;
    }

    private int getByteLength(String str) {
        return countBytes(str, this.charset);
    }

    /**
     * 입력된 String 의 바이트 length 를 구하는 함수
     *
     * @param str
     *            바이트를 구할 String.
     * @param charset
     *            문자열의 문자코드.
     * @return 문자열(input)의 바이트수
     */
    private static int countBytes(String str, String charset) {
        // Falls back to 0 when the charset is not supported, so such text counts as taking no
        // bytes.
        int count = 0;
        try {
            count = str.getBytes(charset).length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        CharSequence toastMessage = null;
        if (source.length() != 0) {
            // Bytes still free: for example, 200 minus 150 bytes already in dest leaves 50.
            int keep = maxBytes - getByteLength(dest.toString());
            if (dend - dstart > 0) {
                // The span being replaced is added back because it will be removed; replacing a
                // 10-byte span in that example leaves 60.
                keep += getByteLength(dest.subSequence(dstart, dend).toString());
            }

            if (keep < 0) {
                return "";
            } else if (getByteLength(source.toString()) > keep) {

                // Starts from start + keep characters, the most that could fit if each took one
                // byte, clamped to the source length.
                int newChars = start + keep, sourceLength = source.length();
                if (newChars > sourceLength) {
                    newChars = sourceLength;
                }

                // shorten the inserted text until it fits into the remaining bytes
                for (; newChars > start; newChars--) {
                    CharSequence filteredChars = source.subSequence(start, newChars);
                    if (getByteLength(filteredChars.toString()) <= keep) {
                        return filteredChars;
                    }
                }
                return "";

            }
        }
        // Returning null tells Android to accept the source unchanged; this is reached for
        // deletions (empty source) and for inserts that fit.
        return toastMessage;
    }
}
