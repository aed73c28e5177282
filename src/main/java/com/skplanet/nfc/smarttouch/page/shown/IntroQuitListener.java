package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;

final class IntroQuitListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    IntroQuitListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {

        // Opens the upgrade in the store first, then leaves through popPage, the same order as decline.
        STIntroPage.moveUpgradeApp(page);
        AppRegistry.getPageManager().popPage();
    }
}
