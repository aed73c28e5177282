/*
 * Drives the screen where the user picks a main traffic card and a main credit card, working
 * through the SEM Transportation and Credit clients. Once the window first gains focus, init wires
 * the two list adapters and, unless offline, initialises both clients over one shared
 * SEManagerConnection. Server results then flow through onAppRemoved: SIM data triggers an
 * applet-list request, and the applet list fills both adapters and asks for the transit list.
 * Tapping a list row changes the main card at once, while the save button compares the picked
 * indices with each adapter's recorded main index. finish nulls both clients, so later calls that
 * check them stop early.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.std.Transportation;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.config.ClientIds;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletListData;
import com.skplanet.nfc.smarttouch.core.catalog.NfcUsimManageData;
import com.skplanet.nfc.smarttouch.core.catalog.SimData;
import com.skplanet.nfc.smarttouch.page.STMenuPage;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.CreditCardSettingPageAdapter;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.TrafficCardSettingPageAdapter;

import sdk.core.util.common.DebugLog;

import java.util.ArrayList;

/**
 * NFC 카드 환경설정화면 대표카드등록
 */
public class STNFCMainCardSettingPage extends STMenuPage implements
		AdapterView.OnItemClickListener {

	/**
	 * Both adapters start with no data and are filled later: items come from the applet list in
	 * onAppRemoved, and credit cards from loadCreditCardData.
	 */
	TrafficCardSettingPageAdapter trafficCardAdapter = null; // 교통 카드 목록 adapter
	private CreditCardSettingPageAdapter creditCardAdapter = null; // 신용카드 목록
																	// adapter
	private ListView trafficCardList = null; // 교통 카드 목록 listview
	private ListView creditCardList = null; // 신용카드 목록 listview

	/**
	 * Hold the row the user last picked, or -1 for none. Save compares each with the adapter's
	 * getMainCardIndex to decide whether anything changed, and the usable setters and title
	 * updaters overwrite them with the adapter's current main index.
	 */
	private int mainTrafficCardIndex = -1; // 대표 교통카드 index
	private int mainCreditCardIndex = -1; // 대표 신용카드 index

	/**
	 * Set in init and nulled in finish; each method that uses them checks for null first, so calls
	 * arriving after finish return early.
	 */
	Transportation transportation = null; // SEM 교통카드 숏컷
	Credit credit = null; // SEM 신용카드 숏컷
	boolean finished = false; // finish()가 호출되었는지
	/**
	 * Loading dialog shown while a main-card change runs; it is reset to null after dismissal so a
	 * later check does not dismiss it twice.
	 */
	BaseDialog mainCardSetDialog = null; // 처리중 dialog

	/**
	 * One connection object, built with this page, is passed to both initialize calls in init.
	 */
	private final SEManagerConnection seConnection = new MainCardSettingConnection(
			this); // SEM 연결객체

	/**
	 * Set in onCreate and cleared on the first window focus change, so init runs at most once per
	 * creation.
	 */
	private boolean initPending = false;
	/**
	 * AID held for the post-pay prompt in onItemClick; it is package-visible, and the listener for
	 * that prompt is constructed with this page.
	 */
	String pendingMainCardAid = null;

	/**
	 * 액티비티 초기화
	 */
	void init() {
		// Any exception is logged and swallowed; steps after the failing one, including listener
		// registration, do not run.
		try {
			if (AppConfig.taskMonitorEnabled) {
				AppConfig.taskMonitorActive = true;
			}
			Logger.formatLog(">> STNFCMainCardSettingPage::init()");
			finished = false;

			// The adapters get null data here; offline mode fills them with dummy rows, otherwise
			// data arrives later through onAppRemoved.
			trafficCardAdapter = new TrafficCardSettingPageAdapter(this, null);
			creditCardAdapter = new CreditCardSettingPageAdapter(this, null);

			trafficCardList = (ListView) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_LV_TRAFFIC_CARD_LIST);
			trafficCardList.setDivider(null);
			trafficCardList.setAdapter(trafficCardAdapter);

			creditCardList = (ListView) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_LV_CREDIT_CARD_LIST);
			creditCardList.setDivider(null);
			creditCardList.setAdapter(creditCardAdapter);

			// Offline mode skips the SEM clients entirely and marks both sections usable at once,
			// so the headers and arrows are set from the dummy rows.
			if (AppConfig.offlineMode) {
				trafficCardAdapter.insertDummyData();
				setTrafficCardUsable(true);
				creditCardAdapter.insertDummyData();
				setCreditCardUsable(true);
			} else {

				// Shows the loading view while the clients start; in the shown code only onDestroy
				// or the static updateMenuMode helper turns it off again.
				setMenuMode(true);

				// getInstance is called only when the field is null, which it is again after
				// finish; initialize runs on every init either way.
				if (this.transportation == null) {
					this.transportation = Transportation
							.getInstance(getApplicationContext());
				}

				this.transportation.initialize(ClientIds.deviceUuid,
						ClientIds.deviceToken, this.seConnection);

				if (this.credit == null) {
					this.credit = Credit.getInstance(getApplicationContext());
				}
				this.credit.initialize(ClientIds.deviceUuid,
						ClientIds.deviceToken, this.seConnection);

				// SDK debug logging follows the app's logOff switch.
				DebugLog.setEnabled(!AppConfig.logOff);
			}

			// 이벤트 설정
			Logger.formatLog(">> STNFCMainCardSettingPage::installEvent()");
			// The two header rows and the two buttons all route to onClick, while row taps in
			// either list route to onItemClick.
			findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_TRAFFIC_CARD)
					.setOnClickListener(this);
			findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_CREDIT_CARD)
					.setOnClickListener(this);
			findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_BT_SAVE)
					.setOnClickListener(this);
			findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_BT_CANCEL)
					.setOnClickListener(this);
			trafficCardList.setOnItemClickListener(this);
			creditCardList.setOnItemClickListener(this);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public final void onAppRemoved(BaseData objData) {

		Logger.formatLog(">> STNFCMainCardSettingPage::onChangeData()");

		// A SimData result starts the chain: it requests the applet list with 0, this SIM's serial
		// number and an empty string, passing this page as the listener.
		if (objData instanceof SimData) {
			Logger.formatLog("++ STUSIMData");
			Logger.formatLog(">> STNFCMainCardSettingPage::getAppletListServerData()");
			AppRegistry.getDataManager().postGetAppletList(0,
					SystemUtil.getSimSerialNumber(getApplicationContext()), "",
					this);

		} else if (objData instanceof AppletListData) {

			Logger.formatLog("++ STAppletListData");

			// The same applet list feeds both adapters; only after they have it is the transit
			// list requested from the Transportation client.
			ArrayList<AppletData> mappAppletData = ((AppletListData) objData).getApplets();

			trafficCardAdapter.setItemList(mappAppletData);
			creditCardAdapter.setAppletList(mappAppletData);

			Logger.formatLog(">> STNFCMainCardSettingPage::getTrafficCardData()");
			if (transportation == null) {
				Logger.logVerbose("-- returned : m_objTransportation is null !!");
				return;
			}
			transportation.requestTransportationList();
		}
	}

	@Override
	public final void onChangeImage3(ImageData objData) {
		Logger.formatLog(">> STNFCMainCardSettingPage::onChangeImage()");
		// Only images of type 13 are forwarded; both adapters are null-checked because this can
		// arrive before init has run.
		if (objData.getImageType() == 13) {
			if (this.trafficCardAdapter != null) {
				this.trafficCardAdapter.updateItemImage(objData);
			}

			// 신용카드 이미지 변경
			if (this.creditCardAdapter != null) {
				this.creditCardAdapter.updateItemImage(objData);
			}
		}
	}

	@Override
	public final String toString() {
		// Returns an empty string instead of the default class-and-hash text.
		return "";
	}

	final void getTransBalance() {
		Logger.formatLog(">> STNFCMainCardSettingPage::getTransBalance()");

		if (transportation == null) {
			Logger.logVerbose("-- returned : m_objTransportation is null !!");
			return;
		}
		// Balances of kind 1 and kind 2 are read and handed to the traffic adapter together;
		// trafficCardAdapter is not null-checked, so this relies on init having run.
		long lBalanceTMoney = transportation.getBalance(1);
		Logger.formatLog("++ lBalanceTMoney=" + lBalanceTMoney);

		long lBalanceCachbee = transportation.getBalance(2);
		Logger.formatLog("++ lBalanceCachbee=" + lBalanceCachbee);

		this.trafficCardAdapter.setBalance(lBalanceTMoney, lBalanceCachbee);
	}

	/**
	 * Package-level static wrappers like this one let other classes in the package reach this
	 * page's private methods through a page reference.
	 */
	static void updateMenuMode(STNFCMainCardSettingPage page, boolean bWaiting) {
		page.setMenuMode(bWaiting);
	}

	/**
	 * 메뉴모드 설정
	 */
	private void setMenuMode(boolean bWaiting) {
		// bWaiting true starts the loading view (1), false stops it (2).
		if (bWaiting) {
			super.onChangeLoadingBar3(1);
		} else {
			super.onChangeLoadingBar3(2);
		}
	}

	final void loadCreditCardData() {
		Logger.formatLog(">> STNFCMainCardSettingPage::getCardData()");
		if (this.credit == null) {
			Logger.logVerbose("-- returned : m_objCredit is null !!");
			return;
		}
		// The card list and the main card id are read together so the adapter can mark which card
		// is main; with a null client this returns before touching the adapter.
		String[] strCards = this.credit.getCreditCards();
		String strMainCardId = this.credit.getMainCard();

		this.creditCardAdapter.setCreditCards(strCards, strMainCardId);
	}

	static void updateTrafficCardUsable(STNFCMainCardSettingPage page, boolean bUseable) {
		page.setTrafficCardUsable(bUseable);
	}

	/**
	 * 교통카드 사용가능 여부 설정
	 */
	private void setTrafficCardUsable(boolean bUseable) {
		Logger.formatLog(">> STNFCMainCardSettingPage::setUseableTrafficCard()");
		Logger.formatLog("++ bUseable=" + bUseable);

		TextView trafficCardHeader = (TextView) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_TV_MAIN_TRAFFIC_CARD);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_TRAFFIC_CARD);
		// Enabling or disabling the header row decides whether it can reach onClick to toggle its
		// list.
		layout.setClickable(bUseable);
		layout.setEnabled(bUseable);
		layout.setFocusable(bUseable);

		if (bUseable) {
			// When usable, the header shows the name of the adapter's main card, or the
			// no-main-card text when the adapter reports a negative index.
			mainTrafficCardIndex = trafficCardAdapter.getMainCardIndex();
			if (mainTrafficCardIndex >= 0) {
				trafficCardHeader.setText(trafficCardAdapter.getItem(
						mainTrafficCardIndex).getName());
			} else {
				trafficCardHeader
						.setText(getResources()
								.getString(
										R.string.page_nfcw_maincardsetting_tv_not_main_traffic)
								.toString());
			}
			// The list starts collapsed with the closed arrow showing, and its height is
			// recomputed by the utility once the adapter's rows are in place.
			trafficCardList.setVisibility(View.GONE);
			findViewById(
					R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_CLOSED)
					.setVisibility(View.VISIBLE);
			findViewById(
					R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_OPENED)
					.setVisibility(View.GONE);
			UiUtil.setListViewHeightBasedOnChildren(trafficCardList);
		} else {
			// When unusable, the header says no card is registered and both arrows are hidden, so
			// nothing marks the section as expandable.
			trafficCardHeader
					.setText(getResources()
							.getString(
									R.string.page_nfcw_maincardsetting_tv_not_reg_traffic)
							.toString());
			trafficCardList.setVisibility(View.GONE);
			findViewById(
					R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_CLOSED)
					.setVisibility(View.GONE);
			findViewById(
					R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_OPENED)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * 신용카드 사용가능 여부 설정
	 */
	private void setCreditCardUsable(boolean bUseable) {
		Logger.formatLog(">> STNFCMainCardSettingPage::setUseableCreditCard()");
		Logger.formatLog("++ bUseable=" + bUseable);

		TextView creditCardHeader = (TextView) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_TV_MAIN_CREDIT_CARD);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_CREDIT_CARD);
		layout.setClickable(bUseable);
		layout.setEnabled(bUseable);
		layout.setFocusable(bUseable);

		if (bUseable) {
			// Unlike the traffic section, a negative main index leaves the credit header text
			// unchanged here.
			mainCreditCardIndex = creditCardAdapter.getMainCardIndex();
			if (mainCreditCardIndex >= 0) {
				creditCardHeader.setText(creditCardAdapter.getItem(
						mainCreditCardIndex).getName());
			}

			creditCardList.setVisibility(View.GONE);
			findViewById(
					R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_CLOSED)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_OPENED)
					.setVisibility(View.GONE);
			UiUtil.setListViewHeightBasedOnChildren(creditCardList);
		} else {
			creditCardHeader
					.setText(getResources()
							.getString(
									R.string.page_nfcw_maincardsetting_tv_not_reg_credit)
							.toString());
			creditCardList.setVisibility(View.GONE);
			findViewById(
					R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_CLOSED)
					.setVisibility(View.GONE);
			findViewById(
					R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_OPENED)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * SEM 교통카드, 신용카드 모두 사용 가능한 상태인지
	 */
	static boolean isUseableSEM(STNFCMainCardSettingPage page) {
		Logger.formatLog(">> STNFCMainCardSettingPage::isUseableSEM()");
		// Both clients must be non-null and report state 50; the null checks come first, so after
		// finish this returns false instead of throwing.
		return page.credit != null && page.credit.getState() == 50
				&& page.transportation != null
				&& page.transportation.getState() == 50;
	}

	/**
	 * 교통카드 목록 제목 갱신
	 */
	final void updateTrafficCardTitle() {

		Logger.formatLog(">> STNFCMainCardSettingPage::updateTrafficCardListTitle()");

		TextView trafficCardHeader = (TextView) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_TV_MAIN_TRAFFIC_CARD);

		// Re-reads the adapter's main index into mainTrafficCardIndex, so any selection the user
		// picked is replaced by what the adapter records.
		mainTrafficCardIndex = trafficCardAdapter.getMainCardIndex();
		if (mainTrafficCardIndex >= 0) {
			trafficCardHeader.setText(trafficCardAdapter.getItem(
					mainTrafficCardIndex).getName());
		} else {
			trafficCardHeader.setText(getResources().getString(R.string.page_nfcw_maincardsetting_tv_not_main_traffic).toString());
		}
	}

	static void showSemLibraryReconnectDialog(STNFCMainCardSettingPage page) {
		Logger.formatLog(">> STNFCMainCardSettingPage::showSemLibraryReconnectDialog()");
		// Single OK button wired to a reconnect listener built with the page; no negative button.
		page.showMsgDialogWithCancel(page,
				page.getString(R.string.sem_error_title),
				page.getString(R.string.sem_error_message),
				page.getString(R.string.ok), null,
				new ServiceRestartClickListener(page), null, null);
	}

	static void getUsimInfoServerData(STNFCMainCardSettingPage page) {
		Logger.formatLog(">> STNFCMainCardSettingPage::getUsimInfoServerData()");
		// Requests USIM info for this SIM's serial number, with the page as listener.
		AppRegistry.getDataManager().postGetUsimInfo(
				SystemUtil.getSimSerialNumber(page.getApplicationContext()),
				page);
	}

	static void disableCreditCard(STNFCMainCardSettingPage page) {
		page.setCreditCardUsable(false);
	}

	/**
	 * 신용카드 목록 제목 갱신
	 */
	protected void updateCreditCardTitle() {

		Logger.formatLog(">> STNFCMainCardSettingPage::updateCreditCardListTitle()");

		TextView creditCardHeader = (TextView) findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_TV_MAIN_CREDIT_CARD);

		// Same as the traffic title update, but with no fallback text when there is no main card.
		mainCreditCardIndex = creditCardAdapter.getMainCardIndex();
		if (mainCreditCardIndex >= 0) {
			creditCardHeader.setText(creditCardAdapter.getItem(
					mainCreditCardIndex).getName());
		}
	}

	@Override
	public void finish() {
		Logger.formatLog(">> STNFCMainCardSettingPage::finish()");

		// Marks the page finished, then drops both client references so later null checks stop
		// early.
		finished = true;

		if (transportation != null) {
			Transportation objTempTransportation = this.transportation;
			this.transportation = null;
		}
		if (credit != null) {
			Credit objTempCredit = this.credit;
			this.credit = null;
		}

		super.finish();

		// The monitor flag is cleared after super.finish, and only when monitoring is enabled; the
		// lifecycle methods below repeat this pairing.
		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = false;
		}
	}

	/**
	 * 이벤트 핸들러
	 */
	@Override
	public void onClick(View view) {

		// Set only when a change completes inside this handler; it drives the toast and page pop
		// at the end of the save case.
		boolean bChangedMainCard = false;

		Logger.formatLog(">> STNFCMainCardSettingPage::onClick()");

		switch (view.getId()) {

		// 대표카드등록 확인
		case R.id.PAGE_NFC_MAIN_CARD_SETTING_BT_SAVE:
			Logger.formatLog("++ PAGE_NFC_MAIN_CARD_SETTING_BT_SAVE");

			// A picked credit index that differs from the adapter's main index counts as a change.
			// Offline it is simply accepted; online the AID for that index goes to setMainCard and
			// its result becomes the flag. Example: adapter main 0 and picked 2 triggers the call;
			// picked -1 with adapter main -1 does nothing.
			if (mainCreditCardIndex != creditCardAdapter.getMainCardIndex()) {
				if (AppConfig.offlineMode) {
					bChangedMainCard = true;
				} else {
					// 대표 카드 변경

					String creditCardAid = CreditCardSettingPageAdapter
							.getAppletAid(mainCreditCardIndex);

					if (credit != null) {
						bChangedMainCard = credit.setMainCard(creditCardAid);
					}
				}
			}

			// Online, the first hard-coded AID requests enable with 1 and any other AID with 2,
			// then the loading view and dialog are shown. The break leaves the switch, skipping
			// the completion block, so no toast or page pop happens here even if the credit change
			// above succeeded.
			if (mainTrafficCardIndex != trafficCardAdapter.getMainCardIndex()) {

				if (!AppConfig.offlineMode) {

					// 교통카드 대표카드 변경
					String strInstanceAID = TrafficCardSettingPageAdapter
							.getAppletAid(mainTrafficCardIndex);

					if (transportation != null) {
						if ("D4100000030001".equals(strInstanceAID)) {
							transportation.requestTransportationEnable(1);
							setMenuMode(true);
						} else {
							transportation.requestTransportationEnable(2);
							setMenuMode(true);
						}

						mainCardSetDialog = showLoadingDialogWithMessage(this, getString(R.string.dlg_setting_title), getString(R.string.dlg_setting_main_card_message));
					}
					break;
				}
				// Reached only offline, where a traffic change is accepted without calling the
				// client.
				bChangedMainCard = true;
			}

			// 대표 카드 설정 완료
			if (bChangedMainCard) {
				logTopActivity(getResources().getString(
						R.string.page_nfcw_maincardsetting_toast_changed_main));

				AppRegistry.getPageManager().popPage();
			}
			break;
		// 대표카드등록 취소
		case R.id.PAGE_NFC_MAIN_CARD_SETTING_BT_CANCEL:
			Logger.formatLog("++ PAGE_NFC_MAIN_CARD_SETTING_BT_CANCEL");
			// Pops the page without applying either picked index.
			AppRegistry.getPageManager().popPage();
			break;
		// 대표신용카드등록 버튼 클릭
		case R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_CREDIT_CARD:
			Logger.formatLog("++ PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_CREDIT_CARD");
			// The header toggles its list between shown and hidden, swapping the closed and opened
			// arrow images to match.
			if (creditCardList.getVisibility() == View.VISIBLE) {
				creditCardList.setVisibility(View.GONE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_CLOSED)
						.setVisibility(View.VISIBLE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_OPENED)
						.setVisibility(View.GONE);
			} else {
				creditCardList.setVisibility(View.VISIBLE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_CLOSED)
						.setVisibility(View.GONE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_CREDIT_CARD_OPENED)
						.setVisibility(View.VISIBLE);
			}
			break;
		// 대표교통카드등록 버튼 클릭
		case R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_TRAFFIC_CARD:
			Logger.formatLog("++ PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_TRAFFIC_CARD");

			// Same toggle as the credit header, applied to the traffic list and its arrows.
			if (trafficCardList.getVisibility() == View.VISIBLE) {
				trafficCardList.setVisibility(View.GONE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_CLOSED)
						.setVisibility(View.VISIBLE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_OPENED)
						.setVisibility(View.GONE);
			} else {
				trafficCardList.setVisibility(View.VISIBLE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_CLOSED)
						.setVisibility(View.GONE);
				findViewById(
						R.id.PAGE_NFC_MAIN_CARD_SETTING_IV_TRAFFIC_CARD_OPENED)
						.setVisibility(View.VISIBLE);
			}
			break;
		}

		// Runs for every view id, including after the online traffic break above.
		super.onClick(view);
	}

	/**
	 * 교통, 신용카드 선택 이벤트 핸들러
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long pos) {

		int previousIndex = -1;

		Logger.formatLog(">> STNFCMainCardSettingPage::onItemClick()");

		// 1. 이전 선택됨 아이템 해제
		if (trafficCardAdapter == adapterView.getAdapter()) {
			previousIndex = mainTrafficCardIndex;
		} else if (creditCardAdapter == adapterView.getAdapter()) {
			previousIndex = mainCreditCardIndex;
		}

		if (previousIndex != -1) {
			((NfcUsimManageData) adapterView.getItemAtPosition(previousIndex))
					.setSelected(false);
		}

		// Every row is cleared next, so the tapped row is the only one left selected.
		for (int i = 0; i < adapterView.getCount(); i++) {
			((NfcUsimManageData) adapterView.getItemAtPosition(i))
					.setSelected(false);
		}

		// 2. 새로 선택한 아이템 선택됨 표시
		((NfcUsimManageData) adapterView.getItemAtPosition(position))
				.setSelected(true);

		// 3. 대표카드 변경 처리
		if (trafficCardAdapter == adapterView.getAdapter()) {
			// The tapped position becomes the picked main index; nothing further happens unless it
			// differs from the adapter's recorded main card.
			mainTrafficCardIndex = position;

			if (mainTrafficCardIndex != trafficCardAdapter.getMainCardIndex()) {

				// The loading dialog is shown before the branches and dismissed right after them,
				// once a prompt has been opened or the direct change has finished.
				mainCardSetDialog = showLoadingDialogWithMessage(this, getString(R.string.dlg_setting_title), getString(R.string.dlg_setting_main_card_message));

				String strInstanceAID = TrafficCardSettingPageAdapter
						.getAppletAid(mainTrafficCardIndex);

				Logger.formatLog(">> STNFCMainCardSettingPage::changeTransportationMainCard()");
				Logger.formatLog("++ strInstanceAID : " + strInstanceAID);

				// With no client, the dialog is closed at once and no change is attempted.
				if (transportation == null) {
					Logger.logVerbose("-- returned : m_objTransportation is null !!");
					if (mainCardSetDialog != null) {
						mainCardSetDialog.dismiss();
						mainCardSetDialog = null;
					}
				} else {

					// For the first hard-coded AID, the balance of kind 2 picks the prompt: above
					// zero gives a single button wired to CashbeeInstallClickListener, otherwise a
					// use/cancel prompt whose use button goes to
					// TransportationEnableClickListener.
					if ("D4100000030001".equals(strInstanceAID)) {

						long lBalanceCachbee = this.transportation.getBalance(2);

						if (lBalanceCachbee > 0) {
							showMsgDialogWithCancel(
									this,
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_message),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cashbee_button),
									null, new CashbeeInstallClickListener(this),
									null, null);

						} else {
							showMsgDialogWithCancel(
									this,
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_tmoney_message),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_use_button),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
									new TransportationEnableClickListener(this),
									null, null);

						}
					} else if ("D4100000140001".equals(strInstanceAID)) {

						// The second hard-coded AID mirrors the first but checks the balance of
						// kind 1; its single-button prompt goes to SktTransitInstallClickListener
						// and its use button to CreditEnableClickListener.
						long lBalanceTMoney = this.transportation.getBalance(1);

						if (lBalanceTMoney > 0) {
							showMsgDialogWithCancel(
									this,
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_message),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_tmoney_button),
									null, new SktTransitInstallClickListener(this),
									null, null);

						} else {
							showMsgDialogWithCancel(
									this,
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cashbee_message),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_use_button),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
									new CreditEnableClickListener(this), null, null);

						}
					} else {

						long lBalanceTMoney = this.transportation.getBalance(1);
						long lBalanceCachbee = this.transportation.getBalance(2);

						// One prompt at most: a positive balance 1 comes first, then a positive
						// balance 2. The direct post-pay switch in the last branch runs only when
						// both balances are below zero.
						if (lBalanceTMoney > 0) {
							showMsgDialogWithCancel(
									this,
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_message),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_tmoney_button),
									null, new SktTransitInstallAltClickListener(
											this), null, null);
						} else if (lBalanceCachbee > 0) {
							showMsgDialogWithCancel(
									this,
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_message),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cashbee_button),
									null, new CashbeeInstallAltClickListener(
											this), null, null);
						} else if (lBalanceTMoney == 0 || lBalanceCachbee == 0) {

							// Example: balances 0 and -1 pass neither positive check and land here
							// because one of them is zero; the AID is stored before the prompt
							// opens.
							pendingMainCardAid = strInstanceAID;

							showMsgDialogWithCancel(
									this,
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_posttrans_message),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_use_button),
									getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
									new TrafficCardEnableClickListener(this),
									null, null);
						} else {
							// On success the balances, the adapter's main AID, its rows and the
							// header are refreshed in that order before the toast; on failure an
							// error dialog with only OK appears.
							if (transportation
									.setPostPayTransportation(strInstanceAID)) {

								getTransBalance();

								this.trafficCardAdapter
										.setMainCardAid(strInstanceAID);
								this.trafficCardAdapter.updateItemList();
								updateTrafficCardTitle();

								logTopActivity(getResources()
										.getString(
												R.string.page_nfcw_maincardsetting_toast_changed_main));
							} else {
								showMsgDialogWithCancel(
										this,
										getString(R.string.set_main_card_error_title),
										getString(R.string.set_main_card_error_message),
										getString(R.string.ok), null, null,
										null, null);
							}
						}

					}

					if (mainCardSetDialog != null) {
						Logger.formatLog("++ m_dlgMainCardSet.dismiss()");
						mainCardSetDialog.dismiss();
						mainCardSetDialog = null;
					}
				}
			}
		} else if (creditCardAdapter == adapterView.getAdapter()) {
			// The credit path changes the main card at once, with no loading dialog and no prompt.
			mainCreditCardIndex = position;
			if (mainCreditCardIndex != creditCardAdapter.getMainCardIndex()) {
				String creditCardAid = CreditCardSettingPageAdapter
						.getAppletAid(mainCreditCardIndex);

				Logger.formatLog(">> STNFCMainCardSettingPage::changeTransportationMainCard()");
				Logger.formatLog("++ strInstanceAID : " + creditCardAid);

				if (credit == null) {
					Logger.logVerbose("-- returned : m_objCredit is null");
				} else {

					// Whether or not setMainCard succeeds, the list and header are rebuilt from
					// what the client reports, so the UI follows the client's own main card.
					if (credit.setMainCard(creditCardAid)) {

						logTopActivity(getResources()
								.getString(
										R.string.page_nfcw_maincardsetting_toast_changed_main));
					} else {
						showMsgDialogWithCancel(
								this,
								getString(R.string.set_main_card_error_title),
								getString(R.string.set_main_card_error_message),
								getString(R.string.ok), null, null, null, null);
					}

					loadCreditCardData();

					this.creditCardAdapter.updateItemList();

					updateCreditCardTitle();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {

		Logger.formatLog(">> STNFCMainCardSettingPage::onDestroy()");

		// Stops the loading view before the activity is torn down.
		setMenuMode(false);

		super.onDestroy();

		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = false;
		}

	}

	@Override
	protected void onPause() {

		Logger.formatLog(">> STNFCMainCardSettingPage::onPause()");

		super.onPause();

		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = false;
		}
	}

	@Override
	public void onRestart() {

		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = true;
		}

		Logger.formatLog(">> STNFCMainCardSettingPage::onRestart()");

		super.onRestart();
	}

	@Override
	protected void onResume() {

		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = true;
		}

		Logger.formatLog(">> STNFCMainCardSettingPage::onResume()");

		super.onResume();
	}

	@Override
	protected void onStart() {

		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = true;
		}

		Logger.formatLog(">> STNFCMainCardSettingPage::onStart()");

		super.onStart();
	}

	@Override
	protected void onStop() {

		Logger.formatLog(">> STNFCMainCardSettingPage::onStop()");

		super.onStop();

		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Create, start, restart and resume set the monitor flag before calling the superclass;
		// pause, stop and destroy clear it afterwards, each only when monitoring is enabled.
		if (AppConfig.taskMonitorEnabled) {
			AppConfig.taskMonitorActive = true;
		}

		Logger.formatLog(">> STNFCMainCardSettingPage::onCreate()");

		// pageId and the layout are assigned before super.onCreate runs.
		pageId = PAGEID_NFC_MAIN_CARD_SETTING;

		setContentView(R.layout.page_shown_nfc_main_card_setting);

		super.onCreate(savedInstanceState);

		// init is deferred to onWindowFocusChanged instead of running here.
		initPending = true;

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		Logger.formatLog(">> STNFCMainCardSettingPage::onWindowFocusChanged()");

		super.onWindowFocusChanged(hasFocus);

		// init runs only if the first focus event gains focus; initPending is cleared on any
		// event, so later focus changes never rerun it.
		if (initPending && hasFocus) {
			init();
		}

		initPending = false;

	}

}
