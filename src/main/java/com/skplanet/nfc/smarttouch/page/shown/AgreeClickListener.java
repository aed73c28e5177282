/*
 * Handles a positive click on the app-info agreement dialog: it switches the intro page to its
 * main layout, saves the agreement, then runs the page's init and its static event setup. Any
 * exception is logged and printed, not thrown.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AgreeClickListener implements DialogInterface.OnClickListener {
	final STIntroPage    introPage;

	AgreeClickListener(STIntroPage introPage) {
		this.introPage = introPage;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> STIntroPage:Agree App Info : Agree");
		try {
			introPage.setContentView(R.layout.page_shown_intro);
			STIntroPage.saveAppInfoAgreed(introPage);
			introPage.init();
			STIntroPage.installEvent();
			
		} catch (Exception e) {
			Logger.logException(e);
			e.printStackTrace();
		}
	}
}
