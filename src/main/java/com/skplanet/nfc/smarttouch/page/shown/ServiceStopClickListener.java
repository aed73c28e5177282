/*
 * Leaves the USIM manage page when the dialog button is pressed by popping it from the page
 * manager.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ServiceStopClickListener implements DialogInterface.OnClickListener {
    final STNFCUsimManagePage page;

    ServiceStopClickListener(final STNFCUsimManagePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            AppRegistry.getPageManager().popPage();
        } catch (Exception e1) {
            Logger.logException(e1);
        }
    }
}
