/*
 * Callback told which list position is being removed.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

public abstract interface OnItemRemoveListener {
	public abstract void onItemRemove(int paramInt);
}
