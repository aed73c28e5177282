/*
 * Intro page button that asks SEUtility to install the SEIO agent through the store. It then
 * disables the next page, waits one second if that call returned true, and rechecks the upgrade
 * version.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class SeioInstallClickListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    SeioInstallClickListener(STIntroPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.formatLog(">> STMainPage::showSEIOAgentInstall::onClick()");
        // The result only decides whether to wait. disableNextPage and checkUpgradeVersion
        // run either way.
        boolean bRetForSEIO = SEUtility.installSEIOAgentByStore(
                page.getApplicationContext(),
                1, 
                4);
        Logger.formatLog("++ bRetForSEIO= "
                + bRetForSEIO);
        STIntroPage.disableNextPage(page);
        if (bRetForSEIO) {
            try {
                // The sleep runs on the thread that delivers the click, so nothing else is handled
                // on it for that second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupted wait is only logged; the upgrade check below still runs.
                Logger.logException(e);
            }
        }
        page.checkUpgradeVersion();
    }

}
