/*
 * Dialog click handler for STNFCServiceSignOutPage that only writes a log line. It leaves the page
 * untouched and does not dismiss the dialog itself.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class SignOutNoopClickListener  implements DialogInterface.OnClickListener {
    final STNFCServiceSignOutPage page;

    SignOutNoopClickListener(STNFCServiceSignOutPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Logger.formatLog(">> STHandleView::OnClickListener::onClick()");
    }
}
