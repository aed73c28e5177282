package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;

/**
 * Confirm button of the credit card issue dialog: opens the issue link of the tapped card.
 */
final class IssueCreditCardListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;

    IssueCreditCardListener(CardManageView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppLauncher.openUrl(this.owner.pageContext,
                this.owner.creditAdapter.getItem(this.owner.selectedItemIndex).getLinkUrl());
    }
}
