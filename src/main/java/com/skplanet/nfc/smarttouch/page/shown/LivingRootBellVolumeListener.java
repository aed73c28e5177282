/*
 * Opens the task-setting choice dialog for the bell volume when the page allows clicks, and passes
 * a job listener that reads the result back through this listener.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootBellVolumeListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootBellVolumeListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> onClickBellVolmSetting::onClick()");
		// Code "08" is the only choice code offered in this dialog.
		String[] choiceCodes = {"08"};
		if (this.page.isClickEnabled()) {
			Logger.formatLog(">> onClickHotspotSetting::isEnableClickEvent()");
			// The dialog is stored in page.jobDialog because the job listener reads its check data
			// from there.
			this.page.jobDialog = this.page.showChoiceDialog(this.page, "작업설정", choiceCodes, this.page.defaultIndex, new LivingRootBellVolumeJobDialogListener(this));
		}
	}
	
}
