/*
 * Toggles the living wizard page's airport setting when its view is clicked, reading the current
 * state from the view's tag.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AirportSettingClickListener implements View.OnClickListener {

    final STNFCWizardLivingRootPage page;

    AirportSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(final View v) {
        Logger.formatLog(">> onClickAirportSetting::onClick()");
        // Tag "1" sets "0"; any other tag, including null, sets "1".
        page.setAirportSetting("1".equals(v.getTag()) ? "0" : "1");
    }
}
