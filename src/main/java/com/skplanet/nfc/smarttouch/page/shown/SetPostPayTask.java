/*
 * Delayed task posted after a successful enable-transportation result. It tries to make
 * page.pendingMainCardAid the post-pay card and shows whichever card ends up main in the adapter.
 * It then refreshes balances, list, title and menu mode and dismisses the loading dialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class SetPostPayTask implements Runnable {

    final MainCardSettingConnection connection;

    SetPostPayTask(MainCardSettingConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        // Skipped when the pending AID equals the fixed AID literal. A null pendingMainCardAid
        // passes this check and is passed to setPostPayTransportation.
        if (!"D4100000030001".equals(connection.page.pendingMainCardAid) && !"D4100000030001".equals(connection.page.pendingMainCardAid)) {
            boolean isPostPayTrans = connection.page.transportation.setPostPayTransportation(connection.page.pendingMainCardAid);
            Logger.formatLog("++ isPostPayTrans=" + isPostPayTrans);
            if (isPostPayTrans) {
                //호출이 성공했다면, 현재 선택한 것으로 바꿔준다.
                connection.page.trafficCardAdapter.setMainCardAid(connection.page.pendingMainCardAid);
            } else {
                //실패했다면, 기존 선택하였던 것으로 바꾸어준다.
                connection.page.trafficCardAdapter.setMainCardAid(connection.page.transportation.getMainPostPayTrans());
            }
        }

        connection.page.getTransBalance();

        //리스트 초기화
        connection.page.trafficCardAdapter.updateItemList();
        connection.page.updateTrafficCardTitle();
        STNFCMainCardSettingPage.updateMenuMode(connection.page, false);

        // Nulling the field after dismiss keeps later null checks in the result paths from
        // dismissing the same dialog again.
        if (connection.page.mainCardSetDialog != null) {
            Logger.formatLog("++ m_dlgMainCardSet.dismiss()");
            connection.page.mainCardSetDialog.dismiss();
            connection.page.mainCardSetDialog = null;
        }

    }
}
