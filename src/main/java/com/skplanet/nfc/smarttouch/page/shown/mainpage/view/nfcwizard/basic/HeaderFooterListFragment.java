/*
 * List fragment whose factory stores the header and footer counts in its arguments under "headers"
 * and "footers"; once the activity exists, row taps do nothing and long presses are consumed.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

public final class HeaderFooterListFragment extends BaseListFragment
{

    public HeaderFooterListFragment()
    {
        itemLongClickListener = new IgnoreLongClickListener(this);
    }

    public static HeaderFooterListFragment newInstance(int numOfHeaders, int numOfFooters)
    {
        HeaderFooterListFragment f = new HeaderFooterListFragment();
        Bundle args = new Bundle();
        args.putInt("headers", numOfHeaders);
        args.putInt("footers", numOfFooters);
        // Passing the counts through setArguments lets them survive fragment recreation, which
        // constructor parameters would not.
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ListView listview = getListView();
        // getListView needs the fragment's view to exist, which is the case by onActivityCreated.
        listview.setOnItemClickListener(new EmptyItemClickListener(this));
        listview.setOnItemLongClickListener(new ConsumeLongClickListener(this));
    }

    AdapterView.OnItemLongClickListener itemLongClickListener;
}
