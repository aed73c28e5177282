/*
 * When the intro page's dialog is cancelled, it calls requestInstallRequireApkFile with false, the
 * same call the negative button makes.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class IntroCancelListener implements DialogInterface.OnCancelListener {

    final STIntroPage page;

    IntroCancelListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.formatLog(">> STIntroPage::init::onCancel()");
        STIntroPage.requestInstallRequireApkFile(page, false);
    }
}
