/*
 * Positive-button handler for the alarm prompt. It copies the JobDialog's numeric alarm hour and
 * minute into their text fields.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AlarmConfirmListener implements DialogInterface.OnClickListener {
	final JobDialog owner;
	
	AlarmConfirmListener(JobDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onAlarmPositiveListener::onClickListener()");
		
		// String.valueOf adds no padding, so hour 7 and minute 5 become "7" and "5", not "07" and
		// "05".
		owner.alarmHourText = String.valueOf(owner.alarmHour);
		owner.alarmMinuteText = String.valueOf(owner.alarmMinute);
		
		return;
	}
}
