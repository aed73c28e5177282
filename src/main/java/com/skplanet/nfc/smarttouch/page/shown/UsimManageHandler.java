/*
 * Handler for the USIM manage page that logs each message's what code and then passes the message
 * to the default Handler.handleMessage. It has no handling of its own for any message.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class UsimManageHandler extends Handler {
    final STNFCUsimManagePage page;

    /**
     * The implicit Handler() super call binds this handler to the looper of the thread that
     * constructs it.
     */
    UsimManageHandler(STNFCUsimManagePage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.formatLog(">> STNFCUsimManagePage::handleMessage()");
        Logger.formatLog("++ msg.what=" + msg.what);
        int what = msg.what;

        super.handleMessage(msg);
    }
}
