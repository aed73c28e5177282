package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AgreeRejectClickListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    AgreeRejectClickListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Logger.formatLog(">> STIntroPage:Agree App Info : Reject");
        // exit runs before the page finishes. Cancelling the agreement takes the same path.
        AppRegistry.exit();
        page.finish();
    }
}
