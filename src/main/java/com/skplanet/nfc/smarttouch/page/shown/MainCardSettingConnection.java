/*
 * Receives the SEM service callbacks for the main card setting page and turns them into page
 * updates. Results of the two enable request types either post a 300 ms delayed task on success
 * (ClosePageTask or SetPostPayTask) or show an error dialog and reset the page on failure. A card
 * list result fills trafficCardAdapter and posts RefreshPostPayTask. Both enable paths end by
 * dismissing and clearing page.mainCardSetDialog, either here or in the posted task. Connection
 * events for the "STD_TRP" and "STD_CRD" components load or disable the matching card data.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Handler;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.ArrayList;

final class MainCardSettingConnection extends SEManagerConnection {
    /**
     * The page that every callback here updates. The posted tasks reach it through
     * connection.page, so they act on the same instance.
     */
    final STNFCMainCardSettingPage page;
    MainCardSettingConnection(STNFCMainCardSettingPage page) {
        this.page = page;
    }

    @Override
    public final void onDispatchAPI(SEMDispatchData dispatch){
        Logger.formatLog(">> STNFCMainCardSettingPage::onDispatchAPI()");
        Logger.formatLog("++ dispatch.getStatus() : "+dispatch.getStatus());
        Logger.formatLog("++ dispatch.getMessage() : "+dispatch.getMessage());
    }

    @Override
    public final void onResultAPI(SEMResultData result) {
        Logger.formatLog(">> STNFCMainCardSettingPage::onResultAPI()");

        // Only three result types are handled. Any other type goes straight to the TextView
        // updates at the end.
        if (APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_ENABLE.equals(result.getType())) {
            if (APIResultCode.SUCCESS.equals(result.getResultCode())) {
                //메인 교통카드 변경이 확인되었습니다.
                page.logTopActivity(page.getResources().getString(R.string.page_nfcw_maincardsetting_toast_changed_main));

                // new Handler() binds to the looper of the thread that delivers this result.
                // ClosePageTask runs there 300 ms later, reads balances and dismisses the loading
                // dialog.
                Handler h = new Handler();
                h.postDelayed(new ClosePageTask(this), 300);
            } else {
                //메인 교통카드 변경에 실패하였습니다.
                Logger.formatLog("++ getCode=" + result.getResultCode().getCode());
                Logger.formatLog("++ getMessage=" + result.getResultCode().getMessage());

                page.getTransBalance();
                // The error text is the resource message followed by the result code in brackets,
                // so code C shows as message[C]. Only the OK label is passed; the remaining
                // arguments are null.
                page.showMsgDialogWithCancel(page,
                        page.getString(R.string.set_main_card_error_title),
                        page.getString(R.string.set_main_card_error_message) + "[" + result.getResultCode().getCode() + "]",
                        page.getString(R.string.ok), null, null, null, null);

                // A failed change marks the traffic cards usable again. The list and title are
                // then rebuilt from the adapter's current state, and menu mode is left.
                STNFCMainCardSettingPage.updateTrafficCardUsable(page, true);

                //리스트 초기화
                page.trafficCardAdapter.updateItemList();
                page.updateTrafficCardTitle();
                STNFCMainCardSettingPage.updateMenuMode(page, false);

                // Dismiss and null the loading dialog that the enable click listeners stored in
                // mainCardSetDialog, so later checks see it is gone.
                if (page.mainCardSetDialog != null) {
                    Logger.formatLog("++ m_dlgMainCardSet.dismiss()");
                    page.mainCardSetDialog.dismiss();
                    page.mainCardSetDialog = null;
                }
            }
        }  else if (APITypeCode.STD_TRP_REQUEST_ENABLE_TRANSPORTATION.equals(result.getType())) {
            // Same success and failure handling as above, except the delayed task is
            // SetPostPayTask, which may also apply page.pendingMainCardAid before it refreshes.
            if (APIResultCode.SUCCESS.equals(result.getResultCode())) {
                page.logTopActivity(page.getResources().getString(R.string.page_nfcw_maincardsetting_toast_changed_main));

                Handler h = new Handler();
                h.postDelayed(new SetPostPayTask(this), 300);
            } else {
                //메인 교통카드 변경에 실패하였습니다.
                Logger.formatLog("++ getCode=" + result.getResultCode().getCode());
                Logger.formatLog("++ getMessage=" + result.getResultCode().getMessage());

                page.getTransBalance();
                page.showMsgDialogWithCancel(page,
                        page.getString(R.string.set_main_card_error_title),
                        page.getString(R.string.set_main_card_error_message) + "[" + result.getResultCode().getCode() + "]",
                        page.getString(R.string.ok), null, null, null, null);

                STNFCMainCardSettingPage.updateTrafficCardUsable(page, true);

                //리스트 초기화
                page.trafficCardAdapter.updateItemList();
                page.updateTrafficCardTitle();
                STNFCMainCardSettingPage.updateMenuMode(page, false);

                if (page.mainCardSetDialog != null) {
                    Logger.formatLog("++ m_dlgMainCardSet.dismiss()");
                    page.mainCardSetDialog.dismiss();
                    page.mainCardSetDialog = null;
                }
            }
        } else if (APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_LIST.equals(result.getType())) {
            // The result data is cast straight to ArrayList and given to the adapter.
            // RefreshPostPayTask later marks the main post-pay card, if page.transportation is
            // set.
            ArrayList cards = (ArrayList) result.getData();
            page.trafficCardAdapter.setTrafficCardList(cards);

            Handler h = new Handler();
            h.postDelayed(new RefreshPostPayTask(this), 300);
        }

        // Runs after every result, whatever its type, including types that no branch above
        // matches.
        TextView tv = (TextView) page.findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_TV_MAIN_TRAFFIC_CARD);
        tv.setSelected(true);
        tv = (TextView) page.findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_TV_MAIN_CREDIT_CARD);
        tv.setSelected(true);
    }

    @Override
    public final void onServiceConnected(String compId) {
        Logger.formatLog(">> STNFCMainCardSettingPage::onServiceConnected()");
        Logger.formatLog("++ compId=" + compId);
        // compId picks the component. "STD_TRP" reads the balances; "STD_CRD" loads credit data,
        // then shows the SEM error dialog or requests the USIM info depending on isUseableSEM.
        if ("STD_TRP".equals(compId)) {
            Logger.formatLog("++ m_objTransportation");
            page.getTransBalance();
        }  else if ("STD_CRD".equals(compId)) {
            Logger.formatLog("++ m_objCredit");

            page.loadCreditCardData();
            if (!STNFCMainCardSettingPage.isUseableSEM(page)) {
                STNFCMainCardSettingPage.showSemLibraryReconnectDialog(page);
            } else {
                STNFCMainCardSettingPage.getUsimInfoServerData(page);
            }
        }

        // Runs for any compId, including ones that neither branch matches.
        STNFCMainCardSettingPage.updateMenuMode(page, false);
    }

    @Override
    public final void onServiceDisconnected(String compId, int state) {
        Logger.formatLog(">> STNFCMainCardSettingPage::onServiceDisconnected()");
        Logger.formatLog("++ compId="+compId);
        Logger.formatLog("++ state="+state);
        // Menu mode is cleared before the finished check, so this happens even on a finished page.
        // The per-component handling below is skipped in that case.
        STNFCMainCardSettingPage.updateMenuMode(page, false);
        if (page.finished) {
            Logger.formatLog("-- return");
            return;
        }
        if ("STD_TRP".equals(compId)) {
            Logger.formatLog("++ m_objTransportation");
            STNFCMainCardSettingPage.updateTrafficCardUsable(page, false);
        }  else if ("STD_CRD".equals(compId)) {
            Logger.formatLog("++ m_objCredit");
            STNFCMainCardSettingPage.disableCreditCard(page);

            if (!STNFCMainCardSettingPage.isUseableSEM(page)) {
                STNFCMainCardSettingPage.showSemLibraryReconnectDialog(page);
            }
        }
    }
}
