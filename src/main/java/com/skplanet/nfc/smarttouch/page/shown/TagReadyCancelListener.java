/*
 * Pops the current page when a dialog on the tag ready page is cancelled, the same action
 * CancelDialogListener takes.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TagReadyCancelListener implements DialogInterface.OnCancelListener {

    final STNFCWizardTagReadyPage page;

    TagReadyCancelListener(STNFCWizardTagReadyPage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.formatLog(">> onCancelListener::onCancel()");
        AppRegistry.getPageManager().popPage();
    }
}
