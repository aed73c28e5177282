/*
 * Dialog click handler on STNFCServiceSignOutPage that logs the click and hands off to the data
 * manager from AppRegistry. The id argument is not read, so every button bound to it sends the
 * same request.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

final class SignOutClickListener implements DialogInterface.OnClickListener {
    final STNFCServiceSignOutPage page;

    SignOutClickListener(STNFCServiceSignOutPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Logger.formatLog(">> STHandleView::OnClickListener::onClick()");
        // Sends the device phone number from SystemUtil, together with the page itself, to
        // postDelAgree.
        AppRegistry.getDataManager().postDelAgree(SystemUtil.getPhoneNumber(page), page);
    }
}
