/*
 * Takes the call entry from the job dialog held in page.alertDialog and wraps it in a
 * CallRecordData kept as page.callData. It then shows that record's phone number through
 * updateCallSetting and marks the page modified. Null check data leaves everything unchanged.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.CallRecordData;

final class CallSettingDialogListener implements DialogInterface.OnClickListener {
    final CallSettingClickListener clickListener;

    CallSettingDialogListener(CallSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> showJobDialog::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that
        // CallSettingClickListener stored.
        WizardEditCheckData nCheckData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData="
                + nCheckData);
        if (nCheckData != null) {
            clickListener.page.callData = new CallRecordData(nCheckData.getCall());
            Logger.log(">> onClickCallSetting::getAppStart() == " + clickListener.page.callData.getPhoneNumber());
            // The number is read back from callData, so the row shows what the record actually
            // holds.
            clickListener.page.updateCallSetting(clickListener.page.callData.getPhoneNumber());
            clickListener.page.setModified(true);
        }
    }
}
