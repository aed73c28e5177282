/*
 * Retry button on the intro page that runs the page's checkUpgradeVersion again.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

final class IntroRetryClickListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    IntroRetryClickListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        page.checkUpgradeVersion();
    }
}
