/*
 * Opens the SMS job choice dialog only while page.isClickEnabled() is true, and keeps the returned
 * dialog in page.alertDialog, where SmsSettingDialogListener reads the entered fields back on
 * confirm.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class SmsSettingClickListener implements View.OnClickListener {
    final STNFCWizardLivingRootPage page;

    SmsSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickSmsSetting::onClick()");

        String[] items = {"19"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickSmsSetting::isEnableClickEvent()");
            page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new SmsSettingDialogListener(this));
        }
    }
}
