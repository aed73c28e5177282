/*
 * Copies the time picked in a TimePickerDialog into the page's alarmHour and alarmMinute fields.
 * The hour is on the 24-hour scale, 0 to 23. Nothing is saved or refreshed here, so the page must
 * read these fields later.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final STNFCWizardLivingRootPage page;
	
	LivingRootTimeSetListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Logger.formatLog(">> onTimeSetListenter::onTimeSetListener()");
		Logger.formatLog("++ hourOfDay=" + hourOfDay);
		Logger.formatLog("++ minute=" + minute);
		this.page.alarmHour = hourOfDay;
		this.page.alarmMinute = minute;
	}

}
