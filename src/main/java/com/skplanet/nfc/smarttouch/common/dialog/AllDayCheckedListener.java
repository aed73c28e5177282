/*
 * Switches a calendar event between all-day and timed on the shared JobDialog. Checking the box
 * hides the start and end time views and sets allDayFlag to "1". Unchecking shows the views again
 * and sets the flag to "0".
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 
 * 캘린더 이벤트의 종일 설정이 변경되었을 때 호출되는 리스너 클래스
 * 
 */
final class AllDayCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final JobDialog dialog;

	AllDayCheckedListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if(isChecked){
			this.dialog.startTimeTextView.setVisibility(View.GONE);
			this.dialog.endTimeTextView.setVisibility(View.GONE);
			this.dialog.allDayFlag = "1";
			// an all-day event keeps no start or end time
			this.dialog.startHourText = String.valueOf(0);
			this.dialog.startMinuteText = String.valueOf(0);
			this.dialog.endHourText = String.valueOf(0);
			this.dialog.endMinuteText = String.valueOf(0);
		}
		else{
			this.dialog.startTimeTextView.setVisibility(View.VISIBLE);
			this.dialog.endTimeTextView.setVisibility(View.VISIBLE);
			// Unchecking does not restore earlier times, so after an all-day toggle the time texts
			// stay "0" until a time confirm listener writes new ones.
			this.dialog.allDayFlag = "0";
		}
	}

}
