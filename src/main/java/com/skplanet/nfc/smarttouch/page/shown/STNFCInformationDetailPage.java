/*
 * Shows one customer-center entry (FAQ or notice) from a NoticeBoardData passed in the intent
 * extras. setupContent picks the bar title from an integer sort key. startPushPage2 builds a title
 * line from the entry's name followed by a smaller grey date, and renders the description as HTML.
 * onCreate sets the layout and then runs startPushPage2 and installEvent2 in a try that only logs
 * failures.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.NoticeBoardData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

/**
 * 스마트터치 - 고객정책 - 고객센터 상세 페이지
 * 
 * 
 */
public class STNFCInformationDetailPage extends STDetailPage {

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCInformationNoticePage::init()");

		super.startPushPage2();

		TextView title = (TextView) findViewById(R.id.PAGE_NFC_INFORMATION_DETAIL_TV_TITLE);
		TextView desc = (TextView) findViewById(R.id.PAGE_NFC_INFORMATION_DETAIL_TV_DESC);

		// Lets a title longer than its view scroll vertically.
		title.setMovementMethod(ScrollingMovementMethod.getInstance());
		title.setVerticalScrollBarEnabled(true);

		Bundle bundle = getIntent().getExtras();
		// With no entry under this key, both text views keep their layout contents.
		NoticeBoardData informationDetailData = (NoticeBoardData) bundle.getSerializable("BUNDLE_KEY_INFORMATION_DATA");

		if (informationDetailData != null) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// Name and date are joined by one space; only the date part gets the size and colour
			// spans below.
			ssb.append(new SpannableString(informationDetailData.getName() + " "));

			SpannableString item_title = new SpannableString(informationDetailData.getDate());
			// Both spans run from 0 to the date's length, so a 10-character date is styled over
			// positions 0 to 10 and the name keeps the default look.
			item_title.setSpan(new AbsoluteSizeSpan((int) getResources().getDimensionPixelSize(R.dimen.nfcwview_noticepage_listitem_date_font_sp)), 0,
					informationDetailData.getDate().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			item_title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb_b0b0b0)), 0, informationDetailData.getDate().length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ssb.append(item_title);

			title.setText(ssb);
			// The description is parsed as HTML, so its tags turn into text styling instead of
			// being shown literally.
			desc.setText(Html.fromHtml(informationDetailData.getDesc()));
		}

	}

	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCInformationNoticePage::installEvent()");

		// No listeners of its own; only the base page's events are installed.
		super.installEvent2();
	}

	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCInformationNoticePage::onClick()");

		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCInformationNoticePage::onCreate()");

		pageId = PAGEID_NFC_INFORMATION_DETAIL;

		setContentView(R.layout.page_shown_nfc_information_detail);

		super.onCreate(savedInstanceState);

		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCInformationNoticePage::onDestroy()");

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCInformationNoticePage::onPause()");

		super.onPause();
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCInformationNoticePage::onRestart()");

		super.onRestart();
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCInformationNoticePage::onResume()");

		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCInformationNoticePage::onStart()");

		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCInformationNoticePage::onStop()");

		super.onStop();
	}

	@Override
	public final String toString() {
		return "";
	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCInformationNoticePage::setDetailTitle()");

		Bundle bundle = getIntent().getExtras();

		String tempString = null;

		// Defaults to 0 when absent; 1 picks the FAQ title, 2 the notice title, and any other
		// value leaves tempString null.
		int sortData = bundle.getInt("BUNDLE_KEY_INFORMATION_SORT", 0);

		if (sortData == 1)
			tempString = this.getString(R.string.title_text_faq);
		else if (sortData == 2)
			tempString = this.getString(R.string.title_text_notice);

		// A null tempString is passed straight to setText.
		titleView.setText(tempString);
	}

}
