/*
 * Touch listener that returns true for every event, so any view it is attached to consumes all of
 * its touches.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener{
	final AppletInfoListAdapter adapter;
	ConsumeTouchListener(final AppletInfoListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		// Returning true also skips the view's own touch handling for the event.
		return true;
	}
}
