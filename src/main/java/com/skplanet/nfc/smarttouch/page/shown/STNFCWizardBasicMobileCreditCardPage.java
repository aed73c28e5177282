/*
 * Builds the mobile credit card information page. onCreate sets the page id and layout and runs
 * the base onCreate. Then startPushPage2 fills the title, the description and the contact grid and
 * queues a scroll task on the description, and installEvent2 gives the grid its call listener.
 * Both setup calls share one try, so if startPushPage2 throws, the failure is only logged and the
 * grid gets no listener.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

/**
 * Mobile credit card page (page 14): a scrolling description and a grid of "name/number" contacts;
 * tapping one offers to call the number.
 */
public class STNFCWizardBasicMobileCreditCardPage extends STDetailPage {

	/** Items are "name/number" strings, read back by CallItemClickListener. */
	GridView contactGrid = null;

	ScrollView descScroll = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardBasicMobileCreditCardPage::onCreate()");
		pageId = PAGEID_NFCWB_MOBILE_CREDIT_CARD;
		setContentView(R.layout.page_shown_nfcwizard_basic_mobile_credit_card);
		super.onCreate(savedInstanceState);
		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardBasicMobileCreditCardPage::init()");
		super.startPushPage2();

		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE)).setText(getString(R.string.page_title_mobile_credit_card));
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(getString(R.string.page_desc_mobile_credit_card));

		descScroll = (ScrollView) findViewById(R.id.PAGE_MOBILE_CREDIT_CARD_SV_DESC);
		contactGrid = (GridView) findViewById(R.id.PAGE_MOBILE_CREDIT_CARD_GV_CONTACT);
		// Each grid cell shows one string of the list_mobile_credit_card_contact array in the
		// platform's one-line list item layout.
		contactGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.list_mobile_credit_card_contact)));
		// The description starts at its top once laid out.
		descScroll.post(new MobileCreditCardScrollTask(this));
	}

	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCWizardBasicMobileCreditCardPage::installEvent()");
		// In onCreate this runs after startPushPage2, so contactGrid has already been found.
		contactGrid.setOnItemClickListener(new CallItemClickListener(this));
	}

	@Override
	protected final void setupContent() {
		// Uses the same header title text as the memo and transport card pages.
		titleView.setText(getString(R.string.title_text_nfc01));
	}

	@Override
	public final String toString() {
		return "";
	}
}
