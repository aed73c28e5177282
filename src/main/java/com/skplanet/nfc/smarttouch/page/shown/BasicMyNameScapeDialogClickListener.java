/*
 * Handles a dialog button click for the name-scape page: whichever button fires it, the page's
 * stored profile is cleared through a static helper and the current page is then popped from the
 * page manager.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;

final class BasicMyNameScapeDialogClickListener implements DialogInterface.OnClickListener {

	final STNFCWizardBasicMyNameScapePage page;

	BasicMyNameScapeDialogClickListener(STNFCWizardBasicMyNameScapePage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The confirm button clears the stored profile, then closes the page.
		STNFCWizardBasicMyNameScapePage.clearMyNameData(this.page);
		AppRegistry.getPageManager().popPage();
	}

}
