/*
 * Runnable that scrolls the USIM manage page's scroll view back to 0,0; the view is looked up on
 * each run and must be present, as no null check is made.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.R;

final class UsimManageScrollToTopTask implements Runnable {
    final STNFCUsimManagePage page;

    UsimManageScrollToTopTask(STNFCUsimManagePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        View mainCardScrollView = page
                .findViewById(R.id.PAGE_NFC_USIM_MANAGE_SV);
        mainCardScrollView.scrollTo(0, 0);
    }
}
