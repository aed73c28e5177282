package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;

final class ConfirmExitListener implements DialogInterface.OnClickListener {
    final STNFCWizardLivingRootPage page;

    ConfirmExitListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The edits are saved first; the page is closed only after finishWizard returns normally.
        page.finishWizard();
        AppRegistry.getPageManager().popPage();
    }
}
