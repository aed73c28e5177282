/*
 * Cancel handler for the end time picker: zeroes eventHour and eventMinute, which the start time
 * listeners share. endHourText, endMinuteText and endTimeTextView keep their last confirmed
 * values.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 종료 시간을 설정하고 취소를 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class EndTimeNegativeListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	EndTimeNegativeListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onCalendarEndTimeNegativeListener::onClickListener()");
		this.dialog.eventHour = 0;
		this.dialog.eventMinute = 0;
	}

}
