/*
 * Dialog callback that abandons card management. It hides the loading dialog, calls finalSEM on
 * the owner and finishes the main page, in that order.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class UsimManageDismissListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;
    
    UsimManageDismissListener(CardManageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.formatLog(">> STNFCUsimManagePage::OnClickListener::onClick()");
        this.owner.setLoadingDialog(false);
        this.owner.finalSEM();
        // The main page is finished last, after finalSEM returns.
        this.owner.mainPage.finish();
    }
}
