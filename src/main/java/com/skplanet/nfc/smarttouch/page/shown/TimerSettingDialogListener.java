/*
 * Turns the timer entry from the job dialog in page.alertDialog into the page's timerData and its
 * two timer values, then passes "1" to updateTimerSetting. Null check data changes nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.TimerRecordData;

final class TimerSettingDialogListener implements DialogInterface.OnClickListener {

    final TimerSettingClickListener clickListener;

    TimerSettingDialogListener(TimerSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> showJobDialog::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that
        // TimerSettingClickListener stored.
        WizardEditCheckData cData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + cData);
        if (cData != null) {
            // The limit of 3 keeps further slashes in the third field, e.g. "a/b/c/d" gives "a",
            // "b", "c/d"; params[0] is never read, and fewer than three fields makes params[2]
            // throw.
            String[] params = cData.getTimer().split("/", 3);
            // The first record field is the literal "1" whatever the entry's first field holds.
            clickListener.page.timerData = new TimerRecordData("1", params[1], params[2]);
            Logger.log(">> onClickTimerSetting::getAppStart() == " + clickListener.page.timerData.getText());
            clickListener.page.timerValue1 = params[1];
            clickListener.page.timerValue2 = params[2];
            clickListener.page.updateTimerSetting("1");
        }
    }
}
