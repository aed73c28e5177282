/*
 * Handles the date picked for the start date exactly as EventDateSetListener does: it stores year,
 * month and day in the shared eventYear, eventMonth and eventDay, and computes eventDate, which
 * EventStartPositiveListener copies on confirm.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린도 이벤트의 시작 날짜가 변경되었을 때 호출되는 리스너 클래스
 * 
 */
final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final JobDialog dialog;

	StartDateSetListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Logger.formatLog(">> OnDateSetListener::onStartDateSetListener()");
		Logger.formatLog("++ year=" + year);
		Logger.formatLog("++ monthOfYear=" + monthOfYear);
		Logger.formatLog("++ dayOfMonth=" + dayOfMonth);
		
		this.dialog.eventYear = year;
		// The month goes from 0-based to 1-based, so picker 11 is stored as 12, and formatDate
		// receives 11 again below.
		this.dialog.eventMonth = monthOfYear + 1;
		this.dialog.eventDay = dayOfMonth;
		this.dialog.eventDate = this.dialog.formatDate(this.dialog.eventYear, this.dialog.eventMonth - 1, this.dialog.eventDay);	
	}
	

}
