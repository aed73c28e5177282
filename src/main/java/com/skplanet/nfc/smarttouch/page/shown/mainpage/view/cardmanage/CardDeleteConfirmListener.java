/*
 * Runs when the traffic card delete dialog is confirmed. Two fixed AIDs are refused with a toast.
 * Any other pending AID shows the loading dialog and is then either deleted at once or passed on
 * after the owner is asked to initialise the SE manager.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;
import android.widget.Toast;

import com.skplanet.nfc.smarttouch.R;

final class CardDeleteConfirmListener implements DialogInterface.OnClickListener
{
    final CardDeleteClickListener cardClick;
    
    CardDeleteConfirmListener(CardDeleteClickListener cardClick)
    {
        this.cardClick = cardClick;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        final String TMONEY_AID = "D4100000030001";
        final String CACHBEE_AID = "D4100000140001";
        // equals is called on the constant, so a null pendingTrafficAid falls through to the
        // delete branch instead of throwing.
        if (TMONEY_AID.equals(this.cardClick.owner.pendingTrafficAid))
        {
            // Toast 띄우기
            Toast.makeText(this.cardClick.owner.getContext(), R.string.page_nfcw_maincardsetting_error_delete_tmoney, Toast.LENGTH_SHORT).show();
        }
        else if (CACHBEE_AID.equals(this.cardClick.owner.pendingTrafficAid))
        {
            // Toast 띄우기
            Toast.makeText(this.cardClick.owner.getContext(), R.string.page_nfcw_maincardsetting_error_delete_cashbee, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Opened here and hidden by CardManageConnection once a delete result or a service
            // disconnect arrives.
            this.cardClick.owner.setLoadingDialog(true);
            // The card is deleted directly only when transportation exists and reports state 50.
            // Otherwise the module is initialized first.
            if (this.cardClick.owner.transportation != null && this.cardClick.owner.transportation.getState() == 50)
            {
                this.cardClick.owner.deleteTrafficCard(this.cardClick.owner.pendingTrafficAid);
            }
            else
            {
                // Both bytes go to requestInitSEM as they are; the pending AID stays on the owner
                // for whichever step runs after the service connects.
                CardManageView.requestInitSEM(this.cardClick.owner, (byte) 49, (byte) 57);
            }
        }
    }
}
