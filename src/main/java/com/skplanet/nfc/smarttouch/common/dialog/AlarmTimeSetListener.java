/*
 * Records the hour (0-23) and minute reported by the time picker into JobDialog's alarmHour and
 * alarmMinute, and only logs otherwise. AlarmPositiveListener later copies these values into text,
 * while AlarmNegativeListener zeroes them instead.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * Alarm setting시 alarm 시간 설정이 변경될 때 호출되는 리스너 클래스
 * 
 */
final class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final JobDialog dialog;

	AlarmTimeSetListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Logger.formatLog(">> onTimeSetListenter::onTimeSetListener()");
		Logger.formatLog("++ hourOfDay=" + hourOfDay);
		Logger.formatLog("++ minute=" + minute);
				
		this.dialog.alarmHour = hourOfDay;
		this.dialog.alarmMinute = minute;				
	}

}
