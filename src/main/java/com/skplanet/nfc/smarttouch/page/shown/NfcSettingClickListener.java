/*
 * Positive button of a dialog on the tag ready page that opens the NFC settings. If no activity
 * can handle that, it shows a not-supported message instead.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;

final class NfcSettingClickListener implements DialogInterface.OnClickListener {

    final STNFCWizardTagReadyPage page;

    NfcSettingClickListener(STNFCWizardTagReadyPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.formatLog(">> onPositiveClickListener::onClick()");
        try {
            AppLauncher.openNfcSettings(page);
            // dismiss runs only when openNfcSettings returns without throwing.
            dialog.dismiss();
        } catch (ActivityNotFoundException err) {
            // When the settings activity is missing, dismiss is skipped and a dialog is shown with
            // only an OK button, which is wired to the page's errorClickListener.
            Logger.logException(err);
            page.showMsgDialogWithCancel(
                    page,
                    page.getString(
                            R.string.nfc_setting_title),
                    page.getString(
                            R.string.not_supported_nfc),
                    page.getString(
                            R.string.ok),
                    null, page.errorClickListener,
                    null, null);
        }
    }
}
