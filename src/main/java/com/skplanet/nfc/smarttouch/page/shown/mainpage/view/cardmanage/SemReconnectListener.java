package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * OK button of the SEM error dialog: connects every SE module of the card view again.
 */
final class SemReconnectListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;

    SemReconnectListener(CardManageView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.formatLog(">> STNFCCardManageView::SemReconnect::onClick()");
        // '0' is SEM_TARGET_ALL, whose case ignores the parameter.
        CardManageView.requestInitSEM(this.owner, (byte) '0', (byte) 0);
    }
}
