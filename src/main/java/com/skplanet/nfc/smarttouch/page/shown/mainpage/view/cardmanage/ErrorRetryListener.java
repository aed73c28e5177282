package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * OK button of the card view's network error dialog: sends the failed request again.
 */
final class ErrorRetryListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;

    ErrorRetryListener(CardManageView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.formatLog(">> STNFCCardManageView::OnClickListener::onClick()");
        AppRegistry.getDataManager().postRetryMessage();
    }
}
