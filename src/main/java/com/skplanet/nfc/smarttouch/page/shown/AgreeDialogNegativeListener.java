/*
 * Handles the negative button of the main page's agreement dialog for one tab: only when that tab
 * is the NFC wizard state tab does it still go on to startPushPage3 with it.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AgreeDialogNegativeListener implements DialogInterface.OnClickListener {

    final STMainPage page;

    private final int tabId;

    AgreeDialogNegativeListener(STMainPage page, int tabId) {
        this.page = page;
        this.tabId = tabId;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Logger.formatLog(">> STMainPage::m_dlgAgree:onClick - negative");
        // For any other tab id, declining has no effect here.
        if (tabId == R.id.TAB_ID_NFC_WIZARD_STATE) {
            page.startPushPage3(tabId);
        }
    }

}
