/*
 * Opens the display job choice dialog only while page.isClickEnabled() is true, and keeps the
 * returned dialog in page.alertDialog so DisplaySettingDialogListener can read the chosen value
 * back on confirm.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class DisplaySettingClickListener implements View.OnClickListener {
    final STNFCWizardLivingRootPage page;

    DisplaySettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickDisplaySetting::onClick()");

        String[] items = {"15"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickDisplaySetting::isEnableClickEvent()");
            page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new DisplaySettingDialogListener(this));
        }
    }
}
