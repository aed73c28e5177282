/*
 * Confirm handler for the end date picker: copies eventYear, eventMonth and eventDay, set earlier
 * by a date set listener, into the end date text fields and shows them in endDateTextView.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 종료 날짜가 설정되어 확인을 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class EndDatePositiveListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	EndDatePositiveListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onCalendarEventStartPositiveListenr::onClickListener()");
		
		
		this.dialog.endYearText = String.valueOf(this.dialog.eventYear);
		this.dialog.endMonthText = String.valueOf(this.dialog.eventMonth);
		this.dialog.endDayText = String.valueOf(this.dialog.eventDay);
		// The year is printed without padding while month and day get two digits, so month 3, day
		// 7 appear as 03 and 07, followed by a space and eventDate.
		this.dialog.endDateTextView.setText(this.dialog.endYearText + "/"
				+ String.format("%02d", this.dialog.eventMonth) + "/"
				+ String.format("%02d", this.dialog.eventDay)+ " "+this.dialog.eventDate);
		
	}

}
