/*
 * Stores the date picked in the date picker into JobDialog's eventYear, eventMonth and eventDay,
 * and computes eventDate via formatDate. A confirm listener later copies these shared fields into
 * the date text.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 종료 날짜가 변경 되었을 때 호출되는 리스너 클래스
 * 
 */
final class EventDateSetListener implements DatePickerDialog.OnDateSetListener {
	final JobDialog dialog;

	EventDateSetListener(JobDialog dialog) {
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
		// DatePicker months are 0-based: picker month 0 is stored as 1, and formatDate receives 0
		// again through the minus one below.
		this.dialog.eventMonth = monthOfYear + 1;
		this.dialog.eventDay = dayOfMonth;
		this.dialog.eventDate = this.dialog.formatDate(this.dialog.eventYear, this.dialog.eventMonth - 1, this.dialog.eventDay);
	}

}
