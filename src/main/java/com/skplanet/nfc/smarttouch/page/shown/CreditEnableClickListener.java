/*
 * Dialog click handler that sends an enable request, puts the page into menu mode and shows a
 * loading dialog with the main-card message.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;

final class CreditEnableClickListener implements DialogInterface.OnClickListener {
    final STNFCMainCardSettingPage page;

    CreditEnableClickListener(STNFCMainCardSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Same flow as TransportationEnableClickListener but with argument 2. The result handler
        // dismisses mainCardSetDialog.
        page.transportation.requestTransportationEnable(2);

        STNFCMainCardSettingPage.updateMenuMode(page, true);
        // The dialog is stored in page.mainCardSetDialog, where MainCardSettingConnection,
        // ClosePageTask and SetPostPayTask look for it, dismiss it and null the field.
        page.mainCardSetDialog = page.showLoadingDialogWithMessage(page,
                page.getString(R.string.dlg_setting_title),
                page.getString(R.string.dlg_setting_main_card_message)
        );
    }
}
