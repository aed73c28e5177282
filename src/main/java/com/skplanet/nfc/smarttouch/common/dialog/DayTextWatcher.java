/*
 * Takes each day-of-month typed into TimePickerDialog2's day field, writes it into the dialog's
 * shared calendar and has the dialog report the new date.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

import java.util.Calendar;

/**
 * 일 항목 변경에 대한 리스너 객체
 * 
 */
final class DayTextWatcher implements TextWatcher {
	final TimePickerDialog2 dialog;
	DayTextWatcher(final TimePickerDialog2 dialog) { this.dialog = dialog; }
	
	@Override
	public final void afterTextChanged(final Editable editable) {
		Logger.formatLog(">> onMinuteTextChangedListener::afterTextChanged()");
		Logger.formatLog("++ s = " + editable.toString());
		
		final String szMinute = editable.toString();
		// Empty text, as while the field is cleared before retyping, leaves the calendar
		// unchanged.
		if(!StringUtil.isNull(szMinute)) {
			final int minute = Integer.parseInt(szMinute);
			dialog.calendar.set(Calendar.DATE, minute);
			
			// false leaves the edit fields as typed, since rewriting them here would fire the text
			// watchers again from inside this callback.
			dialog.updateTime(false);
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		Logger.formatLog(">> onMinuteTextChangedListener::beforeTextChanged()");
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		Logger.formatLog(">> onMinuteTextChangedListener::onTextChanged()");		
	}
}
