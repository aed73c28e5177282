/*
 * Long-press listener that returns true for every item, so each press counts as handled; the
 * fragment creates one in its constructor and keeps it in a field.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.view.View;
import android.widget.AdapterView;

final class IgnoreLongClickListener implements AdapterView.OnItemLongClickListener
{
    final HeaderFooterListFragment owner;

    IgnoreLongClickListener(HeaderFooterListFragment Headerfooterlistfragment)
    {
        owner = Headerfooterlistfragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        return true;
    }
}
