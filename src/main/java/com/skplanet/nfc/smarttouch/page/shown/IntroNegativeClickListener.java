/*
 * The negative button of the intro dialog calls requestInstallRequireApkFile with false;
 * cancelling does the same, while the positive button passes true.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class IntroNegativeClickListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    IntroNegativeClickListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Logger.formatLog(">> STIntroPage::init::onClick()");
        STIntroPage.requestInstallRequireApkFile(page, false);
    }

}
