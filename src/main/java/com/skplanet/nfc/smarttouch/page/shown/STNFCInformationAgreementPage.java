/*
 * Shows the terms of service and the privacy policy in two WebViews, switched by two tab buttons.
 * onCreate sets the layout and runs startPushPage2, which binds the views, styles the WebViews and
 * requests the board list of type "U" with this page passed along. It then runs installEvent2,
 * which hooks up both buttons. A BoardListData passed to onAppRemoved is sorted, and its first two
 * items load into the terms and privacy views.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.board.BoardData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

/**
 * 스마트터치 - 고객정책 - 약관, 개인정보 보호 페이지
 * 
 * 
 */
public class STNFCInformationAgreementPage extends STDetailPage {
	/**
	 * All four fields are bound in startPushPage2; if that throws, they stay null for onAppRemoved
	 * and onClick.
	 */
	private WebView termsWebView = null;
	private WebView personalWebView = null;
	private Button termsButton = null;
	private Button personalButton = null;

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCInformationAgreementPage::init()");

		super.startPushPage2();

		termsWebView = (WebView) findViewById(R.id.PAGE_NFC_INFORMATION_AGREE_WB_TERMS);
		personalWebView = (WebView) findViewById(R.id.PAGE_NFC_INFORMATION_AGREE_WB_PERSONAL);
		termsButton = (Button) findViewById(R.id.PAGE_NFC_INFORMATION_AGREE_BT_TERMS);
		personalButton = (Button) findViewById(R.id.PAGE_NFC_INFORMATION_AGREE_BT_PERSONAL);

		// Pages that do not declare their own charset are decoded as EUC-KR.
		termsWebView.getSettings().setDefaultTextEncodingName("Euc-kr");

		termsWebView.setBackgroundColor(Color.TRANSPARENT);
		// The transparent colour lets the drawable, not the WebView's default white, show behind
		// the text.
		termsWebView.setBackgroundResource(R.drawable.input_nor);

		personalWebView.getSettings().setDefaultTextEncodingName("Euc-kr");
		personalWebView.setBackgroundColor(Color.TRANSPARENT);
		personalWebView.setBackgroundResource(R.drawable.input_nor);

		Logger.formatLog(">> STNFCInformationAgreementPage::getAgreeBoardData()");

		// This page is passed as the receiver; a BoardListData result is handled in onAppRemoved.
		AppRegistry.getDataManager().postGetBoardList("U", this);

	}

	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCInformationAgreementPage::installEvent()");

		termsButton.setOnClickListener(this);
		personalButton.setOnClickListener(this);
	}

	@Override
	public final void onAppRemoved(BaseData data) {
		Logger.formatLog(">> STNFCInformationAgreementPage::onChangeData()");

		// Data of any other type goes straight to super unchanged.
		if (data instanceof BoardListData) {
			Logger.formatLog("++ STBoardListData");

			BoardListData boardData = (BoardListData) data;
			// Sorting first decides which entry sits at index 0 (terms) and which at index 1
			// (privacy).
			boardData.sort();

			// Indexes 0 and 1 are read directly, so the list must hold at least two entries; a
			// null entry only leaves that view blank.
			if (boardData.getItems().get(0) != null) {

				termsWebView.loadUrl(((BoardData) boardData.getItems().get(0)).getFileUrl());
				// The two views get different WebViewClient types, one per document.
				termsWebView.setWebViewClient(new InformationAgreementWebViewClient(this));
			}
			if (boardData.getItems().get(1) != null) {
				personalWebView.loadUrl(((BoardData) boardData.getItems().get(1)).getFileUrl());
				personalWebView.setWebViewClient(new SslErrorWebViewClient(this));
			}
		}

		super.onAppRemoved(data);
	}

	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCInformationAgreementPage::onClick()");

		// The selected tab gets colour rgb_434343 and its *_sel drawable, the other gets
		// rgb_605f5f and *_nor, and only the matching WebView stays visible.
		switch (v.getId()) {
		case R.id.PAGE_NFC_INFORMATION_AGREE_BT_TERMS:
			termsButton.setTextColor(getResources().getColor(R.color.rgb_434343));
			termsButton.setBackgroundResource(R.drawable.tap2_left_sel);
			personalButton.setTextColor(getResources().getColor(R.color.rgb_605f5f));
			personalButton.setBackgroundResource(R.drawable.tap2_right_nor);

			termsWebView.setVisibility(View.VISIBLE);
			personalWebView.setVisibility(View.GONE);
			break;

		case R.id.PAGE_NFC_INFORMATION_AGREE_BT_PERSONAL:
			termsButton.setTextColor(getResources().getColor(R.color.rgb_605f5f));
			termsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tap2_left_nor));
			personalButton.setTextColor(getResources().getColor(R.color.rgb_434343));
			personalButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tap2_right_sel));

			termsWebView.setVisibility(View.GONE);
			personalWebView.setVisibility(View.VISIBLE);
			break;
		}

		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCInformationAgreementPage::onCreate()");

		// pageId and the layout are set before super.onCreate, which runs the base page setup.
		pageId = PAGEID_NFC_INFORMATION_AGREEMENT;

		setContentView(R.layout.page_shown_nfc_information_agreement);

		super.onCreate(savedInstanceState);

		// Setup errors are only logged, so the page stays open with whatever was bound before the
		// failure.
		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCInformationAgreementPage::onDestroy()");

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCInformationAgreementPage::onPause()");

		super.onPause();
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCInformationAgreementPage::onRestart()");

		super.onRestart();
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCInformationAgreementPage::onResume()");

		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCInformationAgreementPage::onStart()");

		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCInformationAgreementPage::onStop()");

		super.onStop();
	}

	@Override
	public final String toString() {
		return "";
	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCInformationAgreementPage::setDetailTitle()");

		// Fills the title bar with the fixed title for this page.
		titleView.setText(getString(R.string.title_text_InformationAgreementPage));

	}
}
