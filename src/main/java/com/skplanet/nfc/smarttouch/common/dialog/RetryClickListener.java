/*
 * OK action of the retry prompt that HandleDialog.onChangeError shows: a click logs and asks the
 * DataManager from AppRegistry to post its retry message, ignoring the clicked dialog and button
 * index.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final HandleDialog dialog;


    RetryClickListener(HandleDialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> STHandleDialog::OnClickListener::onClick()");
        AppRegistry.getDataManager().postRetryMessage();
    }
}
