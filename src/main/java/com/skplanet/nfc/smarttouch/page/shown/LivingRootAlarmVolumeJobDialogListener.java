/*
 * Handles the confirm button of the alarm-volume job dialog opened by
 * LivingRootAlarmVolumeListener, reaching the page through that listener. It reads the dialog's
 * check data, wraps the alarm volume in a record, stores the record on the page, sets the page's
 * alarm volume from it and refreshes the view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmAlarmRecordData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class LivingRootAlarmVolumeJobDialogListener implements DialogInterface.OnClickListener {

	final LivingRootAlarmVolumeListener alarmVolumeListener;
	
	LivingRootAlarmVolumeJobDialogListener(LivingRootAlarmVolumeListener alarmVolumeListener) {
		this.alarmVolumeListener = alarmVolumeListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> showJobDialog::onClick()");
		// The opener stores the dialog in page.jobDialog before this runs, and the cast needs it
		// to be a JobDialog.
		WizardEditCheckData checkData = ((JobDialog) this.alarmVolumeListener.page.jobDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + checkData);
		// Null check data leaves the record, the volume and the view unchanged.
		if (checkData != null) {
			this.alarmVolumeListener.page.volmAlarmData = new VolmAlarmRecordData(checkData.getAlarmVolm());
			Logger.formatLog(">> onClickAlarmVolmSetting::getAppStart() == " 
					+ this.alarmVolumeListener.page.volmAlarmData.getVolume());
			// The volume is read back from the new record rather than from the check data, so any
			// parsing in the record applies.
			this.alarmVolumeListener.page.setAlarmVolume(this.alarmVolumeListener.page.volmAlarmData.getVolume());
			this.alarmVolumeListener.page.refreshView(true);
		}
		
	}

}
