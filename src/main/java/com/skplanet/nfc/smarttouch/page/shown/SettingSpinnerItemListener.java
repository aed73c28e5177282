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
        // other position leaves the size unchanged but still rebuilds the list below.
        switch (position) {
            case 0:
                AppRegistry.getSettingManager().setHistorySize("20");
                break;
            case 1:
                AppRegistry.getSettingManager().setHistorySize("50");
                break;
            case 2:
                AppRegistry.getSettingManager().setHistorySize("100");
                break;
            case 3:
                AppRegistry.getSettingManager().setHistorySize("200");
                break;
        }

        // The list is rebuilt so the row shows the new size. An exception is logged.
        try {
            page.startPushPage2();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
