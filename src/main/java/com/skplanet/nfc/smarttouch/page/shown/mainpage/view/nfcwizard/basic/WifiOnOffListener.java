/*
 * Confirms the alarm time dialog by adding an alarm from the hour and minute that TimeSetListener
 * stored on the basic wizard view. It keeps no state of its own and reads the view's fields only
 * when clicked.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 시간 설정 다이얼로그 확인 버튼 리스너 클래스
 */
final class WifiOnOffListener implements DialogInterface.OnClickListener {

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
	WifiOnOffListener(NfcWizardBasicView nfcWizardBasicView) {
		this.basicView = nfcWizardBasicView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> onWifiOnOffPositiveListener::onClickListener()");
		// The which argument is ignored, so any button routed to this listener adds the alarm. If
		// no time was set first, the alarm uses whatever hour and minute the view's fields already
		// hold.
		this.basicView.addAlarm(this.basicView.displayFlags, this.basicView.displayMode);
	}
}
