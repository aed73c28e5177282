/*
 * Opens the email job choice dialog only while page.isClickEnabled() is true, and keeps the
 * returned dialog in page.alertDialog, where EmailSettingDialogListener reads the entered fields
 * back on confirm.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class EmailSettingClickListener implements View.OnClickListener {

    final STNFCWizardLivingRootPage page;

    EmailSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickEmailSetting::onClick()");

        String[] items = {"20"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickEmailSetting::isEnableClickEvent()");
            page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new EmailSettingDialogListener(this));
        }
    }
}
