package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AppSettingClickListener implements View.OnClickListener {
    final STNFCWizardLivingRootPage page;

    AppSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickAppSetting::onClick()");

        String[] items = {"18"};

        if (page.isClickEnabled()) {
            Logger.log(">> onClickAppSetting::isEnableClickEvent()");
            // This uses showJobDialog with page.jobList and a true flag instead of
            // showChoiceDialog. The returned dialog still replaces page.alertDialog.
            page.alertDialog = page.showJobDialog(page, "작업설정", items, page.jobList, page.selectedIndex, true, new AppSettingClickListener2(this));
        }
    }
}
