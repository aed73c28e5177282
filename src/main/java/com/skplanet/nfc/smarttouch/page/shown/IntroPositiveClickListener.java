/*
 * The positive button of the intro dialog calls requestInstallRequireApkFile with true; the
 * negative button and the cancel path pass false.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class IntroPositiveClickListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    IntroPositiveClickListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Logger.formatLog(">> STIntroPage::init::PositiveonClick()");
        STIntroPage.requestInstallRequireApkFile(page, true);
    }
}
