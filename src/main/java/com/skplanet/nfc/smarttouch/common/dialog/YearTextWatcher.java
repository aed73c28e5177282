/*
 * Turns edits in a TimePickerDialog2 year field into the YEAR of the dialog's shared calendar,
 * then calls updateTime(false). When the focused year field reaches four characters, focus moves
 * to the month field. The month watcher then moves it on to the day field. The other two callbacks
 * only log.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

import java.util.Calendar;

/**
 * 년도 항목 변경에 대한 리스너 객체
 * 
 */
final class YearTextWatcher implements TextWatcher {
	final TimePickerDialog2 dialog;
	YearTextWatcher(final TimePickerDialog2 dialog) { this.dialog = dialog; }
	
	@Override
	public final void afterTextChanged(final Editable editable) {
		Logger.formatLog(">> onYearTextChangedListener::afterTextChanged()");
		Logger.formatLog("++ s = " + editable.toString());
		
		final String szYear = editable.toString();
		if(!StringUtil.isNull(szYear)) { 
			final int year = Integer.parseInt(szYear);

			// The year is stored exactly as typed. For example, "2" sets year 2, and "2015" sets
			// 2015.
			dialog.calendar.set(Calendar.YEAR, year);
			
			dialog.updateTime(false);
		
			// The focus check keeps text that arrives while the field is unfocused from jumping to
			// the month field. Only the fourth typed digit advances.
			if(dialog.yearEditText.isFocused() && editable.length() == 4) {
				dialog.monthEditText.requestFocus();
			}
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		Logger.formatLog(">> onYearTextChangedListener::beforeTextChanged()");
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		Logger.formatLog(">> onYearTextChangedListener::onTextChanged()");		
	}
}
