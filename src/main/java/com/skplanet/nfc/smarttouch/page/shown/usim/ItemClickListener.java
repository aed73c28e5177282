package com.skplanet.nfc.smarttouch.page.shown.usim;

import android.view.View;

/**
 * Row click listener. onClick has an empty body, so tapping a row does nothing.
 */
final class ItemClickListener implements View.OnClickListener
{
    final UsimManageAdapter adapter;
    
    ItemClickListener(UsimManageAdapter adapter)
    {
    	this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View v)
    {
    }
}
