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
		// Any button reloads the page data first, then dismisses the dialog held by the database
		// manager.
		STNFCWizardBasicMyNameScapePage.reloadMyNameScape(this.page);
		AppRegistry.getDbManager().dismissDialog();
	}

}
