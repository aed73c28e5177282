package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import com.skplanet.nfc.smarttouch.page.shown.TagMode;

/**
 * USIM button of a mode row: writes the row's name card or app to the USIM tag.
 */
final class UsimClickListener extends ModeItemClickListener {

	UsimClickListener(NfcWizardBasicAdapter basicListAdapter) {
		super(basicListAdapter, TagMode.MODE_USIM_WRITE);
	}
}
