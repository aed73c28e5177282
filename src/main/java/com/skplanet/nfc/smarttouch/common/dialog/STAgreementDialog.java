/*
 * Shows an agreement dialog whose three web views display documents named in the board list, and
 * gates a confirm button on the user's choices. makeContentUI binds the views and requests the
 * board list with this dialog as listener. The reply arrives in onAppEvent, which hands it to
 * onAppRemoved; that method records up to three agreement orders and loads each document URL
 * through loadContent on the UI thread. onCheckedChanged enables the button given through
 * setConfirmButton and records the age choice. upsertAgreeData then sends one entry per received
 * order, so it relies on the board list having arrived first.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeListData;
import com.skplanet.nfc.smarttouch.board.BoardData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * 약관동의 Dialog
 * 
 */
public final class STAgreementDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener,
		AppEventListener {

	/**
	 * Stays null until setConfirmButton is called; while it is null, onCheckedChanged neither
	 * enables nor disables anything.
	 */
	private Button confirmButton = null;

	private STPage page = null;

	WebView privateWebView = null;

	private TextView messageView = null;

	WebView personalWebView = null;
	private WebView termsWebView = null;
	CheckBox personalCheckBox = null;
	CheckBox termsCheckBox = null;

	private RadioButton adultUpButton = null;
	private RadioButton adultDownButton = null;

	/**
	 * Updated only in the branch of onCheckedChanged that enables the confirm button, so it keeps
	 * its last value while the requirements are unmet.
	 */
	private boolean adult = false;
	/**
	 * Orders come from the board list. -1 means that item was not received, and upsertAgreeData
	 * then leaves it out.
	 */
	private int agreeOrder1 = -1;
	private int agreeOrder2 = -1;
	private int agreeOrder3 = -1;

	/**
	 * 약관동의 Dialog
	 * 
	 * @param page
	 *            STPage
	 */
	public STAgreementDialog(final STPage page) {
		super(page);
		Logger.formatLog(">> STAgreementDialog::STAgreementDialog(context)");

		this.page = page;
	}

	/**
	 * 웹뷰를 초기화한다.
	 * 
	 * @param webView
	 *            웹뷰
	 */
	private void initWebView(final WebView webView) {
		Logger.formatLog(">> STAgreementDialog::initWebView()");

		// The transparent colour lets the input_nor drawable set next show as the frame behind the
		// page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.drawable.input_nor);

		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("Euc-kr");

		webSettings.setTextSize(WebSettings.TextSize.SMALLEST);

		webView.clearCache(false);

		// With neither Wi-Fi nor mobile data usable, pages are served from cache when present so
		// the documents can still show offline; otherwise the normal cache policy applies.
		if (!SystemUtil.isWifiUsable(getContext()) && !SystemUtil.isMobileDataEnabled(getContext())) {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
	}

	/**
	 * UI 스레드에서 웹뷰에 내용을 불러온다.
	 * 
	 * @param pWebView
	 *            웹뷰
	 * @param pContentUrl
	 *            불러올 내용의 URL
	 */
	private void loadContent(final WebView pWebView, final String pContentUrl) {
		// The board list reply may be delivered off the UI thread, and WebView must be driven from
		// the UI thread, so the load is posted to the page as a WebPageLoader.
		page.runOnUiThread(new WebPageLoader(this, pWebView, pContentUrl));
	}

	@Override
	public final void onStatus(final int status) {
		Logger.formatLog(">> STAgreementDialog::postChangeLoadingBar()");
	}

	@Override
	public final void makeContentUI(final View view, final DialogBuilder info) {
		Logger.formatLog(">> STAgreementDialog::makeContentUI()");

		messageView = (TextView) view.findViewById(R.id.VW_DIALOG_AGREEMENT_TV_MSG);
		termsWebView = (WebView) view.findViewById(R.id.VW_DIALOG_AGREEMENT_WB_TERMS);
		personalWebView = (WebView) view.findViewById(R.id.VW_DIALOG_AGREEMENT_WB_PERSONAL);
		privateWebView = (WebView) view.findViewById(R.id.VW_DIALOG_AGREEMENT_WB_PRIVATE);

		adultDownButton = (RadioButton) view.findViewById(R.id.VW_DIALOG_AGREEMENT_CB_ADULT_DOWN);
		adultUpButton = (RadioButton) view.findViewById(R.id.VW_DIALOG_AGREEMENT_CB_ADULT_UP);

		// The web views are set up before the board list request below, because its reply loads
		// content into them.
		initWebView(termsWebView);
		initWebView(personalWebView);
		initWebView(privateWebView);

		termsCheckBox = (CheckBox) view.findViewById(R.id.VW_DIALOG_AGREEMENT_CB_TERMS);
		personalCheckBox = (CheckBox) view.findViewById(R.id.VW_DIALOG_AGREEMENT_CB_PERSONAL);
		// Both boxes are cleared before this dialog is registered as their listener, so the reset
		// does not trigger onCheckedChanged.
		termsCheckBox.setChecked(false);
		personalCheckBox.setChecked(false);

		messageView.setText(info.getMessage2());

		termsCheckBox.setOnCheckedChangeListener(this);
		personalCheckBox.setOnCheckedChangeListener(this);

		adultDownButton.setOnCheckedChangeListener(this);
		adultUpButton.setOnCheckedChangeListener(this);

		Logger.formatLog(">> STAgreementDialog::getAgreeBoardData()");
		// The reply comes back to this dialog through onAppEvent.
		AppRegistry.getDataManager().postGetBoardList("U", this);
	}

	/**
	 * Confirm Button을 설정한다.
	 * 
	 * @param confirmButton
	 *            Confirm Button
	 */
	public final void setConfirmButton(final Button confirmButton) {
		Logger.formatLog(">> STAgreementDialog::setConfirmClickListener()");

		this.confirmButton = confirmButton;
	}

	/**
	 * Every delivered data object is passed to onAppRemoved, which acts only on a BoardListData;
	 * other replies, such as the one to postUpsertAgree, pass through with no effect there.
	 */
	@Override
	public final void onAppEvent(final BaseData data) {
		Logger.formatLog(">> STAgreementDialog::postChangeData()");
		onAppRemoved(data);
	}

	@Override
	public final void onErrorEvent(final ErrorData error) {
		Logger.formatLog(">> STAgreementDialog::postChangeError()");
	}

	@Override
	public final void onTagDataEvent(final ImageData image) {
		Logger.formatLog(">> STAgreementDialog::postChangeImage()");
	}

	@Override
	public final void onFinished() {

	}

	/**
	 * 성인 여부 리턴
	 * 
	 * @return 성인 여부
	 */
	public final boolean isAdult() {
		Logger.formatLog(">> STAgreementDialog::isAdult(" + this.adult + ")");
		return this.adult;
	}

	/**
	 * 약관 동의 정보를 등록한다.
	 */
	public final void upsertAgreeData() {

		Logger.formatLog(">> STAgreementDialog::upsertAgreeData()");
		// Entries are added for orders 1, 2 and 3 in turn, skipping any order still at -1; if no
		// board list has arrived, an empty list is sent.
		AgreeListData agreeListData = new AgreeListData();

		if (agreeOrder1 != -1) {
			AgreeData agreeData = new AgreeData();
			agreeData.setAgreeOrder(this.agreeOrder1);
			agreeData.setAgreed(this.termsCheckBox.isChecked());
			agreeListData.getAgreeList().add(agreeData);
		}
		if (agreeOrder2 != -1) {
			AgreeData agreeData = new AgreeData();
			agreeData.setAgreeOrder(this.agreeOrder2);
			agreeData.setAgreed(this.personalCheckBox.isChecked());
			agreeListData.getAgreeList().add(agreeData);
		}
		if (agreeOrder3 != -1) {
			AgreeData agreeData = new AgreeData();
			agreeData.setAgreeOrder(this.agreeOrder3);
			agreeData.setAgreed(this.personalCheckBox.isChecked());
			agreeListData.getAgreeList().add(agreeData);
		}

		// The phone number read from the page identifies the user, and this dialog is the listener
		// for the reply.
		AppRegistry.getDataManager().postUpsertAgree(SystemUtil.getPhoneNumber(page), agreeListData, this);
	}

	@Override
	protected final void onStart() {
		Logger.formatLog(">> STAgreementDialog::onStart()");

	}

	@Override
	protected final void onStop() {
		Logger.formatLog(">> STAgreementDialog::onStop()");
	}

	@Override
	public final void onAppRemoved(final BaseData removedData) {
		Logger.formatLog(">> STAgreementDialog::onChangeData()");
		if (removedData instanceof BoardListData) {
			Logger.formatLog("++ STBoardListData");
			BoardListData boardListData = (BoardListData) removedData;

			if (boardListData == null || boardListData.getItems() == null) {
				return;
			}

			AppRegistry.getDataManager().setBoardData(boardListData);

			// After sorting, item 0 feeds the terms view, item 1 the personal view and item 2 the
			// private view. Items past the third are ignored, and a null item leaves its order at
			// -1.
			boardListData.sort();

			for (int i = 0; i < boardListData.getItems().size(); i++) {
				BoardData boardData = (BoardData) boardListData.getItems().get(i);

				if (boardData != null) {

					if (i == 0) {
						agreeOrder1 = boardData.getAgreeOrder();
						Logger.formatLog("++ m_nAgreeOrder1=" + agreeOrder1);
						loadContent(termsWebView, boardData.getFileUrl());
					} else if (i == 1) {
						agreeOrder2 = boardData.getAgreeOrder();
						Logger.formatLog("++ m_nAgreeOrder2=" + agreeOrder2);
						loadContent(personalWebView, boardData.getFileUrl());
					} else if (i == 2) {
						agreeOrder3 = boardData.getAgreeOrder();
						Logger.formatLog("++ m_nAgreeOrder3=" + agreeOrder3);
						loadContent(privateWebView, boardData.getFileUrl());
					}
				}
			}
		}
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		Logger.formatLog(">> STAgreementDialog::onCheckedChanged()");
		// 이용약관 동의가 체크되지 않았다면
		if (!(this.termsCheckBox.isChecked() && this.personalCheckBox.isChecked())
				|| !(this.adultUpButton.isChecked() || this.adultDownButton.isChecked())) {
			if (confirmButton != null) {
				confirmButton.setEnabled(false);
			}
		} else {
			// Selecting adultUpButton marks the user as adult; the other age button marks them as
			// not adult.
			if (this.adultUpButton.isChecked()) {
				this.adult = true;
			} else {
				this.adult = false;
			}

			if (confirmButton != null) {
				confirmButton.setEnabled(true);
			}
		}
	}

}
