/*
 * Expands one wizard row when its sliding drawer opens, and keeps at most one drawer open. The
 * listener first closes, with animation, every other drawer in the adapter's list that is open.
 * The drawer to keep comes from the adapter's drawer field, which DrawerTouchListener sets when
 * the drawer is touched. The row is then switched to its open look: the margin is hidden, the
 * arrow is selected, the background and dotted pattern are shown, and the icon area takes focus.
 * DrawerClosedListener reverses these view changes.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.skplanet.nfc.smarttouch.R;

/**
 * 드로어 오픈 리스너
 */
final class DrawerOpenedListener implements SlidingDrawer.OnDrawerOpenListener {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** NfcWizardBasicAdapter */
	final NfcWizardBasicAdapter drawerAdapter;

	/** View */
	private final View rootView;

	/********************************************************************************************************************************
	 *** *
	 *** CONSTRUCTORS *
	 *** *
	 ********************************************************************************************************************************/
	/**
	 * @param basicListAdapter
	 *            NfcWizardBasicAdapter
	 * @param objView
	 *            View
	 */
	DrawerOpenedListener(NfcWizardBasicAdapter basicListAdapter, View objView) {
		this.drawerAdapter = basicListAdapter;
		this.rootView = objView;
	}

	@Override
	public void onDrawerOpened() {

		// Null slots are skipped. The drawer being opened, taken from drawerAdapter.drawer, is
		// left alone, and any other drawer that is open gets an animated close. For example, if
		// drawers 0 and 2 are open and drawer 2 was just touched, only drawer 0 closes.
		for (int i = 0; i < this.drawerAdapter.drawers.size(); i++) {
			if (this.drawerAdapter.drawers.get(i) != null) {
				if (this.drawerAdapter.drawer != this.drawerAdapter.drawers.get(i)) {
					if (((SlidingDrawer) this.drawerAdapter.drawers.get(i)).isOpened()) {
						((SlidingDrawer) this.drawerAdapter.drawers.get(i)).animateClose();
					}
				}
			}
		}

		ImageView img_list_open_arr = (ImageView) this.rootView.findViewById(R.id.img_list_open_arr);
		ImageView img_background = (ImageView) this.rootView.findViewById(R.id.img_background);
		FrameLayout imgPattern = (FrameLayout) this.rootView.findViewById(R.id.img_pattern_dotline);
		LinearLayout marginView = (LinearLayout) this.rootView.findViewById(R.id.ly_margin);
		// The margin is hidden while the drawer is open. DrawerClosedListener shows it again.
		marginView.setVisibility(ImageView.GONE);

		img_list_open_arr.setSelected(true);
		img_background.setVisibility(ImageView.VISIBLE);
		imgPattern.setVisibility(FrameLayout.VISIBLE);

		// The icon area becomes focusable only while the drawer is open, then requests focus so
		// keyboard or focus navigation lands inside the opened row.
		RelativeLayout modeIcon2 = (RelativeLayout) this.rootView.findViewById(R.id.VW_NFCWB_LO_ICON);
		modeIcon2.setFocusableInTouchMode(true);
		modeIcon2.setFocusable(true);
		modeIcon2.requestFocus();
	}
}
