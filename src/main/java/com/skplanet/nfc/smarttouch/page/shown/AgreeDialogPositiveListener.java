/*
 * Handles the positive button of the main page's agreement dialog by passing the tab id it was
 * built with to startPushPage3.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AgreeDialogPositiveListener implements DialogInterface.OnClickListener {

    final STMainPage page;

    private final int tabId;

    AgreeDialogPositiveListener(STMainPage page, int tabId) {
        this.page = page;
        this.tabId = tabId;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Logger.formatLog(">> STMainPage::m_dlgAgree:onClick - positive");
        // Unlike the negative listener, no tab check is made, so every tab goes on.
        page.startPushPage3(tabId);
    }
}
