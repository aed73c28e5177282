/*
 * Opens the URL/URI job choice dialog only while page.isClickEnabled() is true, and keeps the
 * returned dialog in page.alertDialog so UrlUriSettingDialogListener can read the entered address
 * back on confirm.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class UrlUriSettingClickListener implements View.OnClickListener {

    final STNFCWizardLivingRootPage page;

    UrlUriSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickUrlUriSetting::onClick()");

        String[] items = {"21"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickUrlUriSetting::isEnableClickEvent()");
            page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new UrlUriSettingDialogListener(this));
        }
    }
}
