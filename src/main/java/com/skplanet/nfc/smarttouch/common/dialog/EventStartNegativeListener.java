/*
 * Cancel handler for the start date picker: clears the shared date fields exactly as
 * EventEndNegativeListener does. The start date texts and startDateTextView keep their last
 * confirmed values.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더의 시작 날짜가 설정되어 취소를 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class EventStartNegativeListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	EventStartNegativeListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onStartCalendarEventNegativeListenr::onClickListener()");
		this.dialog.eventYear = 0;
		this.dialog.eventMonth = 0;
		this.dialog.eventDay = 0;
		this.dialog.eventDate = "";
	}

}
