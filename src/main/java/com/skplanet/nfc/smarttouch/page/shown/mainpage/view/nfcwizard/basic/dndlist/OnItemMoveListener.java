/*
 * Callback told about a move from one list position to another.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

public abstract interface OnItemMoveListener {
	public abstract void onItemMove(int paramInt1, int paramInt2);
}
