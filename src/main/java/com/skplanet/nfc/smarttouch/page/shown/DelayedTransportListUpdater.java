package com.skplanet.nfc.smarttouch.page.shown;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;

/**
 * Runs 300 ms after a transportation list result. It sets the main post-pay transportation,
 * refreshes the list and its height, and shows the installed count and memory.
 */
final class DelayedTransportListUpdater implements Runnable {
    final UsimManageSemConnection owner;

    DelayedTransportListUpdater(UsimManageSemConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // With no transportation object, nothing runs, including the clearing of delayed handlers.
        if (owner.page.transportation != null) {
            Logger.writeDebugLog("[MakeList]11.1. [SEM::Transportation] getMainPostPayTrans");
            owner.page.adapter.setMainTransportationCard(owner.page.transportation.getMainPostPayTrans());
            Logger.writeDebugLog("[MakeList]11.2. updateItemList(notifyDataSetChanged)");
            owner.page.adapter.updateItemList();

            UiUtil.setListViewHeightBasedOnChildren(owner.page.appletListView);
            owner.page.updateInstalledInfo();
            owner.page.setLoadingDialog2(false);
        }
    }
}
