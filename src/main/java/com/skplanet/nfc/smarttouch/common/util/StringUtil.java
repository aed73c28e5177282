/*
 * String helpers with debug logging: a null test that also counts blank text and the literal word
 * null as empty, a digits-only test built on it, a port reader for URLs, and a logger that prints
 * long text line by line in bounded chunks.
 */
package com.skplanet.nfc.smarttouch.common.util;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

public final class StringUtil {

    /** Null 값 여부 확인 */
    public final static boolean isNull(final String strTarget) {
        Logger.formatLog(">> STUtilString::isNull()");

        // Both checks run on the trimmed text, so "  NULL " is treated as null too.
        return (strTarget == null || strTarget.trim().length() <= 0 || strTarget.trim().equalsIgnoreCase("null"));
    }

    /** Interger 여부 확인 */
    public final static boolean isInteger(final String strTarget) {
        Logger.formatLog(">> STUtilString::isInteger()");

        boolean bIsInteger = false;
        // Only ASCII digits pass; a sign, space or decimal point fails, and there is no length
        // limit, so a digit run too large for int still returns true.
        if (!isNull(strTarget) && Pattern.matches("^[0-9]+$", strTarget)) {
            bIsInteger = true;
        }
        Logger.formatLog("++ bIsInteger=" + bIsInteger);
        return bIsInteger;
    }

    /** URL 을 Port 추출 */
    public final static int extractPortFromUrl(final String strURL) {
        Logger.formatLog(">> STUtilString::extractPortFromURL()");
        Logger.formatLog("++ strURL= " + strURL);
        int nPort = 80;

        // e.g. https://host.example:444/path/page.jsp --> 444, 80 when no port can be read

        int nStartIndex = strURL.indexOf(":", 8) + 1;
        int nEndIndex = strURL.indexOf("/", nStartIndex + 1);
        if (nEndIndex < 0) {
            nEndIndex = strURL.length();
        }
        String strPort = strURL.substring(nStartIndex, nEndIndex);

        try {
            // Port text that does not parse leaves the default of 80.
            nPort = Integer.parseInt(strPort);
        } catch (NumberFormatException ex) {
        } catch (StringIndexOutOfBoundsException ex) {
        }
        return nPort;
    }

    /** 해당 스트링 라인 스플릿 */
    public final static void dumpLongString(final String strLongContents) {
        Logger.formatLog(">> STUtilString::dumpLongString()");
        final int nMaxLogLength = 3000;
        // Tokens split on CR or LF characters, so each line is logged on its own and empty lines
        // are skipped.
        StringTokenizer tk = new StringTokenizer(strLongContents, "\r\n");
        while (tk.hasMoreElements()) {
            String strTokenText = tk.nextToken();
            int nCurrentIndex = 0;
            // The loop variable only counts passes while nCurrentIndex tracks the real offset; a
            // 7000-character line logs pieces of 3000, 3000 and 1000.
            for (int i = 0; i < strTokenText.length(); i += nMaxLogLength) {
                int nEndIndex = 0;
                if (strTokenText.length() - nCurrentIndex > nMaxLogLength) {
                    nEndIndex = nMaxLogLength;
                } else {
                    nEndIndex = strTokenText.length() - nCurrentIndex;
                }
                String strSub = strTokenText.substring(nCurrentIndex, nCurrentIndex + nEndIndex);
                nCurrentIndex += nEndIndex;
                Logger.formatLog(strSub);
            }
        }
    }
}
