/*
 * Places a phone call when the dialog's tel button is pressed. It uses the number half of the
 * name/number pair that CallItemClickListener split out, with the owning page as the Context.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class DialCallClickListener implements DialogInterface.OnClickListener {
    private final String[] nameNumber;
    final CallItemClickListener owner;

    DialCallClickListener(CallItemClickListener owner, String[] nameNumber) {
        this.owner = owner;
        this.nameNumber = nameNumber;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Context context = owner.page;
        String mdn = nameNumber[1];
        Logger.formatLog(">> STUtilExecute::executeCall()");
        Logger.formatLog("++ strMDN= " + mdn);
        // places the call directly to the selected number
        context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + mdn)));
    }
}
