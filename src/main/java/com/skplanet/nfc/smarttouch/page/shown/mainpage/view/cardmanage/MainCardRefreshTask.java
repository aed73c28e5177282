/*
 * Finishes a main traffic card change after a success result. For AIDs other than the two fixed
 * ones, it records the new post-pay card. In every case it then refreshes balances, lists and the
 * card image and closes the loading dialog.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class MainCardRefreshTask implements Runnable
{
    final CardManageConnection connection;
    
    MainCardRefreshTask(CardManageConnection connection)
    {
        this.connection = connection;
    }
    
    @Override
    public final void run()
    {
        // 티머니, 캐치비를 대표교통카드로 설정하면 후불교통정보를 받지 않음.
        if (!"D4100000030001".equals(this.connection.owner.pendingAid) && !"D4100000140001".equals(this.connection.owner.pendingAid))
        {
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tTMONEY_AID.equals(m_strInstanceAID) == false && CACHBEE_AID.equals(m_strInstanceAID) == false");
            // transportation is dereferenced without a null check, so it must still exist 300 ms
            // after the result arrived.
            boolean isPostPayTrans = this.connection.owner.transportation.setPostPayTransportation(this.connection.owner.pendingAid);
            Logger.formatLog("++ isPostPayTrans="+isPostPayTrans);
            Logger.writeDebugLog("[ChangeMainTrafficCard]\tisPostPayTrans="+isPostPayTrans);
            // When setPostPayTransportation returns false, the adapter shows whatever
            // getMainPostPayTrans reports, so the display follows the module rather than the
            // request.
            if (isPostPayTrans)
            {
                this.connection.owner.trafficAdapter.setMainCardAid(this.connection.owner.pendingAid);
            }
            else
            {
                this.connection.owner.trafficAdapter.setMainCardAid(this.connection.owner.transportation.getMainPostPayTrans());
            }
        }
        // Runs for every AID, including the two skipped above.
        Logger.writeDebugLog("[ChangeMainTrafficCard]\tgetTransBalance");
        this.connection.owner.getTransBalance();
        Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateItemList");
        this.connection.owner.trafficAdapter.updateItemList();
        Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateFinalList");
        this.connection.owner.trafficAdapter.updateFinalList();
        Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateTrafficCardMainImage");
        this.connection.owner.updateTrafficCardImage();
        this.connection.owner.setLoadingDialog(false);
    }
}
