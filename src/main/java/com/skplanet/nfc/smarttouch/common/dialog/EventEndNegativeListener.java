/*
 * Cancel handler for the end date picker: resets eventYear, eventMonth and eventDay to 0 and
 * eventDate to empty. The end date text fields and endDateTextView keep their last confirmed
 * values.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 종료 날짜가 설정되어 취소를 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class EventEndNegativeListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	EventEndNegativeListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onEndCalendarEventNegativeListenr::onClickListener()");
		this.dialog.eventYear = 0;
		this.dialog.eventMonth = 0;
		this.dialog.eventDay = 0;
		this.dialog.eventDate = "";
	}

}
