/*
 * Long-press listener that returns true for every item, which tells the ListView the long click
 * was handled so nothing else reacts; it never uses its owner.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.view.View;
import android.widget.AdapterView;

final class ConsumeLongClickListener implements AdapterView.OnItemLongClickListener
{
    final HeaderFooterListFragment owner;

    ConsumeLongClickListener(HeaderFooterListFragment Headerfooterlistfragment)
    {
        owner = Headerfooterlistfragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        return true;
    }
}
