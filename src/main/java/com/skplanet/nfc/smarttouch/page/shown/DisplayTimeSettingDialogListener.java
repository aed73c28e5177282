/*
 * Builds page.displayTimeSettingData from the display-time entry of the job dialog in
 * page.alertDialog. It then passes that record's time to updateDisplayTimeSetting and marks the
 * page modified. Null check data leaves the page untouched.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.DisplayTimeSettingRecordData;

final class DisplayTimeSettingDialogListener implements DialogInterface.OnClickListener {

    final DisplayTimeSettingClickListener clickListener;

    DisplayTimeSettingDialogListener(DisplayTimeSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> showJobDialog::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that
        // DisplayTimeSettingClickListener stored.
        WizardEditCheckData cData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + cData);
        if (cData != null) {
            clickListener.page.displayTimeSettingData = new DisplayTimeSettingRecordData(cData.getDisplayTimeSetting());
            Logger.log(">> onClickDisplayTimeSetting::getAppStart() == " + clickListener.page.displayTimeSettingData.getTime());
            // The time is read back from the new record, so the row shows what
            // displayTimeSettingData holds rather than the raw entry.
            clickListener.page.updateDisplayTimeSetting(clickListener.page.displayTimeSettingData.getTime());
            clickListener.page.setModified(true);
        }
    }
}
