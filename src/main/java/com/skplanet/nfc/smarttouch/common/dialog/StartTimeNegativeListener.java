/*
 * Cancel handler for the start time picker: zeroes the shared eventHour and eventMinute exactly as
 * EndTimeNegativeListener does. startHourText, startMinuteText and startTimeTextView stay
 * unchanged.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 시작 시간을 설정하고 취소를 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class StartTimeNegativeListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	StartTimeNegativeListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onCalendarStartNegativeListener::onClickListener()");
		this.dialog.eventHour = 0;
		this.dialog.eventMinute = 0;
	}

}
