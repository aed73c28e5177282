/*
 * Does the same as SktTransitInstallAltClickListener. It launches a fixed app package with the
 * page, or opens a fixed product id when that launch fails.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

final class SktTransitInstallClickListener implements DialogInterface.OnClickListener {
    final STNFCMainCardSettingPage page;
    SktTransitInstallClickListener(STNFCMainCardSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (!StringUtil.isNull("com.skt.skaf.a000as00tm")) {
            // A false result from launchApp is what sends control to
            // AppLauncher.launchTstoreProduct below.
            if (!AppLauncher.launchApp(page, "com.skt.skaf.a000as00tm", 0)) {
                if (!StringUtil.isNull("0000145201")) {
                    AppLauncher.launchTstoreProduct(page.getApplicationContext(), "0000145201");
                }
            }
        }
    }
}
