/*
 * Retry button handler: it asks the view for the current page and hides the retry layout only when
 * a request was actually started.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.view.View;
import android.view.View.OnClickListener;

final class NopAppRetryListener implements OnClickListener {
    final NopAppView owner;
    NopAppRetryListener(NopAppView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.requestData()) {
            owner.retryLayout.setVisibility(View.GONE);
        }
    }
}
