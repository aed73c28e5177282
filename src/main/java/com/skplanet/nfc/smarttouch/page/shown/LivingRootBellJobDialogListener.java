/*
 * Handles the confirm button of the bell-setting job dialog opened by
 * LivingRootBellSettingListener, reaching the page through that listener. It splits the bell
 * setting string at its first slash, stores a record built from the whole string on the page, sets
 * the page's sound to the part before the slash and refreshes the view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.BellSettingRecordData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class LivingRootBellJobDialogListener implements DialogInterface.OnClickListener {

	final LivingRootBellSettingListener bellSettingListener;
	
	LivingRootBellJobDialogListener(LivingRootBellSettingListener bellSettingListener) {
		this.bellSettingListener = bellSettingListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> showJobDialog::onClick()");
		WizardEditCheckData checkData = ((JobDialog) this.bellSettingListener.page.jobDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + checkData);
		// Null check data leaves the page unchanged.
		if (checkData != null) {
			// The setting must contain a slash; with none, indexOf gives -1 and substring(0, -1)
			// throws. For "A/B" the tokens are "A" and "B".
			int tokenIndex = checkData.getBellSetting().indexOf("/");
			String firstToken = checkData.getBellSetting().substring(0, tokenIndex);
			String secondToken = checkData.getBellSetting()
					.substring(tokenIndex + 1, checkData.getBellSetting().length());
			String[] datas = {firstToken, secondToken};
			
			// The record takes the full string, not the split tokens.
			this.bellSettingListener.page.bellSettingData = new BellSettingRecordData(checkData.getBellSetting());
			this.bellSettingListener.page.setSound(datas[0]);
			this.bellSettingListener.page.refreshView(true);
		}
	}

}
