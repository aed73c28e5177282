/*
 * Caches the root layout, icon, name and check mark views of one app row; MyAppAdapter stores it
 * in the row's tag and reads it back on recycling.
 */
package com.skplanet.nfc.smarttouch.page.shown.myapp;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MyAppViewHolder {
    
    final MyAppAdapter parent;
    
    RelativeLayout      rootLayout;
    ImageView           iconView;
    TextView            nameView;
    ImageView           checkView;

    public MyAppViewHolder(MyAppAdapter parent) {
        this.parent = parent;
        
        this.rootLayout = null;
        this.iconView = null;
        this.nameView = null;
        this.checkView = null;
    }
}
