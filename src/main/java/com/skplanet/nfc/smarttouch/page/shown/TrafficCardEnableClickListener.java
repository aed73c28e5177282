/*
 * Dialog click handler that asks page.transportation to enable the pending card, puts the page
 * into menu mode and stores a loading dialog in page.mainCardSetDialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;

final class TrafficCardEnableClickListener implements DialogInterface.OnClickListener {
    final STNFCMainCardSettingPage page;

    TrafficCardEnableClickListener(STNFCMainCardSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // pendingMainCardAid is read at click time. SetPostPayTask reads the same field later to
        // pick the post-pay card.
        page.transportation.requestEnableTransportation(page.pendingMainCardAid);

        STNFCMainCardSettingPage.updateMenuMode(page, true);
        page.mainCardSetDialog = page.showLoadingDialogWithMessage(page,
                page.getString(R.string.dlg_setting_title),
                page.getString(R.string.dlg_setting_main_traffic_card_message)
        );
    }
}
