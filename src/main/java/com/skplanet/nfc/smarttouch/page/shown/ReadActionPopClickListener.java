/*
 * Dialog click handler on the read action page that logs the click and pops the current page from
 * AppRegistry's page manager. The which argument is ignored, so every button wired to it behaves
 * alike.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ReadActionPopClickListener implements DialogInterface.OnClickListener {
    final STNFCReadActionPage page;

    ReadActionPopClickListener(STNFCReadActionPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.formatLog(">> onPopPageClickListener::onClick()");
        // Confirming the popup closes the page, the same as ReadActionCancelListener does on
        // cancel.
        AppRegistry.getPageManager().popPage();
    }
}
