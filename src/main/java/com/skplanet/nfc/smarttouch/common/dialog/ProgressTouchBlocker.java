/*
 * Touch listener that returns true for every event, consuming it so the view it is attached to
 * never reacts to touches.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ProgressTouchBlocker implements View.OnTouchListener {
	final ProgressDialog owner;
	
	ProgressTouchBlocker(ProgressDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
