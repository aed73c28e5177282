/*
 * Confirm handler for the alarm time dialog: copies alarmHour and alarmMinute, which
 * AlarmTimeSetListener stores, into the JobDialog's text fields as decimal strings.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 알람 설정의 짖개 다이얼로그에서 확인을 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class AlarmPositiveListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	AlarmPositiveListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onAlarmPositiveListener::onClickListener()");
		
		// No zero padding is applied, so hour 7 and minute 5 become "7" and "5".
		this.dialog.alarmHourText = String.valueOf(this.dialog.alarmHour);
		this.dialog.alarmMinuteText = String.valueOf(this.dialog.alarmMinute);
		
	}

}
