/*
 * Splits the SMS entry of the job dialog into two fields that become page.smsData. The first field
 * is shown through updateSmsSetting and the page is marked modified. Null check data leaves the
 * page unchanged.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.SmsRecordData;

final class SmsSettingDialogListener implements DialogInterface.OnClickListener {
    final SmsSettingClickListener clickListener;

    SmsSettingDialogListener(SmsSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> onClickSmsSetting::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that SmsSettingClickListener
        // stored.
        WizardEditCheckData nCheckData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + nCheckData);
        if (nCheckData != null) {
            // The limit of 2 keeps every later slash in the second field, so "x/y/z" gives "x" and
            // "y/z"; a string without a slash makes params[1] throw.
            String[] params = nCheckData.getSms().split("/", 2);
            clickListener.page.smsData = new SmsRecordData(params[0], params[1]);
            Logger.log(">> onClickSmsSetting::getAppStart() == " + clickListener.page.smsData.getText());
            clickListener.page.updateSmsSetting(params[0]);
            clickListener.page.setModified(true);
        }
    }
}
