/*
 * Turns edits in a TimePickerDialog2 month field into changes to the dialog's shared calendar.
 * Each non-empty entry is parsed, stored, and then applied with updateTime(false). Two digits
 * typed into the focused month field move focus to the day field. The other two callbacks only
 * log.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

import java.util.Calendar;

/**
 * 월 항목 변경에 대한 리스너 객체
 * 
 */
final class MonthTextWatcher implements TextWatcher {
	final TimePickerDialog2 dialog;
	MonthTextWatcher(final TimePickerDialog2 dialog) { this.dialog = dialog; }
	
	@Override
	public final void afterTextChanged(final Editable editable) {
		Logger.formatLog(">> onMonthTextChangedListener::afterTextChanged()");
		Logger.formatLog("++ s = " + editable.toString());
		
		final String szMonth = editable.toString();	
		if(!StringUtil.isNull(szMonth)) {
			final int month = Integer.parseInt(szMonth);
			// Calendar.MONTH counts from zero, so a typed "3" is stored as 2, which is March.
			dialog.calendar.set(Calendar.MONTH, month - 1);

			dialog.updateTime(false);
		
			// Checking focus means text that lands in the field while it is unfocused does not
			// move focus. Only typing that fills both digits advances to the day field.
			if(dialog.monthEditText.isFocused() && editable.length() == 2) {
				dialog.dayEditText.requestFocus();
			}
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		Logger.formatLog(">> onMonthTextChangedListener::beforeTextChanged()");
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		Logger.formatLog(">> onMonthTextChangedListener::onTextChanged()");		
	}
}
