/*
 * Runs when the credit card delete dialog is confirmed. It shows the loading dialog, then either
 * deletes the card in pendingCreditAid at once or first asks the owner to initialise the SE
 * manager.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

final class MainCardDeleteConfirmListener implements DialogInterface.OnClickListener
{
    final MainCardDeleteClickListener deleteClick;
    
    MainCardDeleteConfirmListener(MainCardDeleteClickListener deleteClick)
    {
        this.deleteClick = deleteClick;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.deleteClick.owner.setLoadingDialog(true);
        // The card is deleted directly only when credit exists and reports state 50. Otherwise the
        // module is initialized first.
        if (this.deleteClick.owner.credit != null && this.deleteClick.owner.credit.getState() == 50)
        {
            this.deleteClick.owner.deleteCreditCard(this.deleteClick.owner.pendingCreditAid);
        }
        else
        {
            // Both bytes go to requestInitSEM unchanged; pendingCreditAid stays set for the step
            // that runs after the service connects.
            CardManageView.requestInitSEM(this.deleteClick.owner, (byte) 50, (byte) 57);
        }
    }
}
