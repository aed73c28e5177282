/*
 * Handles the confirm button of the bell-volume job dialog opened by LivingRootBellVolumeListener,
 * reaching the page through that listener. It reads the dialog's check data, wraps the bell volume
 * in a record stored on the page, sets the page's bell volume from that record and refreshes the
 * view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmBellRecordData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class LivingRootBellVolumeJobDialogListener implements DialogInterface.OnClickListener {

	final LivingRootBellVolumeListener bellVolumeListener;
	
	LivingRootBellVolumeJobDialogListener(LivingRootBellVolumeListener bellVolumeListener) {
		this.bellVolumeListener = bellVolumeListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> showJobDialog::onClick()");
		// The cast needs page.jobDialog to hold the JobDialog stored by the opener.
		WizardEditCheckData checkData = ((JobDialog) this.bellVolumeListener.page.jobDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + checkData);
		// Null check data leaves the record, the volume and the view unchanged.
		if (checkData != null) {
			this.bellVolumeListener.page.volmBellData = new VolmBellRecordData(checkData.getBellVolm());
			Logger.formatLog(">> onClickBellVolmSetting::getAppStart() == " 
					+ this.bellVolumeListener.page.volmBellData.getVolume());
			// The volume comes from the new record, not straight from the check data.
			this.bellVolumeListener.page.setBellVolume(this.bellVolumeListener.page.volmBellData.getVolume());
			this.bellVolumeListener.page.refreshView(true);
		}
		
	}

}
