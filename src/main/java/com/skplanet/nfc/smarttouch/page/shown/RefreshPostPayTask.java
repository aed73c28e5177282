/*
 * Delayed task posted after a card list result. When page.transportation is set, it marks the main
 * post-pay card in the adapter, rebuilds the list and marks the traffic cards usable; otherwise it
 * does nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown;

final class RefreshPostPayTask implements Runnable {
    final MainCardSettingConnection connection;
    RefreshPostPayTask(MainCardSettingConnection connection) {
        this.connection = connection;
    }
    @Override
    public final void run() {
        if (connection.page.transportation != null) {
            connection.page.trafficCardAdapter.setMainCardAid(connection.page.transportation.getMainPostPayTrans());
            connection.page.trafficCardAdapter.updateItemList();
            STNFCMainCardSettingPage.updateTrafficCardUsable(connection.page, true);
        }
    }
}
