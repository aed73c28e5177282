/*
 * Confirm handler for the start date picker: copies eventYear, eventMonth and eventDay into the
 * start date text fields as unpadded strings, and shows a padded form in startDateTextView.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 시작 날짜가 설정되어 확인을 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class EventStartPositiveListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	EventStartPositiveListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onCalendarEventStartPositiveListenr::onClickListener()");
		
		this.dialog.startYearText = String.valueOf(this.dialog.eventYear);
		this.dialog.startMonthText = String.valueOf(this.dialog.eventMonth);
		this.dialog.startDayText = String.valueOf(this.dialog.eventDay);
		// Month 3, day 7 are stored as "3" and "7" but shown as "03/07". The year is padded to
		// four digits here, unlike in the end date view.
		this.dialog.startDateTextView.setText(String.format("%04d", this.dialog.eventYear) + "/"
				+ String.format("%02d", this.dialog.eventMonth) + "/"
				+ String.format("%02d", this.dialog.eventDay) + " "+this.dialog.eventDate);
			
	}

}
