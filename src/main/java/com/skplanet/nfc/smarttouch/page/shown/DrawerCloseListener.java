/*
 * Sets the main page's drawer handle to the up-tray image when the sliding drawer closes;
 * DrawerOpenListener sets the down-tray image when it opens.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.widget.SlidingDrawer;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    final STMainPage page;

    DrawerCloseListener(STMainPage page) {
        this.page = page;
    }

    @Override
    public final void onDrawerClosed() {
        Logger.formatLog(">> STMainPage::onDrawerClosed()");
        page.drawerHandle.setBackgroundResource(R.drawable.gmb_tray_up);
    }
}
