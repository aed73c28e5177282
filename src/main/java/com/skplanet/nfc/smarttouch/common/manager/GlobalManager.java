/*
 * Holds one process-wide boolean flag, written by setStarted and read by isStarted, and each call
 * is logged.
 */
package com.skplanet.nfc.smarttouch.common.manager;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class GlobalManager {
    /**
     * The flag is false until setStarted is called and is shared by every caller in the process.
     */
    private static boolean started = false;
    
    public static void setStarted(boolean bStartAAR) {
        Logger.formatLog(">> STGlobalManager::setStartAAR() bStartAAR[" + bStartAAR + "]");

        started = bStartAAR;
    }

    public static boolean isStarted() {
        Logger.formatLog(">> STGlobalManager::isStartAAR()");

        Logger.formatLog("++ m_bStartAAR=" + started);

        return started;
    }
}
