package com.skplanet.nfc.smarttouch.page;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * OK of the page's error dialog asks the state manager to post the failed request again; the
 * stored page is not used in onClick.
 */
final class HandlePageClickListener implements DialogInterface.OnClickListener {

    final STHandlePage page;

    HandlePageClickListener(STHandlePage paramPage) {
        page = paramPage;
    }

    /**
     * <<**************************************************** OnClickListener 재정의 메소드 ****************************************************>>
     */

    @Override
    public final void onClick(DialogInterface dismissDialog, int which) {
        Logger.formatLog(">> STHandlePage::OnClickListener::onClick()");
        AppRegistry.getDataManager().postRetryMessage();
    }
}
