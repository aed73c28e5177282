/*
 * Keeps the minute field of STTimePickerDialog in step with its calendar. After each edit it trims
 * values above 59 and writes valid minutes into the calendar. It then calls updateTime(false),
 * which notifies the listener without rewriting the fields, and moves focus to the second field
 * once two digits stand in a focused minute field.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.Calendar;

final class TimePickerMinuteWatcher implements TextWatcher{ 

	final STTimePickerDialog owner;

	TimePickerMinuteWatcher(final STTimePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		Logger.formatLog(">> onHourTextChangedListener::afterTextChanged()");
		Logger.formatLog("++ s = " + s.toString());
		if (StringUtil.isNull(s.toString()) == false) {
			
			// Empty text is skipped; non-digit text would make parseInt throw
			// NumberFormatException.
			int minute = Integer.parseInt(s.toString());
			if(minute > 59){
				// A value over 59 keeps only its first digit, e.g. "61" becomes "6". The deletion
				// runs this watcher again with "6".
				s.delete(1, 2);
			}else{
				// Only a minute from 0 to 59 reaches the calendar, e.g. "08" sets MINUTE to 8.
				this.owner.calendar.set(Calendar.MINUTE, minute);
				owner.updateTime(false);
			}
			
			// Also checked after a trim, when the text is one digit long and focus stays; "45" in
			// the focused minute field sends focus to the second field.
			if(this.owner.minuteField.isFocused() && s.length() == 2){
				this.owner.secondField.requestFocus();
			}
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, int start,int count, int after) {
		Logger.formatLog(">> onMinuteTextChangedListener::beforeTextChanged()");
	}

	@Override
	public final void onTextChanged(final CharSequence s, int start,int before, int count) {
		Logger.formatLog(">> onMinuteTextChangedListener::onTextChanged()");
	}

}
