/*
 * On a click in the intro dialog, sends the phone number read by SystemUtil to the data manager's
 * postGetAgree request, with the intro page as the second argument. The pressed button is not
 * checked.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

final class IntroPageClickListener implements DialogInterface.OnClickListener {

    final STIntroPage page;

    IntroPageClickListener(final STIntroPage introPage) {
        page = introPage;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Logger.formatLog(">> STIntroPage::onClick()");
        AppRegistry.getDataManager().postGetAgree(
                SystemUtil.getPhoneNumber(page.getApplicationContext()), page);
    }
}
