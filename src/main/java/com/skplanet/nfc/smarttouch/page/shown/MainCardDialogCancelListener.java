/*
 * Cancel listener for the page's main card dialog; cancelling only writes a log line and changes
 * no page state.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class MainCardDialogCancelListener implements DialogInterface.OnCancelListener {
    final STNFCUsimManagePage page;

    MainCardDialogCancelListener(STNFCUsimManagePage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.formatLog("++ m_dlgMainCardSet.onCancel()");
    }
}
