/*
 * Opens the calendar job choice dialog only while page.isClickEnabled() is true. The returned
 * dialog is stored in page.alertDialog so that CalendarSettingDialogListener can read the user's
 * entries back from it when they confirm.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CalendarSettingClickListener implements View.OnClickListener {
    final STNFCWizardLivingRootPage page;

    CalendarSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickCalendarSetting::onClick()");

        String[] items = {"23"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickCalendarSetting::isEnableClickEvent()");
            page.alertDialog = page.showChoiceDialog(page, "작업설정", items, page.selectedIndex, new CalendarSettingDialogListener(this));
        }
    }
}
