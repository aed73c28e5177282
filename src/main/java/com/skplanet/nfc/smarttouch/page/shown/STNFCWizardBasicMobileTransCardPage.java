/*
 * Shows a fixed information page for the mobile transport card. onCreate sets the page id and
 * layout and runs the base onCreate, and startPushPage2 fills the subtitle's title and
 * description. installEvent2 is never called here, so the page attaches no click listeners of its
 * own. A failure in startPushPage2 is only logged.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

/**
 * Mobile transport card page (page 13): shows the transport card title and description.
 */
public class STNFCWizardBasicMobileTransCardPage extends STDetailPage {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardBasicMobileTransCardPage::onCreate()");
		pageId = PAGEID_NFCWB_MOBILE_TRANS_CARD;
		setContentView(R.layout.page_shown_nfcwizard_basic_mobile_trans_card);
		super.onCreate(savedInstanceState);
		try {
			startPushPage2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardBasicMobileTransCardPage::init()");
		super.startPushPage2();
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE)).setText(getString(R.string.page_title_mobile_trans_card));
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(getString(R.string.page_desc_mobile_trans_card));
	}

	@Override
	protected final void setupContent() {
		// Uses the same header title text as the memo and credit card pages.
		titleView.setText(getString(R.string.title_text_nfc01));
	}

	@Override
	public final String toString() {
		return "";
	}
}
