/*
 * Keeps the second field of STTimePickerDialog in step with its calendar. After each edit it trims
 * values above 59, writes valid seconds into the calendar and calls updateTime(false). Unlike the
 * minute watcher it moves no focus.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.Calendar;

final class TimePickerSecondWatcher implements TextWatcher{ 

	final STTimePickerDialog owner;

	TimePickerSecondWatcher(final STTimePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		Logger.formatLog(">> onSecondTextChangedListener::afterTextChanged()");
		Logger.formatLog("++ s = " + s.toString());
		if (StringUtil.isNull(s.toString()) == false) {
			
			// Reached only for non-empty text, which must hold only digits, or parseInt throws
			// NumberFormatException.
			int second = Integer.parseInt(s.toString());
			if(second > 59){
				// A value over 59 keeps only its first digit, e.g. "75" becomes "7", and this
				// watcher runs again.
				s.delete(1, 2);
			}else{
				// Only a second from 0 to 59 reaches the calendar, e.g. "30" sets SECOND to 30 and
				// then reports to the listener.
				this.owner.calendar.set(Calendar.SECOND, second);
				owner.updateTime(false);
			}
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, int start,int count, int after) {
		Logger.formatLog(">> onSecondTextChangedListener::beforeTextChanged()");
	}

	@Override
	public final void onTextChanged(final CharSequence s, int start,int before, int count) {
		Logger.formatLog(">> onSecondTextChangedListener::onTextChanged()");
	}

}
