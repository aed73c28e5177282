/*
 * Handles taps on a traffic card's delete button. For a card that is not the main card, it records
 * the card's applet AID on the owner and opens a confirm dialog whose confirm button is handled by
 * CardDeleteConfirmListener. For the main card, it refuses with a message chosen by how many other
 * cards remain.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.TrafficCardSettingPageAdapter;

/**
 * Click listener for delete button at traffic card tile.
 */
final class CardDeleteClickListener implements View.OnClickListener
{
    /**
     * Shared view whose pendingTrafficAid field carries the chosen card to the confirm step.
     */
    final CardManageView owner;
    
    CardDeleteClickListener(CardManageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v)
    {
        // The view tag must hold the card's list index as an Integer; another type throws
        // ClassCastException and a null tag throws NullPointerException.
        int index = (Integer) v.getTag();
        switch (v.getId())
        {
            case R.id.LISTITEM_NFCWIZARD_CARD_BT_DEL_PUBLIC:
                if (index != this.owner.trafficAdapter.getMainCardIndex())
                {
                    // Stored before the dialog opens so the confirm listener can read it after the
                    // user agrees.
                    this.owner.pendingTrafficAid = TrafficCardSettingPageAdapter.getAppletAid(index);
                    ((STAlertPage) this.owner.pageContext).showMsgDialogWithCancel((STPage) this.owner.pageContext,
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_title), 
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_msg), 
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_confirm_button),
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_cancel_button), 
                            new CardDeleteConfirmListener(this), null, null);
                }
                else 
                {
                    // With getOtherCardCount() at 0 or 1 the exist-main-card-only message is
                    // logged; at 2 or more the delete-main-card message is logged.
                    if (this.owner.trafficAdapter.getOtherCardCount() <= 1)
                    {
                        ((STAlertPage) this.owner.pageContext).logTopActivity(owner.getResources().getString(R.string.page_nfcw_maincardsetting_error_exist_main_card_only));
                    }
                    else
                    {
                        ((STAlertPage) this.owner.pageContext).logTopActivity(owner.getResources().getString(R.string.page_nfcw_maincardsetting_error_delete_main_card));
                    }
                }
                break;
        }
    }
}
