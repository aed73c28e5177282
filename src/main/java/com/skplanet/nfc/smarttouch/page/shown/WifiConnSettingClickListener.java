/*
 * Handles a click on the Wi-Fi connection row. When the view's tag is "0" and page clicks are
 * enabled, it opens the connection choice dialog and stores it in page.alertDialog for
 * WifiConnSettingDialogListener. Any other tag, null included, calls updateWifiConnSetting("0")
 * with no dialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class WifiConnSettingClickListener implements View.OnClickListener {

    final STNFCWizardLivingRootPage page;

    WifiConnSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickWifiConnSetting::onClick()");

        String[] items = {"01"};

        if ("0".equals(v.getTag())) {
            if (page.isClickEnabled()) {
                Logger.log(">> onClickWifiConnSetting::isEnableClickEvent()");
                page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new WifiConnSettingDialogListener(this));
            }
        } else {
            page.updateWifiConnSetting("0");
        }
    }
}
