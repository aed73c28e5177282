/*
 * Turns SE manager service callbacks into updates on the USIM manage page. Applet delete results
 * either rebuild the list or show an error, then close the loading and delete dialogs.
 * Transportation list results feed the adapter and schedule DelayedTransportListUpdater for 300 ms
 * later. On connect, each component fills its own part of the page, and disconnects close the
 * loading dialog and may offer a reconnect.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Handler;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.ArrayList;

final class UsimManageSemConnection extends SEManagerConnection {

    /**
     * Shared by every callback, which read and change its adapter, dialogs and applet fields
     * directly.
     */
    final STNFCUsimManagePage page;

    UsimManageSemConnection(final STNFCUsimManagePage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onDispatchAPI(SEMDispatchData dispatch) {

        Logger.formatLog(">> STNFCUsimManagePage::onDispatchAPI()");
        // Dispatch progress is only logged; no page state changes here.
        Logger.formatLog("++ dispatch.getStatus() : " + dispatch.getStatus());
        Logger.log("++ dispatch.getMessage()", dispatch.getMessage());
    }

    @Override
    public final void onResultAPI(final SEMResultData result) {
        Logger.formatLog(">> STNFCUsimManagePage::onResultAPI()");
        // The result type picks the branch; types other than applet delete and transportation list
        // are ignored.
        if (APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET.equals(result.getType())) {
            if (APIResultCode.SUCCESS.equals(result.getResultCode())) {
                page.logTopActivity(page.getString(R.string.page_nfcw_usimmanage_toast_success_applet_delete));
                // appletAid and appletName still hold the deleted applet here, as they are cleared
                // only after the record and the page refresh.
                AppRegistry.getStatisticsManager().recordDeleteApplet(page.appletAid, page.appletName);
                // The adapter is emptied before updateUsimManagePage runs, so the rebuilt list starts
                // from nothing.
                page.adapter.clear();
                page.updateUsimManagePage();
                page.appletAid = "";
                page.appletName = "";
            } else {
                Logger.formatLog("++ getCode=" + result.getResultCode().getCode());
                Logger.formatLog("++ getMessage=" + result.getResultCode().getMessage());
                // On failure the applet fields are kept and only an OK dialog is shown.
                page.showMsgDialogWithCancel(page,
                        page.getString(R.string.delete_error_title),
                        page.getString(R.string.delete_error_message),
                        page.getString(R.string.ok), null, null, null, null);
            }

            // Runs after both success and failure, so the loading dialog is dismissed and
            // the delete dialog is closed either way.
            page.setLoadingDialog2(false);
            if (page.appletDeleteDialog != null) {
                Logger.formatLog("++ m_dlgAppletDelete.dismiss()");
                page.appletDeleteDialog.dismiss();
                // Set to null so a later result does not dismiss the same dialog again.
                page.appletDeleteDialog = null;
            }
        } else if (APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_LIST.equals(result.getType())) {
            // getData is cast to a raw ArrayList, so a transportation list result must carry one.
            ArrayList nTransList = (ArrayList) result
                    .getData();
            Logger.writeDebugLog("[MakeList]11. setTrafficCardList");
            page.adapter.setTrafficCardList(nTransList);
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // thread that has one.
            Handler handler = new Handler();
            // After 300 ms the updater sets the main post-pay card, refreshes the list and its
            // height, shows installed info and hides the loading dialog, but only if
            // transportation is still non-null then.
            handler.postDelayed(new DelayedTransportListUpdater(this), 300L);
        }
    }

    @Override
    public final void onServiceConnected(String compId) {
        Logger.formatLog(">> STNFCUsimManagePage::onServiceConnected");
        Logger.formatLog("++ compId=" + compId);
        // compId names the component that connected; each of the three handled ids fills a
        // different part of the page, and other ids are ignored.
        if ("STD_CRD".equals(compId)) {
            if (page.credit == null) {
                Logger.logVerbose("-- returned m_objCredit is null!!");
            } else {
                Logger.writeDebugLog("[MakeList]2.1. [SEM::Credit] getCreditCards()");
                // The card array and the main card are both read first, then handed to the adapter
                // together, main card first.
                String[] credits = page.credit.getCreditCards();
                Logger.writeDebugLog("[MakeList]2.2. [SEM::Credit] getMainCard()");
                String main = page.credit.getMainCard();
                page.adapter.setCreditCards(main, credits);
            }
        } else if ("STD_TRP".equals(compId)) {
            if (page.transportation == null) {
                Logger.logVerbose("-- returned m_objTransportation is null!!");
            } else {
                // Balances are read only when getTranitpassYn is true; otherwise the main
                // transportation card is left unchanged.
                boolean tranYn = page.transportation.getTranitpassYn();
                if (tranYn) {
                    Logger.writeDebugLog("[MakeList]3.1. [SEM::Transportation] 티머니 잔액");
                    long alTmoneyBalance = page.transportation
                            .getBalance(1); // 티머니 잔액 조회
                    Logger.writeDebugLog("[MakeList]3.2. [SEM::Transportation] 캐시비 잔액");
                    long alCashbeeBalance = page.transportation
                            .getBalance(2); // 캐시비 잔액 조회
                    Logger.formatLog("++ lTmoneyBalance : " + alTmoneyBalance);
                    Logger.formatLog("++ lCashbeeBalance : " + alCashbeeBalance);

                    // A negative balance counts as no card, and the first balance checked wins.
                    // With balances 0 and 5000 the first id is chosen; with -1 and 5000, the
                    // second.
                    if (alTmoneyBalance >= 0) {
                        page.adapter.setMainTransportationCard("D4100000030001");
                    } else if (alCashbeeBalance >= 0) {
                        page.adapter.setMainTransportationCard("D4100000140001");
                    }
                }
            }
        } else if ("APPLET_SEIO".equals(compId)) {
            if (page.seio == null) {
                Logger.logVerbose("-- returned m_objSEIO is null!!");
            } else {
                // startPushPage2 is tried a second time only when the first call returns false. If
                // both return false, the SEM error dialog is shown. getUsimInfoServerData runs only when the first
                // call returns true.
                if (!page.startPushPage2()) {
                    if (!page.startPushPage2()) {
                        page.setLoadingDialog2(false);
                        page.showSemLibraryReconnectDialog();
                    }
                } else {
                    Logger.writeDebugLog("[MakeList]4. [SmartTouch] getUSIMInfo");
                    page.getUsimInfoServerData();
                }
            }
        }
    }

    /**
     * Always closes the loading dialog. Unless the page is finishing, the SEM error dialog shows when
     * startPushPage2 returns false. For STD_CRD, STD_TRP and APPLET_SEIO, memoryLoaded must also
     * be false. APPLET_PERSO ignores memoryLoaded.
     */
    @Override
    public final void onServiceDisconnected(String compId, int errCode) {
        Logger.formatLog(">> STNFCUsimManagePage::onServiceDisconnected()");
        Logger.formatLog("++ compId=" + compId);
        Logger.formatLog("++ state=" + errCode);
        // Runs before the compId checks, so the loading dialog closes even for unmatched ids or
        // while finishing.
        page.setLoadingDialog2(false);
        if (!page.finishing) {
            if ("STD_CRD".equals(compId)) {
                // startPushPage2 is the left operand, so it runs on every such disconnect whatever
                // memoryLoaded holds.
                if (!page.startPushPage2() && !page.memoryLoaded) {
                    page.setLoadingDialog2(false);
                    page.showSemLibraryReconnectDialog();
                }
            } else if ("STD_TRP".equals(compId)) {
                if (!page.startPushPage2() && !page.memoryLoaded) {
                    page.setLoadingDialog2(false);
                    page.showSemLibraryReconnectDialog();
                }
            } else if ("APPLET_SEIO".equals(compId)) {
                if (!page.startPushPage2() && !page.memoryLoaded) {
                    page.setLoadingDialog2(false);
                    page.showSemLibraryReconnectDialog();
                }
            } else if ("APPLET_PERSO".equals(compId)) {
                if (!page.startPushPage2()) {
                    page.setLoadingDialog2(false);
                    page.showSemLibraryReconnectDialog();
                }
            }
        }
    }
}
