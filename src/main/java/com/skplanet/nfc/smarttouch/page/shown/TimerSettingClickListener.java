/*
 * Handles a click on the timer row. When the view's tag is "0" and page clicks are enabled, it
 * opens the timer choice dialog and stores it in page.alertDialog for TimerSettingDialogListener.
 * Any other tag, null included, calls updateTimerSetting("0") without a dialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TimerSettingClickListener implements View.OnClickListener {

    final STNFCWizardLivingRootPage page;

    TimerSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickTimerSetting::onClick()");

        String[] items = {"14"};

        if ("0".equals(v.getTag())) {
            if (page.isClickEnabled()) {
                Logger.log(">> onClickTimerSetting::isEnableClickEvent()");
                page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new TimerSettingDialogListener(this));
            }
        } else {
            page.updateTimerSetting("0");
        }
    }
}
