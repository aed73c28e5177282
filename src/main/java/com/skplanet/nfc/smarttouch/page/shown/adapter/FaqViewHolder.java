/*
 * Caches the title TextView of one FAQ row so a recycled row skips findViewById; the adapter fills
 * it in after inflating.
 */
package com.skplanet.nfc.smarttouch.page.shown.adapter;

import android.widget.TextView;

public final class FaqViewHolder {

    final FaqPageAdapter adapter;

    public FaqViewHolder(FaqPageAdapter faqPageAdapter) {
        adapter = faqPageAdapter;
        nameView = null;
    }

    TextView nameView;
}
