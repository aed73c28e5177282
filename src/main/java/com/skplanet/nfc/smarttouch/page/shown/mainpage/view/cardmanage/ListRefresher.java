/*
 * Rebuilds the traffic-card list of the CardManageView reached through its CardManageConnection.
 * It sets the adapter's main card from the transportation object, rebuilds the items, refreshes
 * the main traffic card and shows the list, then requests the applet list with "0". Nothing runs
 * while transportation is null.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ListRefresher implements Runnable {
    
    final CardManageConnection owner;
    
    ListRefresher(CardManageConnection owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.owner.transportation != null) {
            owner.owner.trafficAdapter.setMainCardAid(owner.owner.transportation.getMainPostPayTrans());
            owner.owner.trafficAdapter.updateItemList();
            Logger.writeDebugLog("[MakeList]7.1. updateItemList -> 교통카드");

            CardManageView.refreshTrafficMainCard(owner.owner);
            Logger.writeDebugLog("[MakeList]7.2. setUseableTrafficCard -> 주 교통카드 설정");

            owner.owner.showListData();
            Logger.writeDebugLog("[MakeList]7.3. showListData - 3");

            Logger.writeDebugLog("[MakeList]8. [SmartTouch] getVirtualAppletList -> 교통카드");
            owner.owner.requestAppletList("0");
        }
    }
}
