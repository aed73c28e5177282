/*
 * Handles the confirm button of the finish dialog. It calls page.discardChanges() and then pops
 * the current page from the page manager, in that order.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;

final class FinishConfirmListener implements DialogInterface.OnClickListener {

    final STNFCWizardLivingRootPage page;

    FinishConfirmListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The edits are dropped, then the page is closed.
        page.discardChanges();
        AppRegistry.getPageManager().popPage();
    }
}
