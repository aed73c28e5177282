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

        // Releases page resources first, then leaves through popPage, the same order as decline.
        page.releaseResources();
        AppRegistry.getDbManager().popPage();
    }
}
