/*
 * Dialog callback that resets the page manager, whichever button was pressed.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class UsimResetListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;
    
    UsimResetListener(CardManageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {   
            // Any exception from reset is logged and swallowed, so the click handler never passes
            // it on to the dialog.
            AppRegistry.getPageManager().reset();
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }
}
