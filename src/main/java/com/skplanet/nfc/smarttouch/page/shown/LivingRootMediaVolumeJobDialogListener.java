/*
 * Handles the confirm button of the media-volume job dialog opened by
 * LivingRootMediaVolumeListener, reaching the page through that listener. It reads the dialog's
 * check data, wraps the media-file volume in a record stored on the page, sets the page's media
 * volume from that record and refreshes the view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmMediaRecordData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class LivingRootMediaVolumeJobDialogListener implements DialogInterface.OnClickListener {

	final LivingRootMediaVolumeListener mediaVolumeListener;
	
	LivingRootMediaVolumeJobDialogListener(LivingRootMediaVolumeListener mediaVolumeListener) {
		this.mediaVolumeListener = mediaVolumeListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> showJobDialog::onClick()");
		// The cast needs page.jobDialog to hold the JobDialog stored by the opener.
		WizardEditCheckData checkData = ((JobDialog) this.mediaVolumeListener.page.jobDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + checkData);
		// Null check data leaves the record, the volume and the view unchanged.
		if (checkData != null) {
			this.mediaVolumeListener.page.volmMediaData = new VolmMediaRecordData(checkData.getMediafileVolm());
			Logger.formatLog(">> onClickMediaFileVolmSetting::getAppStart() == "
					+ this.mediaVolumeListener.page.volmMediaData.getVolume());
			// The volume comes from the new record, not straight from the check data.
			this.mediaVolumeListener.page.setMediaVolume(this.mediaVolumeListener.page.volmMediaData.getVolume());
			this.mediaVolumeListener.page.refreshView(true);
		}
	}

}
