/*
 * Callback that reports a new focus range as a start and an end integer.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

public interface RangeListener {
	public abstract void onRangeChanged(int nFocusStart, int nFocusEnd);
}
