/*
 * Dialog button handler that calls the held NfcTagView's issueUsimTag with false, whatever button
 * index arrives.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfctag;

import android.content.DialogInterface;

final class IssueUsimTagClickListener implements DialogInterface.OnClickListener
{

    IssueUsimTagClickListener(NfcTagView nfctagview)
    {
        view = nfctagview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        view.issueUsimTag( false);
    }

    final NfcTagView view;
}
