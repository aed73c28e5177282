/*
 * Builds page.wifiData from the Wi-Fi connection entry of the job dialog in page.alertDialog. It
 * then passes the entry's first slash-separated field to updateWifiConnSetting and marks the page
 * modified. Null check data changes nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiRecordData;

final class WifiConnSettingDialogListener implements DialogInterface.OnClickListener {

    final WifiConnSettingClickListener clickListener;

    WifiConnSettingDialogListener(WifiConnSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> showJobDialog::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that
        // WifiConnSettingClickListener stored.
        WizardEditCheckData cData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + cData);
        if (cData != null) {
            // The split only feeds params[0] to the row update below; the limit of 4 leaves later
            // slashes in the last piece.
            String[] params = cData.getWifiConn().split("/", 4);
            // The record receives the whole unsplit entry, not the split fields.
            clickListener.page.wifiData = new WifiRecordData(cData.getWifiConn());
            Logger.log(">> onClickWifiConnSetting::getAppStart() == " + clickListener.page.wifiData.toPayload());
            clickListener.page.updateWifiConnSetting(params[0]);
            clickListener.page.setModified(true);
        }
    }
}
