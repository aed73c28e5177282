package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ServiceRestartClickListener implements DialogInterface.OnClickListener {
    final STNFCMainCardSettingPage page;
    ServiceRestartClickListener(STNFCMainCardSettingPage page) {
        this.page = page;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs the page's init again, which initializes the SEM objects anew. Any exception is
        // logged and swallowed, so this click handler never throws.
        try {
            page.init();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
