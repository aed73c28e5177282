/*
 * Dialog button on the tag ready page that pops the page only when NFC is unavailable or the page
 * is in beam or write mode. In the other modes, with NFC available, the click does nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class PopPageClickListener implements DialogInterface.OnClickListener {

    final STNFCWizardTagReadyPage page;

    PopPageClickListener(STNFCWizardTagReadyPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.formatLog(">> onPopPageClickListener::onClick()");
        if (false == page.nfcTool.isAvailable()
                || page.tagMode == TagMode.MODE_BEAM
                || page.tagMode == TagMode.MODE_WRITE) {
            AppRegistry.getPageManager().popPage();
        }
    }

}
