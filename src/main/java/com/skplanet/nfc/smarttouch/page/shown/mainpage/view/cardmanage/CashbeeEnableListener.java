package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CashbeeEnableListener implements DialogInterface.OnClickListener
{
    final CardManageView view;
    
    CashbeeEnableListener(CardManageView view) {
       this.view = view;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.writeDebugLog("[ChangeMainTrafficCard]\trequestEnableTransportation(CACHBEE_AID)");
        view.setLoadingDialog(true);
        // Same rule as the T-money listener: the loading dialog comes first. pendingAid is sent
        // only when transportation exists and is in state 50; otherwise the traffic module is
        // initialized with 50.
        if (view.transportation == null || view.transportation.getState() != 50)
            CardManageView.requestInitSEM(view, (byte)49, (byte)50);
        else
            view.requestEnableTransportation(view.pendingAid);
    }
}
