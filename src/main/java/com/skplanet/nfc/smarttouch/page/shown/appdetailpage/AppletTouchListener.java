/*
 * Row touch listener for the applet list: it consumes every touch while the adapter's touchBlocked
 * is false, and passes touches on when it is true.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage;

import android.view.MotionEvent;
import android.view.View;

final class AppletTouchListener implements View.OnTouchListener {

    final AppletAdapter adapter;

    AppletTouchListener(AppletAdapter appletAdapter) {
        adapter = appletAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return adapter.touchBlocked ? false : true;
    }
}
