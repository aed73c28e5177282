package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;

/**
 * Confirm button of the traffic card issue dialog: opens the issue link of the tapped card.
 */
final class IssueTrafficCardListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;

    IssueTrafficCardListener(CardManageView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppLauncher.openUrl(this.owner.pageContext,
                this.owner.trafficAdapter.getItem(this.owner.selectedItemIndex).getLinkUrl());
    }
}
