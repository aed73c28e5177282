package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

/**
 * Callback while an item is dragged, given its source position and the position it floats over.
 */
public abstract interface OnItemDragListener {
	public abstract void onItemDrag(int paramInt1, int paramInt2);
}
