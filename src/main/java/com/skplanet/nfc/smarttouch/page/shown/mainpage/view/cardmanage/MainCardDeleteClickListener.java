/*
 * Handles taps on a credit card's delete button the way CardDeleteClickListener does for traffic
 * cards. For a card that is not the main card, it saves the card's applet AID on the owner and
 * opens a confirm dialog whose confirm button goes to MainCardDeleteConfirmListener. For the main
 * card, it refuses with a message picked by countUnsettable.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.CreditCardSettingPageAdapter;

final class MainCardDeleteClickListener implements View.OnClickListener
{
    /**
     * View holding creditAdapter and pendingCreditAid, which the confirm listener reaches through
     * this object.
     */
    final CardManageView owner;
    
    MainCardDeleteClickListener(CardManageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v)
    {
        // The tag must be an Integer list index; a missing or non-Integer tag throws before any
        // check.
        int index = (Integer) v.getTag();
        switch (v.getId())
        {
            case R.id.LISTITEM_NFCWIZARD_CARD_BT_DEL_PUBLIC:
                // Only the index is compared, so the dialog opens for every card except the
                // adapter's main one.
                if (index != this.owner.creditAdapter.getMainCardIndex())
                {
                    // Saved before the dialog opens so the confirm step can delete this card after
                    // the user agrees; no other state changes until then.
                    this.owner.pendingCreditAid = CreditCardSettingPageAdapter.getAppletAid(index);
                    ((STAlertPage) this.owner.pageContext).showMsgDialogWithCancel((STPage) this.owner.pageContext, 
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_title), 
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_msg), 
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_confirm_button), 
                            this.owner.pageContext.getString(R.string.page_nfcw_card_delete_dialog_cancel_button), 
                            new MainCardDeleteConfirmListener(this), null, null);
                }
                else
                {
                    // 대표카드는 1개만 남아있을 경우 삭제할 수 없습니다.
                    // 대표카드를 삭제할 수 없습니다.
                    if (this.owner.creditAdapter.countUnsettable() <= 1)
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
