/*
 * Stores the hour (0-23) and minute chosen in the start time picker into the shared eventHour and
 * eventMinute. On confirm, StartTimePositiveListener turns these into the start time text and the
 * AM/PM display.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 시작 시간이 변경되었을 때 호출되는 리스너 클래스
 * 
 */
final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final JobDialog dialog;

	StartTimeSetListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Logger.formatLog(">> OnTimeSetListener::onCalendarStartTimeSetListener()");
		Logger.formatLog("++ hourOfDay=" + hourOfDay);
		Logger.formatLog("++ minute=" + minute);
		
		this.dialog.eventHour = hourOfDay;
		this.dialog.eventMinute = minute;
	}

}
