/*
 * Handles taps on the alarm list rows of the basic wizard view. The first row opens a time-picker
 * dialog preset to the stored alarm time. The view's timeSetListener receives the picked time, and
 * its dialogClickListener handles the dialog button. The second row removes the alarm and then
 * redraws the alarm view, in that order, so the display reflects the removal. Taps on any other
 * row are ignored.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STAlertPage;

import java.util.Calendar;

/**
 * 아이템 클릭 리스너 클래스
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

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
	ItemClickListener(NfcWizardBasicView nfcWizardBasicView) {
		this.basicView = nfcWizardBasicView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
		Logger.formatLog(">> STNFCWizardBasicView::onItemClick === " + position);
		Calendar c;
		// Only the row position decides the action. The view and rowId arguments are not used.
		switch (position) {
		case 0:
			c = Calendar.getInstance();

			SharedPrefManager objSharedPrefManager = AppRegistry.getSharedPrefManager();
			// The stored value is read as epoch milliseconds, so the picker opens on the hour and
			// minute of the saved alarm.
			long nAlarmTime = objSharedPrefManager.getSharedLong("SHAREKEY_SLEEPMODE_ALARM_TIME");
			c.setTimeInMillis(nAlarmTime);

			// The view's page must be an STAlertPage, because the time-picker dialog is shown
			// through it.
			STAlertPage alertPage = (STAlertPage) basicView.page;
			basicView.getResources().getDrawable(R.drawable.icon_clock);
			// The listeners passed here come from the view. The picked time therefore ends up in
			// the view's display fields, ready for the confirm handler.
			alertPage.showMsgTimePickerDialog(basicView.page, "알람 수정", c, basicView.timeSetListener,
					basicView.dialogClickListener, null);

			break;
		case 1:
			// Remove first, then refresh, so setAlarmView draws the state without the alarm.
			basicView.subAlarm();
			basicView.setAlarmView();
			break;
		default:
			break;
		}
	}
}
