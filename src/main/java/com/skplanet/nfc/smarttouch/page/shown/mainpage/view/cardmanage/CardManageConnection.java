/*
 * Receives SE manager callbacks for the card manage view and applies them to its owner's state and
 * adapters. onResultAPI picks a branch by API type code: main traffic card changes, the traffic
 * card list, post-pay deletion and applet deletion each refresh lists, balances and the loading
 * dialog in their own way. onServiceConnected resumes work for the component that connected. It
 * chooses the call from the owner's init-param field for that component and reads the pending AIDs
 * stored before initialisation. All state is read from and written to the owner, so those fields
 * must be set before the matching request starts.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.os.Handler;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.CreditCardSettingPageAdapter;

import java.util.ArrayList;

final class CardManageConnection extends SEManagerConnection
{
    final CardManageView owner;
    
    CardManageConnection(CardManageView owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onDispatchAPI(SEMDispatchData dispatch)
    {
        Logger.formatLog(">> STNFCCardManageView::onDispatchAPI()");
        Logger.formatLog("++ dispatch.getStatus() : " + dispatch.getStatus());
        Logger.formatLog("++ dispatch.getMessage() : " + dispatch.getMessage());
    }
    
    @Override
    public final void onResultAPI(SEMResultData result)
    {
        Logger.formatLog(">> STNFCCardManageView::onResultAPI()");
        Logger.writeDebugLog("[ChangeMainTrafficCard]\tonResultAPI");
        // Enable and lock results share one path, so both report a changed main card on success
        // and restore the previous one on failure.
        if (APITypeCode.STD_TRP_REQUEST_ENABLE_TRANSPORTATION.equals(result.getType()) || 
                APITypeCode.STD_TRP_REQUEST_LOCK_TRANSPORTATION.equals(result.getType()))
        {
            Logger.formatLog("++ STNFCCardManageView::onResultAPI - STD_TRP_REQUEST_ENABLE_TRANSPORTATION,STD_TRP_REQUEST_LOCK_TRANSPORTATION");
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tSTD_TRP_REQUEST_ENABLE_TRANSPORTATION,STD_TRP_REQUEST_LOCK_TRANSPORTATION");
            if (APIResultCode.SUCCESS.equals(result.getResultCode()))
            {
                result.getData();
                Logger.writeDebugLog("[ChangeMainTrafficCard]\tAPIResultCode.SUCCESS");
                ((STAlertPage) this.owner.pageContext).logTopActivity(this.owner.getResources().getString(R.string.page_nfcw_maincardsetting_toast_changed_main));
                // The Handler binds to the calling thread's Looper, and the refresh runs 300 ms
                // later. The loading dialog stays up until MainCardRefreshTask hides it.
                new Handler().postDelayed(new MainCardRefreshTask(this), 300);
            }
            else
            {
                Logger.formatLog("++ getCode=" + result.getResultCode().getCode());
                Logger.formatLog("++ getMessage=" + result.getResultCode().getMessage());
                
                // Balances are reloaded and the loading dialog hidden before the error dialog
                // opens. For example, a result code of 12 yields the error message text followed
                // by "[12]".
                this.owner.getTransBalance();
                this.owner.setLoadingDialog(false);
                ((STAlertPage) this.owner.pageContext).showMsgDialogWithCancel((STPage) this.owner.pageContext, 
                        this.owner.pageContext.getString(R.string.set_main_card_error_title), 
                        new StringBuilder(String.valueOf(owner.pageContext.getString(R.string.set_main_card_error_message)))
                                .append("[").append(result.getResultCode().getCode()).append("]").toString(), 
                        this.owner.pageContext.getString(R.string.ok), null, null, null, null);
                
                // 대표교통카드 표시를 원래 상태로 되돌리고 다시 갱신
                this.owner.trafficAdapter.setMainCardAid(this.owner.transportation.getMainPostPayTrans());
                
                // The item list is rebuilt before the final list, and the card image is updated
                // last, the same order every refresh path in this class uses.
                this.owner.trafficAdapter.updateItemList();
                this.owner.trafficAdapter.updateFinalList();
                this.owner.updateTrafficCardImage();
            }
            Logger.formatLog("-- STNFCCardManageView::onResultAPI - STD_TRP_REQUEST_ENABLE_TRANSPORTATION,STD_TRP_REQUEST_LOCK_TRANSPORTATION");
        }
        else if (APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_LIST.equals(result.getType()))
        {
            Logger.formatLog("++ STNFCCardManageView::onResultAPI - STD_TRP_REQUEST_TRANSPORTATION_LIST");
            // The result data must be an ArrayList, or a ClassCastException is thrown; the raw
            // type leaves element types unchecked.
            ArrayList cardList = (ArrayList) result.getData();
            this.owner.trafficAdapter.setTrafficCardList(cardList);
            // The list is stored at once, but the screen refresh waits 300 ms in ListRefresher, on
            // a Handler bound to this thread's Looper.
            new Handler().postDelayed(new ListRefresher(this), 300);
            Logger.formatLog("-- STNFCCardManageView::onResultAPI - STD_TRP_REQUEST_TRANSPORTATION_LIST");
        }
        else if (APITypeCode.STD_TRP_REQUEST_DELETE_POST_PAY.equals(result.getType()))
        {
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tgetTransBalance");
            // The card matching deletingTrafficAid is removed only on success, and the lists are
            // rebuilt on any result of this type.
            if (APIResultCode.SUCCESS.equals(result.getResultCode()))
            {
                this.owner.trafficAdapter.removeTrafficCardByAid(this.owner.deletingTrafficAid);
            }
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tgetTransBalance");
            // This also runs on failure, so the screen is rebuilt from the adapter's current card
            // set; closing the loading dialog is the final step.
            this.owner.getTransBalance();
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateItemList");
            this.owner.trafficAdapter.updateItemList();
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateFinalList");
            this.owner.trafficAdapter.updateFinalList();
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateTrafficCardMainImage");
            this.owner.updateTrafficCardImage();
            this.owner.setLoadingDialog(false);
        }
        else if (APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET.equals(result.getType()))
        {
            if (APIResultCode.SUCCESS.equals(result.getResultCode()))
            {
                ((STAlertPage) this.owner.pageContext).logTopActivity(this.owner.pageContext.getString(R.string.page_nfcw_usimmanage_toast_success_applet_delete));
                // Statistics read deletingAid and emptyText here, before both are reset to empty
                // strings below, so this call must stay ahead of that reset.
                AppRegistry.getStatisticsManager().recordDeleteApplet(this.owner.deletingAid, this.owner.emptyText);
                this.owner.getCardData();
                this.owner.creditAdapter.updateItemList();
                this.owner.creditAdapter.updateFinalList();
                this.owner.getUsimInfoServerData();
            }
            else
            {
                Logger.formatLog("++ getCode=" + result.getResultCode().getCode());
                Logger.formatLog("++ getMessage=" + result.getResultCode().getMessage());
                
                ((STAlertPage) this.owner.pageContext).showMsgDialogWithCancel((STPage) this.owner.pageContext, 
                        this.owner.pageContext.getString(R.string.delete_error_title), 
                        new StringBuilder(String.valueOf(owner.pageContext.getString(R.string.delete_error_message))).append("[").append(result.getResultCode().getCode()).append("]").toString(), 
                        this.owner.pageContext.getString(R.string.ok), null, null, null, null);
            }
            // Cleared on success and failure alike, so the next applet delete starts from empty
            // values.
            this.owner.deletingAid = "";
            this.owner.emptyText = "";
            this.owner.setLoadingDialog(false);
        }
        Logger.formatLog("-- STNFCCardManageView::onResultAPI()");
    }
    
    @Override
    public final void onServiceConnected(String compId)
    {
        Logger.formatLog(">> STNFCCardManageView::onServiceConnected");
        Logger.formatLog("++ compId="+compId);
        
        // Component ids other than the four tested are ignored, and an STD_RYT connection only
        // logs.
        if ("STD_TRP".equals(compId))
        {
            Logger.formatLog("++ m_objTransportation");
            // Picks the follow-up call from trafficInitParam, and a value with no case does
            // nothing. For example, 49 only reloads balances, 52 deletes the card in
            // pendingTrafficAid, and 56 locks pendingAid.
            switch (this.owner.trafficInitParam)
            {
                case 49:
                    this.owner.getTransBalance();
                    break;
                case 50:
                    this.owner.requestEnableTransportation(this.owner.pendingAid);
                    break;
                case 51:
                    this.owner.changeTrafficMainCard(this.owner.pendingAid);
                    break;
                case 52:
                    this.owner.deleteTrafficCard(this.owner.pendingTrafficAid);
                    break;
                case 56:
                    this.owner.requestLockTransportation(this.owner.pendingAid);
                    break;
                
            }
        }
        else if ("STD_CRD".equals(compId))
        {
            Logger.formatLog("++ m_objCredit");
            switch (this.owner.creditInitParam)
            {
                case 53:
                    this.owner.getCardData();
                    // When isUseableSEM2 is false, the reconnect dialog is shown and server data
                    // is not requested.
                    if (!this.owner.isUseableSEM2())
                    {
                        CardManageView.showSemLibraryReconnectDialog(this.owner);
                    }
                    else
                    {
                        this.owner.getUsimInfoServerData();
                    }
                    break;
                case 54:
                    // The AID is recomputed from creditIndex here rather than reusing any earlier
                    // pendingCreditAid, and it is stored for later steps.
                    this.owner.pendingCreditAid = CreditCardSettingPageAdapter.getAppletAid(this.owner.creditIndex);
                    this.owner.changeCreditMainCard(this.owner.pendingCreditAid);
                    break;
                case 55:
                    this.owner.deleteCreditCard(this.owner.pendingCreditAid);
                    break;
            }
        }
        else if ("STD_RYT".equals(compId))
        {
            Logger.formatLog("++ m_objRoyalty");
        }
        else if ("APPLET_PERSO".equals(compId))
        {
            Logger.formatLog("++ m_objPerso");
            switch (this.owner.persoInitParam)
            {
                // Makes the same delete call as case 55 under STD_CRD, but is reached when the
                // applet service connects instead.
                case 57:
                    this.owner.deleteCreditCard(this.owner.pendingCreditAid);
                    break;
            }
        }
        
        Logger.formatLog("-- STNFCCardManageView::onServiceConnected");
    }
    
    @Override
    public final void onServiceDisconnected(String compId, int reason)
    {
        Logger.formatLog(">> STNFCCardManageView::onServiceDisconnected()");
        Logger.formatLog("++ compId="+compId);
        Logger.formatLog("++ state="+reason);
        // The loading dialog is hidden on every disconnect, before the exiting check, so it closes
        // whether or not the view is exiting.
        this.owner.setLoadingDialog(false);
        if (this.owner.exiting)
        {
            Logger.formatLog("-- return");
            return;
        }
        Logger.formatLog("-- STNFCCardManageView::onServiceDisconnected()");
    }
}
