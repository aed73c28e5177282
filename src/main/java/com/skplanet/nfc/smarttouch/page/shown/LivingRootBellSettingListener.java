/*
 * Opens the task-setting choice dialog for the bell setting when the page allows clicks, and
 * passes a job listener that reads the result back through this listener.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootBellSettingListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootBellSettingListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> onClickBellSetting::onClick()");
		// Code "07" is the only choice code offered in this dialog.
		String[] choiceCodes = {"07"};
		if (this.page.isClickEnabled()) {
			Logger.formatLog(">> onClickHotspotSetting::isEnableClickEvent()");
			// The dialog is stored in page.jobDialog because the job listener reads its check data
			// from there.
			this.page.jobDialog = this.page.showChoiceDialog(this.page, "작업설정", choiceCodes, this.page.defaultIndex, new LivingRootBellJobDialogListener(this));
		}
	}

}
