package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class SettingSpinnerItemListener implements AdapterView.OnItemClickListener {
    final STNFCSettingPage page;

    SettingSpinnerItemListener(STNFCSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.formatLog("++ LISTITEM_NFCW_SETTING_RL_SPINNER_STYLE");

        // Positions 0 to 3 map to page sizes "20", "50", "100" and "200", stored as strings. Any
        // other position leaves the size unchanged but still runs the refresh below.
        switch (position) {
            case 0:
                AppRegistry.getAccountManager().setPageSize("20");
                break;
            case 1:
                AppRegistry.getAccountManager().setPageSize("50");
                break;
            case 2:
                AppRegistry.getAccountManager().setPageSize("100");
                break;
            case 3:
                AppRegistry.getAccountManager().setPageSize("200");
                break;
        }

        // Refresh, pop and push run in this order. An exception is logged and skips the steps
        // after it.
        try {
            page.refreshPageSizeText();
            page.startPopPage();
            page.startPushPage2();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
