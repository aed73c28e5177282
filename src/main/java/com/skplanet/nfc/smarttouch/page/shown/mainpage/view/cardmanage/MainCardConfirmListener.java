/*
 * Tries to make pendingAid the main credit card, then shows a changed-main toast on success or an
 * error dialog on failure. Both branches then reload card data, rebuild the credit adapter's item
 * and final lists, and redraw the credit card image.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;

final class MainCardConfirmListener implements DialogInterface.OnClickListener
{
    final CardManageView view;
    
    MainCardConfirmListener(CardManageView view) {
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        if (view.credit.setMainCard(view.pendingAid))
        {
            ((STAlertPage)view.pageContext).logTopActivity(view.getResources().getString(R.string.page_nfcw_maincardsetting_toast_changed_main));
            view.getCardData();
            view.creditAdapter.updateItemList();
            view.creditAdapter.updateFinalList();

            CardManageView.updateCreditCardImage(view);
        }
        else
        {
            ((STAlertPage)view.pageContext).showMsgDialogWithCancel((STPage)view.pageContext, view.pageContext.getString(R.string.set_main_card_error_title), view.pageContext.getString(R.string.set_main_card_error_message), view.pageContext.getString(R.string.ok),
                    null, null, null, null);

            // The refresh also runs after a failure, so the list shows the main card as credit now
            // holds it rather than the one the user picked.
            view.getCardData();
            view.creditAdapter.updateItemList();
            view.creditAdapter.updateFinalList();

            CardManageView.updateCreditCardImage(view);
        }
    }
}
