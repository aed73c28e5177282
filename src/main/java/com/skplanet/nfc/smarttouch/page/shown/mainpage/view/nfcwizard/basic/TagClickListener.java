package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import com.skplanet.nfc.smarttouch.page.shown.TagMode;

/**
 * Tag button of a mode row: writes the row's name card or app to a tag.
 */
final class TagClickListener extends ModeItemClickListener {

	TagClickListener(NfcWizardBasicAdapter basicListAdapter) {
		super(basicListAdapter, TagMode.MODE_WRITE);
	}
}
