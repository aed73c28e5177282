package com.skplanet.nfc.smarttouch.page.shown.creditcard;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one credit card row, kept in the row's tag by CreditCardSettingPageAdapter.getView.
 */
final class ViewHolder {

	final CreditCardSettingPageAdapter owner;

	ImageView iconView;
	TextView nameView;
	ImageView setPublicView;
	Button delPublicButton;
	ImageView setPublicIconView;
	Button blockedButton;

	ViewHolder(CreditCardSettingPageAdapter owner) {
		this.owner = owner;
	}
}
