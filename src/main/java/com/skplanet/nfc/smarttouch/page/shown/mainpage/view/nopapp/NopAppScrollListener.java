/*
 * Drives paging of the application grid by recording the scroll state in the owning view. While
 * the user scrolls or flings, it requests the next page once the last row is fully in view.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class NopAppScrollListener implements OnScrollListener {
    final NopAppView owner;
	NopAppScrollListener(NopAppView v) {
	    owner = v;
	}
	
    @Override
	public final void onScroll(AbsListView vwAbsLV, int nFirstItem,
			    				int nVisibleItems, int nAllItems) {
    	Logger.formatLog(">> STNOPAppView::onScroll()");
		Logger.formatLog("++ UpdatePage= " + this.owner.page);
		Logger.formatLog("++ IsUpdating= " + this.owner.updating);
		
		// page != 0 leaves the first load to onInstantiateItem. page counts pages received, so
		// with totalCount 3 a request goes out at page 2 (3 >= 3) and stops at page 3.
		if ((this.owner.scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				|| this.owner.scrollState == OnScrollListener.SCROLL_STATE_FLING)
				&& (nFirstItem + nVisibleItems == nAllItems)
				&& (vwAbsLV.getChildAt(vwAbsLV.getChildCount() - 1).getBottom() <= vwAbsLV.getHeight())
				&& (nAllItems > 0 && this.owner.page != 0)
				&& !this.owner.updating
			    && this.owner.totalCount >= this.owner.page + 1) {
			this.owner.requestData();
		}
	}

    @Override
	public final void onScrollStateChanged(AbsListView vwAbsLV, int nScrollState) {
		this.owner.scrollState = nScrollState;
	}
}
