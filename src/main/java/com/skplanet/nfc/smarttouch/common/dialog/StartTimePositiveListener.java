package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * 캘린더 이벤트의 시작 시간이 설정되어 확인을 눌렀을 때 호출되는 리스너 클래스
 * 
 */
final class StartTimePositiveListener implements
		DialogInterface.OnClickListener {
	final JobDialog dialog;

	StartTimePositiveListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onCalendarStartPositiveListener::onClickListener()");
		// The text fields keep unpadded numbers for storage.
		this.dialog.startHourText = String.valueOf(this.dialog.eventHour);
		this.dialog.startMinuteText = String.valueOf(this.dialog.eventMinute);
		// The hour is shown as 0–23 with a prefix. Hours from 12 get PM, so 12:30 shows as
		// "PM 12:30" and 14:05 as "PM 14:05".
		if(this.dialog.eventHour >= 12){
			this.dialog.startTimeTextView.setText("PM "+String.format("%02d", this.dialog.eventHour) + ":"
					+ String.format("%02d", this.dialog.eventMinute));
		}
		else{
			this.dialog.startTimeTextView.setText("AM "+String.format("%02d", this.dialog.eventHour) + ":"
					+ String.format("%02d", this.dialog.eventMinute));
		}
		
	}

}
