/*
 * Keeps the hour field of an AlarmTimePickerDialog in step with the dialog's calendar. After each
 * edit it parses the text, trims values above 23, writes valid hours into HOUR_OF_DAY and calls
 * updateTime2(false). It then moves focus to the minute field once two digits stand in a focused
 * hour field.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.Calendar;

final class HourTextWatcher implements TextWatcher { 

	final AlarmTimePickerDialog owner;

	HourTextWatcher(final AlarmTimePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		Logger.formatLog(">> onHourTextChangedListener::afterTextChanged()");
		Logger.formatLog("++ s = " + s.toString());
		// Empty text is skipped. The text must hold only digits, since parseInt throws
		// NumberFormatException otherwise.
		if (StringUtil.isNull(s.toString()) == false) {
			int hour = Integer.parseInt(s.toString());
			if(hour > 23){
				// A value over 23 keeps only its first digit, e.g. "25" becomes "2". The deletion
				// runs this watcher again with the shorter text.
				s.delete(1, 2);
			}else{
				// Only an hour from 0 to 23 reaches the calendar, e.g. "07" sets HOUR_OF_DAY to 7.
				this.owner.calendar.set(Calendar.HOUR_OF_DAY, hour);
				owner.updateTime2(false);
			}
			// Also checked after a trim, when the text is one digit long and focus stays; "12" in
			// the focused hour field sends focus to the minute field.
			if(this.owner.hourField.isFocused() && s.length() == 2){
				this.owner.minuteField.requestFocus();
			}
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, int start,
			int count, int after) {
		Logger.formatLog(">> onHourTextChangedListener::beforeTextChanged()");
	}

	@Override
	public final void onTextChanged(final CharSequence s, int start,int before, int count) {
		Logger.formatLog(">> onHourTextChangedListener::onTextChanged()");
	}
}
