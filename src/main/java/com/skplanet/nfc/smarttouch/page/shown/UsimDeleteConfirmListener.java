package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class UsimDeleteConfirmListener implements DialogInterface.OnClickListener {
    final STNFCUsimManagePage page;
    UsimDeleteConfirmListener(STNFCUsimManagePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.formatLog(">> onPositiveClickListener::onClick()");

        // The loading dialog is stored in appletDeleteDialog before the applet info request starts, so the
        // field is set while the deletion runs.
        page.appletDeleteDialog = page.showLoadingDialogWithMessage(page,
                page.getString(R.string.dlg_delete_title),
                page.getString(R.string.dlg_delete_applet_message)
        );

        page.getAppletInfoServerData();
    }
}
