/*
 * Holds the icon, title and checkbox of one living-edit row; kept in the row's tag, where the
 * adapter reads the checkbox to change it outside getView.
 */
package com.skplanet.nfc.smarttouch.page.shown.living;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class LivingEditViewHolder {

    final LivingEditAdapter adapter;

    ImageView iconView;
    TextView titleView;
    CheckBox checkBox;

    public LivingEditViewHolder(LivingEditAdapter parent) {
        this.adapter = parent;
        this.iconView = null;
        this.titleView = null;
        this.checkBox = null;
    }
}
