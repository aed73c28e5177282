/*
 * Pops the current page from the page manager when a dialog on the tag ready page is cancelled,
 * with no tag mode check.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

    final STNFCWizardTagReadyPage page;

    CancelDialogListener(STNFCWizardTagReadyPage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.formatLog(">> onCancelDlgListener::onCancel()");
        AppRegistry.getPageManager().popPage();
    }
}
