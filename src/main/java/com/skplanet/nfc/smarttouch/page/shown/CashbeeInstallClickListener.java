/*
 * Does the same as CashbeeInstallAltClickListener. It launches a fixed app package with the page,
 * or opens a fixed product id when that launch fails.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

final class CashbeeInstallClickListener implements DialogInterface.OnClickListener {
    final STNFCMainCardSettingPage page;

    CashbeeInstallClickListener(STNFCMainCardSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (!StringUtil.isNull("com.ebcard.skcashbee")) {
            // A false result from launchApp is what sends control to
            // AppLauncher.launchTstoreProduct below.
            if (!AppLauncher.launchApp(page, "com.ebcard.skcashbee", 0)) {
                if (!StringUtil.isNull("0000275511")) {
                    AppLauncher.launchTstoreProduct(page.getApplicationContext(), "0000275511");
                }
            }
        }
    }
}
