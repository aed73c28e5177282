package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

/**
 * Views of one mode row, kept in the row's tag by NfcWizardBasicAdapter.getView.
 */
final class ViewHolder {

	final NfcWizardBasicAdapter owner;

	ImageView icon;
	TextView title;
	TextView subtitle;
	SlidingDrawer drawer;
	Button friendButton;
	Button tagButton;
	Button usimButton;

	ViewHolder(NfcWizardBasicAdapter owner) {
		this.owner = owner;
	}
}
