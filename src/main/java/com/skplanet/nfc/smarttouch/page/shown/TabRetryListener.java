/*
 * Dialog button on the main page that reselects the tab it was built with, only when that tab is
 * the NFC wizard state tab; other tab ids are ignored.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TabRetryListener implements DialogInterface.OnClickListener {

    final STMainPage page;

    private final int tabId;

    TabRetryListener(STMainPage page, int tabId) {
        this.page = page;
        this.tabId = tabId;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Logger.formatLog(">> STMainPage::showSEIOAgentInstall::onClick()");
        if (tabId == R.id.TAB_ID_NFC_WIZARD_STATE) {
            page.selectTab(tabId);
        }
    }
}
