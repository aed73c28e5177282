/*
 * Opens the display-time job choice dialog only while page.isClickEnabled() is true, storing the
 * returned dialog in page.alertDialog so DisplayTimeSettingDialogListener can read the chosen time
 * back on confirm.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class DisplayTimeSettingClickListener implements View.OnClickListener {

    final STNFCWizardLivingRootPage page;

    DisplayTimeSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickDisplayTimeSetting::onClick()");

        String[] items = {"16"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickDisplayTimeSetting::isEnableClickEvent()");
            page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new DisplayTimeSettingDialogListener(this));
        }
    }
}
