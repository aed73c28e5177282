/*
 * Handles the save button of the edit page's option dialog: it reads the dialog's check data,
 * saves it with the page's added features, and pushes the page again in its NFC mode.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class LivingEditSaveClickListener implements DialogInterface.OnClickListener {

	final STNFCWizardLivingEditPage page;

	LivingEditSaveClickListener(STNFCWizardLivingEditPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		WizardEditCheckData checkData = ((JobDialog) this.page.optionDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + checkData);
		// When the dialog returns no check data, nothing is saved and no page is pushed.
		if (checkData != null) {
			Logger.formatLog(">> TDTTDTDTDTDTDTDT3333 =  " + checkData);
			this.page.saveSettingList2(true, checkData, this.page.addFeatures);
			// The push comes after the save, so the pushed page sees the saved settings list.
			AppRegistry.getPageManager().pushPage(this.page, this.page.nfcMode);
		}
		
	}

}
