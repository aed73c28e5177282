/*
 * Stores the hour (0-23) and minute chosen in the end time picker into the shared eventHour and
 * eventMinute. On confirm, EndTimePositiveListener turns these into the end time text and the
 * AM/PM display.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 종료 시간이 변경 되었을 때 호출되는 리스너 클래스
 * 
 */
final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final JobDialog dialog;

	EndTimeSetListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Logger.formatLog(">> OnTimeSetListener::onCalendarEndTimeSetListener()");
		Logger.formatLog("++ hourOfDay=" + hourOfDay);
		Logger.formatLog("++ minute=" + minute);
				  
		this.dialog.eventHour = hourOfDay;
		this.dialog.eventMinute = minute;
		
	}

}
