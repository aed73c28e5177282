/*
 * Consumes every long press by returning true and takes no other action, so nothing else handles
 * the long click on that view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

final class BasicMyNameScapeLongClickListener implements View.OnLongClickListener {

	final STNFCWizardBasicMyNameScapeEditPage page;

	BasicMyNameScapeLongClickListener(STNFCWizardBasicMyNameScapeEditPage page) {
		this.page = page;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
