/*
 * Handles the alarm confirm button: the page's open dialog is dismissed first, and then the page
 * applies its change with the value "1".
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootAlarmConfirmListener implements DialogInterface.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootAlarmConfirmListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onAlarmPositiveListener::onClickListener()");
		this.page.dismissDialog();
		this.page.applyChange("1");
	}

}
