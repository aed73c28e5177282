/*
 * Main page button that asks SEUtility to install the SEIO agent through the store, with the same
 * arguments as the intro page's listener, but ignores the result and does nothing afterwards.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class SeioInstallMainListener implements DialogInterface.OnClickListener {

    final STMainPage page;

    SeioInstallMainListener(STMainPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.formatLog(">> STMainPage::showSEIOAgentInstall::onClick()");

        SEUtility.installSEIOAgentByStore(
                page.getApplicationContext(),
                1,
                4);
    }
}
