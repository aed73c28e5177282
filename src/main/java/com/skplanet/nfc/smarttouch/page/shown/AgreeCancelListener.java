package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AgreeCancelListener implements DialogInterface.OnCancelListener {

    final STIntroPage page;

    AgreeCancelListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.formatLog(">> STIntroPage:Agree App Info : Cancel");
        // Cancelling the agreement is treated like rejecting it: exit runs, then the page
        // finishes.
        AppRegistry.exit();
        page.finish();
    }
}
