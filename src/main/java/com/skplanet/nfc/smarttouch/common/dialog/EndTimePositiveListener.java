package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 종료 시간이 설정되어 확인을 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class EndTimePositiveListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	EndTimePositiveListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onCalendarEndTimePositiveListener::onClickListener()");
		// The text fields keep unpadded numbers for storage.
		this.dialog.endHourText = String.valueOf(this.dialog.eventHour);
		this.dialog.endMinuteText = String.valueOf(this.dialog.eventMinute);
		// Hours from 12 up get PM; the hour stays 0-23. Hour 12 shows as "PM 12:xx", and 0 shows as "AM 00:xx".
		if(this.dialog.eventHour >= 12){
			this.dialog.endTimeTextView.setText("PM "+String.format("%02d", this.dialog.eventHour) + ":"
					+ String.format("%02d", this.dialog.eventMinute));
		}
		else{
			this.dialog.endTimeTextView.setText("AM "+String.format("%02d", this.dialog.eventHour) + ":"
					+ String.format("%02d", this.dialog.eventMinute));
		}
		
	}

}
