/*
 * Negative-button handler for the alarm prompt of a JobDialog. It logs the click and resets the
 * dialog's pending alarm hour and minute to 0.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AlarmCancelListener implements DialogInterface.OnClickListener {
	final JobDialog owner;
	
	AlarmCancelListener(JobDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onAlarmNegativeListener::onClickListener()");
		
		owner.alarmHour = 0;
		owner.alarmMinute = 0;
		
		return;
	}
}
