/*
 * Splits the email entry of the job dialog into three fields and stores them as page.emailData.
 * The second field is shown through updateEmailSetting and the page is marked modified. Null check
 * data changes nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.EmailRecordData;

final class EmailSettingDialogListener implements DialogInterface.OnClickListener {
    final EmailSettingClickListener clickListener;

    EmailSettingDialogListener(EmailSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> onClickEmailSetting::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that
        // EmailSettingClickListener stored.
        WizardEditCheckData cData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + cData);
        if (cData != null) {
            // The limit of 3 leaves further slashes in the last field, so "a/b/c/d" gives "a",
            // "b", "c/d"; a string with fewer than three fields makes params[2] throw.
            String[] params = cData.getEmail().split("/", 3);
            clickListener.page.emailData = new EmailRecordData(params[0], params[1], params[2]);
            Logger.log(">> onClickEmailSetting::getAppStart() == " + clickListener.page.emailData.joinFields());
            clickListener.page.updateEmailSetting(params[1]);
            clickListener.page.setModified(true);
        }
    }
}
