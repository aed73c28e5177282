package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class IntroConfirmListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    IntroConfirmListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.formatLog(">> STIntroPage::onClick()");
        // Unlike decline and quit, confirming pops the page without opening the upgrade in the store.
        AppRegistry.getPageManager().popPage();
    }
}
