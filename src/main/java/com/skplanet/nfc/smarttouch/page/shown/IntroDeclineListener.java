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
        // Resources are released before the page is popped, the same order as IntroQuitListener.
        page.releaseResources();
        AppRegistry.getDbManager().popPage();
    }
}
