/*
 * Takes the hour and minute chosen in the alarm time picker and stores them on the basic wizard
 * view. The values are not applied here: WifiOnOffListener later passes the same two fields to
 * addAlarm. The picked time therefore takes effect only if this callback runs before that dialog
 * click.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 타임세팅용 리스너 클래스
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** NfcWizardBasicView */
	final NfcWizardBasicView basicView;

	/********************************************************************************************************************************
	 *** *
	 *** CONSTRUCTORS *
	 *** *
	 ********************************************************************************************************************************/
	/**
	 * @param nfcWizardBasicView
	 *            NfcWizardBasicView
	 */
	TimeSetListener(NfcWizardBasicView nfcWizardBasicView) {
		this.basicView = nfcWizardBasicView;
	}

	@Override
	public void onTimeSet(TimePicker picker, int hour, int minute) {
		Logger.formatLog(">> onTimeSetListenter::onTimeSetListener()");
		Logger.formatLog("++ hourOfDay=" + hour);
		Logger.formatLog("++ minute=" + minute);
		// The hour goes into displayFlags and the minute into displayMode. WifiOnOffListener reads
		// them in that order as addAlarm's arguments, so the two assignments must not be swapped.
		this.basicView.displayFlags = hour;
		this.basicView.displayMode = minute;
	}
}
