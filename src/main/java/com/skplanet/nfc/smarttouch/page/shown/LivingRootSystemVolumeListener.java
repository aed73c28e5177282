/*
 * Opens the task-setting choice dialog for the system volume when the page allows clicks, and
 * passes a job listener that reads the result back through this listener.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootSystemVolumeListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootSystemVolumeListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> onClickSysVolmSetting::onClick()");
		// Code "12" is the only choice code offered in this dialog.
		String[] choiceCodes = {"12"};
		if (this.page.isClickEnabled()) {
			Logger.formatLog(">> onClickSysVolmSetting::isEnableClickEvent()");
			// The dialog is stored in page.jobDialog because the job listener reads its check data
			// from there.
			this.page.jobDialog = this.page.showChoiceDialog(this.page, "작업설정", choiceCodes, this.page.defaultIndex, new LivingRootSystemVolumeJobDialogListener(this));
		}
	}

}
