/*
 * Cancel listener for the tag ready page's progress dialog; it only logs the cancel and leaves the
 * page and its tag mode as they were.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final STNFCWizardTagReadyPage page;

    ProgressCancelListener(STNFCWizardTagReadyPage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.formatLog("++ m_dlgProgress.onCancel()");
    }
}
