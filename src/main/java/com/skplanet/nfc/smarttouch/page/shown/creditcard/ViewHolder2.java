package com.skplanet.nfc.smarttouch.page.shown.creditcard;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one traffic card row, kept in the row's tag by TrafficCardSettingPageAdapter.getView.
 */
final class ViewHolder2 {

	final TrafficCardSettingPageAdapter owner;

	ImageView icon;
	TextView name;
	TextView subInfo;
	ImageView setPublicButton;
	Button delPublicButton;
	ImageView setPublicImage;
	Button blockedButton;

	ViewHolder2(TrafficCardSettingPageAdapter owner) {
		this.owner = owner;
	}
}
