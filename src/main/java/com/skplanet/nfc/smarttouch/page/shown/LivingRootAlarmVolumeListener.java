/*
 * Opens the task-setting choice dialog for the alarm volume when the page allows clicks, and
 * passes a job listener that reads the result back through this listener.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootAlarmVolumeListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootAlarmVolumeListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> onClickAlarmVolmSetting::onClick()");
		// Code "11" is the only choice code offered in this dialog.
		String[] choiceCodes = {"11"};
		if (this.page.isClickEnabled()) {
			Logger.formatLog(">> onClickAlarmVolmSetting::isEnableClickEvent()");
			// The dialog is kept in page.jobDialog because the job listener reads its check data
			// from there; when clicks are disabled, the previous dialog stays in that field.
			this.page.jobDialog = this.page.showChoiceDialog(this.page, "작업설정", choiceCodes, this.page.defaultIndex, new LivingRootAlarmVolumeJobDialogListener(this));
		}
	}
	
}
