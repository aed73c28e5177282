package com.skplanet.nfc.smarttouch.page.shown;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Runs 300 ms after a successful TRANSPORTATION_ENABLE result. It re-pushes the page, refreshes
 * the list and title, unblocks the background and dismisses the loading dialog.
 */
final class ClosePageTask implements Runnable {
    final MainCardSettingConnection connection;
    ClosePageTask(MainCardSettingConnection connection) {
        this.connection = connection;
    }
    @Override
    public final void run() {
        connection.page.startPushPage2();

        //리스트 초기화
        connection.page.trafficCardAdapter.refresh();
        connection.page.updateTrafficCardTitle();
        connection.page.setBgBlocked(false);

        if (connection.page.dialog2 != null) {
            Logger.formatLog("++ m_dlgMainCardSet.dismiss()");
            connection.page.dialog2.dismiss();
            connection.page.dialog2 = null;
        }
    }
}
