/*
 * Dialog click handler that sends an enable request, puts the page into menu mode and shows a
 * loading dialog with the main-card message.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;

final class TransportationEnableClickListener implements DialogInterface.OnClickListener {
    final STNFCMainCardSettingPage page;

    TransportationEnableClickListener(STNFCMainCardSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The reply arrives in MainCardSettingConnection.onResultAPI, which dismisses mainCardSetDialog.
        // Argument 1 here differs from the 2 used by CreditEnableClickListener.
        page.transportation.requestTransportationEnable(1);

        STNFCMainCardSettingPage.updateMenuMode(page, true);
        // The dialog goes into page.mainCardSetDialog, so that ClosePageTask or the failure branch
        // in MainCardSettingConnection can dismiss it and null the field.
        page.mainCardSetDialog = page.showLoadingDialogWithMessage(page,
                page.getString(R.string.dlg_setting_title),
                page.getString(R.string.dlg_setting_main_card_message)
        );
    }
}
