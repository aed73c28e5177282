package com.skplanet.nfc.smarttouch.page.shown;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Runs 300 ms after a successful TRANSPORTATION_ENABLE result. It reads the balances, refreshes
 * the list and title, unblocks the background and dismisses the loading dialog.
 */
final class ClosePageTask implements Runnable {
    final MainCardSettingConnection connection;
    ClosePageTask(MainCardSettingConnection connection) {
        this.connection = connection;
    }
    @Override
    public final void run() {
        connection.page.getTransBalance();

        //리스트 초기화
        connection.page.trafficCardAdapter.updateItemList();
        connection.page.updateTrafficCardTitle();
        STNFCMainCardSettingPage.updateMenuMode(connection.page, false);

        if (connection.page.mainCardSetDialog != null) {
            Logger.formatLog("++ m_dlgMainCardSet.dismiss()");
            connection.page.mainCardSetDialog.dismiss();
            connection.page.mainCardSetDialog = null;
        }
    }
}
