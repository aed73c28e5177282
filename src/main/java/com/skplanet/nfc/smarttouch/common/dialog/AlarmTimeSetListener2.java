/*
 * Time-set callback that stores the chosen hour of day and minute into the JobDialog's alarmHour
 * and alarmMinute fields.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AlarmTimeSetListener2 implements TimePickerDialog.OnTimeSetListener {
	final JobDialog owner;
	
	AlarmTimeSetListener2(JobDialog dialog) {
		this.owner = dialog;
	}
	
	/**
	 * The TimePicker argument is ignored, so it accepts the null view that
	 * AlarmTimePickerDialog.updateTime2 passes.
	 */
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Logger.formatLog(">> onTimeSetListenter::onTimeSetListener()");

		Logger.formatLog("++ hourOfDay=" + hourOfDay);
		Logger.formatLog("++ minute=" + minute);
		
		owner.alarmHour = hourOfDay;
		owner.alarmMinute = minute;
		
		return;
	}
}
