package com.skplanet.nfc.smarttouch.page.shown.usim;

import android.view.View;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * Row click listener. Tapping a row that shows the main card icon opens the main card setting
 * page, where another main card can be chosen; other rows do nothing.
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
    	if (((ViewHolder) v.getTag()).mainCardIcon.getVisibility() == View.VISIBLE)
    	{
    		AppRegistry.getPageManager().pushPage((STPage) v.getContext(), STPage.PAGEID_NFC_MAIN_CARD_SETTING);
    	}
    }
}
