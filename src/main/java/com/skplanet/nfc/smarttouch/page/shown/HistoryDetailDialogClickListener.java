package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class HistoryDetailDialogClickListener implements DialogInterface.OnClickListener {

	final STNFCWizardHistoryDetailPage page;

	HistoryDetailDialogClickListener(STNFCWizardHistoryDetailPage page) {
		this.page = page;
	}

	@Override	
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> STDialog::onClick()");
		// Any button closes the page, as there is no history entry to show.
		AppRegistry.getPageManager().popPage();
	}

}
