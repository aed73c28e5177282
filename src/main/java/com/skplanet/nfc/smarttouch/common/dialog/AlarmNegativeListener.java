/*
 * Cancel handler for the alarm time dialog: resets the shared JobDialog's alarmHour and
 * alarmMinute to 0. It leaves alarmHourText and alarmMinuteText at their last confirmed values.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 알람 설정의 짖개 다이얼로그에서 취소를 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class AlarmNegativeListener implements DialogInterface.OnClickListener {
	final JobDialog dialog;

	AlarmNegativeListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onAlarmNegativeListener::onClickListener()");
		this.dialog.alarmHour=0;
		this.dialog.alarmMinute=0;
	}

}
