/*
 * Decodes a buffer prefix as UTF-8 text and copies bytes from one buffer into another.
 */
package com.skplanet.nfc.smarttouch.common.util;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class ByteUtils {

    public static String decodeUtf8(byte[] buf, int offset){
        String out2 = null;

        try {
            // Decodes buf[0] through buf[offset-1], so offset works as a length. On failure the
            // error is logged and null is returned.
            out2 =  new String(buf,0, offset ,"UTF8");
            out2 = out2.trim();
        } catch (Exception e) {
            Logger.logException(e);
        }
        
        return out2;
    }

    public static void copyBytes(byte[] dest, int destOffset, int count, byte[] payload, int payloadSize) {

        int offset = 0;
        // Copies min(count, payloadSize) bytes from the start of payload; for example, count 4
        // with payloadSize 2 fills dest[destOffset] and dest[destOffset+1].
        for (int idx = 0; idx < count && offset < payloadSize; ++idx, ++offset) {
            dest[idx + destOffset] = payload[offset + 0];
        }
    }

	
}
