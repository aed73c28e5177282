/*
 * Dialog button listener that does nothing beyond writing a trace log line when clicked; the page
 * passed to the constructor is kept in a field but never read by onClick.
 */
package com.skplanet.nfc.smarttouch.page;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class NoopClickListener implements DialogInterface.OnClickListener {

    final STHandlePage page;

    NoopClickListener(STHandlePage paramPage) {
        page = paramPage;
    }

    /**
     * <<**************************************************** OnClickListener 재정의 메소드 ****************************************************>>
     */

    @Override
    public final void onClick(DialogInterface dismissDialog, int which) {
        Logger.formatLog(">> STHandlePage::OnClickListener::onClick()");
    }
}
