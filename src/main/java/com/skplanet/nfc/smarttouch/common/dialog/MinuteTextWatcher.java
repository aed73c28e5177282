/*
 * Keeps the minute field of an AlarmTimePickerDialog in step with the dialog's calendar. After
 * each edit it parses the text, trims values above 59, and writes valid minutes into the calendar
 * before calling updateTime2(false). Unlike the hour watcher it moves no focus.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.Calendar;

final class MinuteTextWatcher implements TextWatcher{ 

	final AlarmTimePickerDialog owner;

	MinuteTextWatcher(final AlarmTimePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		Logger.formatLog(">> onMinuteTextChangedListener::afterTextChanged()");
		Logger.formatLog("++ s = " + s.toString());
		if (StringUtil.isNull(s.toString()) == false) {
			// Empty text is skipped; non-digit text would make parseInt throw
			// NumberFormatException.
			int minute = Integer.parseInt(s.toString());
			if(minute > 59){
				// A value over 59 keeps only its first digit, e.g. "75" becomes "7". The edit runs
				// this method again with the trimmed text.
				s.delete(1, 2);
			}else{
				// Only a minute from 0 to 59 reaches the calendar, e.g. "08" sets MINUTE to 8 and
				// then notifies the dialog.
				this.owner.calendar.set(Calendar.MINUTE, minute);
				owner.updateTime2(false);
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
