/*
 * Toggles the Wi-Fi setting from the clicked view's tag: "1" passes "0" to page.updateWifiSetting,
 * while "0", null or any other tag passes "1".
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class WifiSettingClickListener implements View.OnClickListener {
    final STNFCWizardLivingRootPage page;

    WifiSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickWifiSetting::onClick()");

        page.updateWifiSetting("1".equals(v.getTag()) ? "0" : "1");
    }
}
