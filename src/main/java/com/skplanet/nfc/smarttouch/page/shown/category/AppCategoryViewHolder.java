/*
 * Holds the name and phone views of one category row, kept in the row's tag so recycled rows skip
 * findViewById.
 */
package com.skplanet.nfc.smarttouch.page.shown.category;

import android.widget.TextView;

public final class AppCategoryViewHolder {
    
    final AppCategoryAdapter parent;
    
    TextView nameView;
    TextView phoneView;

    public AppCategoryViewHolder(AppCategoryAdapter parent) {
        this.parent = parent;

        this.nameView = null;
        this.phoneView = null;
    }
    
}
