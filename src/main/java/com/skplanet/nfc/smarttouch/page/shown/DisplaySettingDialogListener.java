/*
 * Turns the display entry from the job dialog in page.alertDialog into a DisplaySettingRecordData
 * kept as page.displaySettingData. It then passes that record's brightness to updateDisplaySetting
 * and marks the page modified. Null check data leaves the page untouched.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.DisplaySettingRecordData;

final class DisplaySettingDialogListener implements DialogInterface.OnClickListener {
    final DisplaySettingClickListener clickListener;

    DisplaySettingDialogListener(DisplaySettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> showJobDialog::onClick()");

        // The cast expects page.alertDialog to still be the JobDialog that
        // DisplaySettingClickListener stored.
        WizardEditCheckData nCheckData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + nCheckData);
        if (nCheckData != null) {
            clickListener.page.displaySettingData = new DisplaySettingRecordData(nCheckData.getDisplaySetting());
            Logger.log(">> onClickDisplaySetting::getAppStart() == " + clickListener.page.displaySettingData.getBrightness());
            // Brightness is taken from the new record rather than the raw entry, so the row
            // matches what displaySettingData holds.
            clickListener.page.updateDisplaySetting(clickListener.page.displaySettingData.getBrightness());
            clickListener.page.setModified(true);
        }
    }
}
