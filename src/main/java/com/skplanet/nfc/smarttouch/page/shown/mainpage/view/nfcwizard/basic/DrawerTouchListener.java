/*
 * Tracks which sliding drawer was touched last so that only one drawer is open at a time. Every
 * touch stores the touched view in the adapter's drawer field, which DrawerOpenedListener uses to
 * know which drawer to keep. On a press, any earlier drawer that is still open is closed, and the
 * touched one is remembered as the previous drawer. The listener always returns false, so the
 * drawer still handles the touch itself.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 드로어 터치 리스너
 */
final class DrawerTouchListener implements View.OnTouchListener {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** NfcWizardBasicAdapter */
	final NfcWizardBasicAdapter drawerAdapter;

	/********************************************************************************************************************************
	 *** *
	 *** CONSTRUCTORS *
	 *** *
	 ********************************************************************************************************************************/
	/**
	 * @param basicListAdapter
	 *            NfcWizardBasicAdapter
	 */
	DrawerTouchListener(NfcWizardBasicAdapter basicListAdapter) {
		this.drawerAdapter = basicListAdapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Set on every event, not only presses, so the drawer field always names the drawer most
		// recently touched. The cast requires this listener to be attached to SlidingDrawer views.
		this.drawerAdapter.drawer = (SlidingDrawer) view;
		if (event.getAction() == MotionEvent.ACTION_DOWN) { // 눌렸을때 처리
			if (this.drawerAdapter.drawerView != null) { // 이전 핸들러 닫기
				// Pressing the same drawer again leaves it untouched and skips updating
				// drawerView.
				if (this.drawerAdapter.drawer == this.drawerAdapter.drawerView) {
					return false;
				}
				if (this.drawerAdapter.drawerView.isOpened()) {
					this.drawerAdapter.drawerView.animateClose(); // 천천히 닫으려면 animateClose()사용하고
					// 즉시 닫으려면 close()사용
				}
			}
			this.drawerAdapter.drawerView = this.drawerAdapter.drawer; // 이전 핸들로 저장
		}
		// The event is never consumed, so the SlidingDrawer still opens, closes or drags as usual.
		return false;
	}
}
