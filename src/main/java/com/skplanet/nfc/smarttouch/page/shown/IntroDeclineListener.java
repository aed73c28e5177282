package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;

final class IntroDeclineListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    IntroDeclineListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // The upgrade opens in the store before the page is popped, the same order as IntroQuitListener.
        STIntroPage.moveUpgradeApp(page);
        AppRegistry.getPageManager().popPage();
    }
}
