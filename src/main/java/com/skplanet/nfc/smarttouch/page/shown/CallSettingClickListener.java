/*
 * Opens the call job choice dialog only while page.isClickEnabled() is true, and keeps the
 * returned dialog in page.alertDialog, where CallSettingDialogListener reads the entered number
 * back once the user confirms.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CallSettingClickListener implements View.OnClickListener {
    final STNFCWizardLivingRootPage page;

    CallSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickCallSetting::onClick()");

        String[] items = {"22"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickCallSetting::isEnableClickEvent()");
            page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new CallSettingDialogListener(this));
        }
    }
}
