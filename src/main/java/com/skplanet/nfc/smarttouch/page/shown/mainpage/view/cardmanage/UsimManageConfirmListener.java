/*
 * Dialog callback that only navigates and leaves the loading dialog and owner state untouched,
 * unlike UsimManageDismissListener.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * Opens the USIM manage page from the owner's page. The button pressed is ignored.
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
        // pageContext must be an STPage, or the cast throws ClassCastException before the push.
        AppRegistry.getPageManager().pushPage((STPage) this.owner.pageContext, STPage.PAGEID_USIM_MANAGE);
    }
}
