package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ReadActionCancelListener implements DialogInterface.OnCancelListener {
    final STNFCReadActionPage page;

    ReadActionCancelListener(STNFCReadActionPage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling the popup also closes the page, so every way of closing it leaves the page.
        Logger.formatLog(">> onPopupCancelListener::onCancel()");
        AppRegistry.getPageManager().popPage();
    }
}
