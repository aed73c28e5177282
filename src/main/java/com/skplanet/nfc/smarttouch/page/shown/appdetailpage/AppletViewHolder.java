/*
 * Holds the four views of one applet row, found once at inflation and kept as the row's tag so
 * getView can refill a recycled row without lookups.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppletViewHolder {

    final AppletAdapter adapter;

    public AppletViewHolder(AppletAdapter appletAdapter) {
        adapter = appletAdapter;
        icon = null;
        nameView = null;
        descView = null;
        arrow = null;
    }

    ImageView icon;

    TextView nameView;

    TextView descView;

    ImageView arrow;
}
