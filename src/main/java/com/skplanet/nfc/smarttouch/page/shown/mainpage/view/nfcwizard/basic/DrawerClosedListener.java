/*
 * Restores one wizard row to its collapsed look when its sliding drawer closes. All views are
 * looked up in the row's root view each time the drawer closes. The margin is shown again, the
 * open arrow is deselected, and the background and dotted pattern are hidden. The icon area then
 * stops taking focus. These steps undo exactly what DrawerOpenedListener sets when the same drawer
 * opens.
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
 * 드로어 클로즈 리스너
 */
final class DrawerClosedListener implements SlidingDrawer.OnDrawerCloseListener {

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
	DrawerClosedListener(NfcWizardBasicAdapter basicListAdapter, View objView) {
		drawerAdapter = basicListAdapter;
		rootView = objView;
	}

	@Override
	public void onDrawerClosed() {
		// The views are looked up on every close rather than held in fields. They must therefore
		// exist in rootView's layout, or the casts and calls below fail.
		ImageView img_list_open_arr = (ImageView) rootView.findViewById(R.id.img_list_open_arr);
		ImageView img_background = (ImageView) rootView.findViewById(R.id.img_background);
		FrameLayout imgPattern = (FrameLayout) rootView.findViewById(R.id.img_pattern_dotline);
		LinearLayout marginView = (LinearLayout) rootView.findViewById(R.id.ly_margin);
		// The margin is shown again because opening the drawer hides it.
		marginView.setVisibility(ImageView.VISIBLE);

		// Deselecting the arrow returns it to its closed-state drawable.
		img_list_open_arr.setSelected(false);
		img_background.setVisibility(ImageView.GONE);
		imgPattern.setVisibility(FrameLayout.GONE);

		// Focus was requested on this area when the drawer opened. Clearing both focusable flags
		// lets focus leave the closed row.
		RelativeLayout modeIcon2 = (RelativeLayout) rootView.findViewById(R.id.VW_NFCWB_LO_ICON);
		modeIcon2.setFocusableInTouchMode(false);
		modeIcon2.setFocusable(false);
	}
}
