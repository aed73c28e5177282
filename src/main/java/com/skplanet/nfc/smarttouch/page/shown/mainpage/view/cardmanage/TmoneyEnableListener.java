package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TmoneyEnableListener implements DialogInterface.OnClickListener
{
    final CardManageView view;
    
    TmoneyEnableListener(CardManageView view) {
       this.view = view;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.writeDebugLog("[ChangeMainTrafficCard]\trequestEnableTransportation(TMONEY_AID)");
        view.setLoadingDialog(true);
        // The loading dialog is shown before either branch. Only a transportation object in state
        // 50 passes pendingAid straight on; a null one or any other state initializes the traffic
        // module with 50.
        if (view.transportation == null || view.transportation.getState() != 50)
            CardManageView.requestInitSEM(view, (byte)49, (byte)50);
        else
            view.requestEnableTransportation(view.pendingAid);
    }
}
