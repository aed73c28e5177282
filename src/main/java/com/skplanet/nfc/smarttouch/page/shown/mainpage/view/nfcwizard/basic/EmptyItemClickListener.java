/*
 * Item click listener with an empty body, so taps on list rows do nothing; the owner reference is
 * kept but never read.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener
{
    final HeaderFooterListFragment owner;

    EmptyItemClickListener(HeaderFooterListFragment Headerfooterlistfragment)
    {
        owner = Headerfooterlistfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }
}
