/*
 * Handles the confirm button of the system-volume job dialog opened by
 * LivingRootSystemVolumeListener, reaching the page through that listener. It reads the dialog's
 * check data, wraps the system volume in a record stored on the page, sets the page's system
 * volume from that record and refreshes the view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmSysRecordData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class LivingRootSystemVolumeJobDialogListener implements DialogInterface.OnClickListener {

	final LivingRootSystemVolumeListener systemVolumeListener;
	
	LivingRootSystemVolumeJobDialogListener(LivingRootSystemVolumeListener systemVolumeListener) {
		this.systemVolumeListener = systemVolumeListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> showJobDialog::onClick()");
		// The cast needs page.jobDialog to hold the JobDialog stored by the opener.
		WizardEditCheckData checkData = ((JobDialog) this.systemVolumeListener.page.jobDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + checkData);
		// Null check data leaves the record, the volume and the view unchanged.
		if (checkData != null) {
			this.systemVolumeListener.page.volmSysData = new VolmSysRecordData(checkData.getSysVolm());
			Logger.formatLog(">> onClickSysVolmSetting::getAppStart() == " 
					+ this.systemVolumeListener.page.volmSysData.getVolume());
			// The volume comes from the new record, not straight from the check data.
			this.systemVolumeListener.page.setSystemVolume(this.systemVolumeListener.page.volmSysData.getVolume());
			this.systemVolumeListener.page.refreshView(true);
		}
	}

}
