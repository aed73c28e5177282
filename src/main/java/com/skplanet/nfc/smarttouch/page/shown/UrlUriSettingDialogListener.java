/*
 * Wraps the URL/URI entry from the job dialog in a MimeRecord stored as page.urlUriData. It then
 * shows that record's URI through updateUrlUriSetting and marks the page modified. Null check data
 * leaves the page untouched.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MimeRecord;

final class UrlUriSettingDialogListener implements DialogInterface.OnClickListener {

    final UrlUriSettingClickListener clickListener;

    UrlUriSettingDialogListener(UrlUriSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> showJobDialog::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that
        // UrlUriSettingClickListener stored.
        WizardEditCheckData cData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + cData);
        if (cData != null) {
            clickListener.page.urlUriData = new MimeRecord(cData.getUrluri());
            Logger.log(">> onClickUrlUriSetting::getAppStart() == " + clickListener.page.urlUriData.getUri());
            // The URI is read back from the new record, so the row shows what urlUriData holds.
            clickListener.page.updateUrlUriSetting(clickListener.page.urlUriData.getUri());
            clickListener.page.setModified(true);
        }
    }
}
