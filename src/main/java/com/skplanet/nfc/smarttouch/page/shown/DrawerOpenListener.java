/*
 * Sets the main page's drawer handle to the down-tray image when the sliding drawer opens;
 * DrawerCloseListener sets the up-tray image when it closes.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.widget.SlidingDrawer;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final STMainPage page;

    DrawerOpenListener(STMainPage page) {
        this.page = page;
    }

    @Override
    public final void onDrawerOpened() {
        Logger.formatLog(">> STMainPage::onDrawerOpened()");
        page.drawerHandle
        .setBackgroundResource(R.drawable.gmb_tray_down);
    }
}
