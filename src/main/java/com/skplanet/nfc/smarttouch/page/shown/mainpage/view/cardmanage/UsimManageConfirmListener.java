package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Opens the USIM manage page. The button pressed and the owner are both ignored.
 */
final class UsimManageConfirmListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;
    
    UsimManageConfirmListener(CardManageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.formatLog(">> STNFCUsimManagePage::OnClickListener::onClick()");
        AppRegistry.getStateManager().openUsimManagePage();
    }
}
