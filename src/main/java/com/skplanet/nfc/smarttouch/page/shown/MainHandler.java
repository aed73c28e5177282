package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class MainHandler extends Handler {

    final STMainPage page;

    MainHandler(STMainPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.formatLog(">> STMainPage::handleMessage()");
        switch (msg.what) {
        // Message 0 ends the two-second window of the double back press. Every message, including
        // 0, is then passed to the base Handler.
        case 0:
            page.finishFlag = false;
            break;
        }

        super.handleMessage(msg);
    }

}
