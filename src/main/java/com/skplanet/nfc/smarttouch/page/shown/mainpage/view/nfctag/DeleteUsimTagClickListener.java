/*
 * Dialog button handler that calls the held NfcTagView's deleteUsimTag with false for any button,
 * ignoring which index was clicked.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfctag;

import android.content.DialogInterface;

final class DeleteUsimTagClickListener implements DialogInterface.OnClickListener
{

    DeleteUsimTagClickListener(NfcTagView nfctagview)
    {
        view = nfctagview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        view.deleteUsimTag( false);
    }

    final NfcTagView view;
}
