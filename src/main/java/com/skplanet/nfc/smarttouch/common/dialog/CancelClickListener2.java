/*
 * Cancel action of the retry prompt that HandleDialog.onChangeError shows: a click logs and resets
 * the page manager from AppRegistry, ignoring the clicked dialog and the button index.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CancelClickListener2 implements DialogInterface.OnClickListener {

    final HandleDialog dialog;

    CancelClickListener2(HandleDialog handledialog) {
        dialog = handledialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> STHandleDialog::OnClickListener::onClick()");
        AppRegistry.getPageManager().reset();
    }
}
