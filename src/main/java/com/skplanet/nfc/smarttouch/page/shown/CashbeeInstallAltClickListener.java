/*
 * Dialog click handler that tries to open a fixed app package through AppLauncher.launchApp and,
 * if that fails, opens a fixed product id with the page's application context.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

final class CashbeeInstallAltClickListener implements DialogInterface.OnClickListener {
    final STNFCMainCardSettingPage page;
    CashbeeInstallAltClickListener(STNFCMainCardSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (!StringUtil.isNull("com.ebcard.skcashbee")) {
            // The fallback runs only when launchApp returns false. Each step also needs
            // StringUtil.isNull to report its literal as not null.
            if (!AppLauncher.launchApp(page, "com.ebcard.skcashbee", 0)) {
                if (!StringUtil.isNull("0000275511")) {
                    AppLauncher.launchTstoreProduct(page.getApplicationContext(), "0000275511");
                }
            }
        }
    }
}
