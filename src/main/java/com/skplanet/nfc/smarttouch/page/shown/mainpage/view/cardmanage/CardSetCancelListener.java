/*
 * Writes a fixed log line when the attached dialog is cancelled. Nothing else happens on cancel,
 * and the stored CardManageView is not read.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CardSetCancelListener implements DialogInterface.OnCancelListener
{
    final CardManageView view;
    
    CardSetCancelListener(CardManageView view) {
        this.view = view;
    }
    
    public final void onCancel(DialogInterface dialog)
    {
        Logger.formatLog("++ m_dlgMainCardSet.onCancel()");
    }
}
