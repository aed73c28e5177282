/*
 * Opens the task-setting choice dialog for the hotspot when the page allows clicks, and passes a
 * job listener that reads the result back through this listener.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootHotspotSettingListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootHotspotSettingListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View arg0) {
		Logger.formatLog(">> onClickHotspotSetting::onClick()");
		// Code "03" is the only choice code offered in this dialog.
		String[] choiceCodes = {"03"};
		if (this.page.isClickEnabled()) {
			Logger.formatLog(">> onClickHotspotSetting::isEnableClickEvent()");
			// The dialog is stored in page.jobDialog because the job listener reads its check data
			// from there.
			this.page.jobDialog = this.page
					.showChoiceDialog(this.page, "작업설정", choiceCodes, this.page.defaultIndex, new LivingRootHotspotJobDialogListener(this));
		}
	}

}
