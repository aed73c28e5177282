/*
 * Dialog button handler that sends every click to the held NfcTagView's requestUsimTagDelete with
 * false, ignoring which button was pressed.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfctag;

import android.content.DialogInterface;

final class RequestUsimTagDeleteClickListener implements DialogInterface.OnClickListener
{


    RequestUsimTagDeleteClickListener(NfcTagView nfctagview)
    {
    	view = nfctagview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	view.requestUsimTagDelete(false);
    }

    final NfcTagView view;
}
