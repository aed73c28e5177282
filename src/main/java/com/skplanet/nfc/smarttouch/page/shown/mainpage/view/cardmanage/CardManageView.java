/*
 * Shows the device's traffic and credit cards in one list with two tabs, and lets the user pick a
 * main card, delete a card or start issuing one. On resume the Transportation, Credit, Royalty and
 * Perso modules are initialized through initSEM, and all of them report to the shared
 * semConnection callback. Server replies come back through onAppRemoved as a chain: SIM data leads
 * to the applet list, which fills both adapters, and the virtual lists arrive as category "0" then
 * "1", with the last one closing the loading dialog. Dialog listeners receive this view and share
 * its pending and deleting AID fields and selected indices.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.Perso;
import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.std.Royalty;
import com.cysanix.smarttouch.sem.std.Transportation;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ErrorManager;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.config.ClientIds;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletListData;
import com.skplanet.nfc.smarttouch.core.catalog.SimData;
import com.skplanet.nfc.smarttouch.core.catalog.VirtualAppletListData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STMainPage;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.CreditCardSettingPageAdapter;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.TrafficCardSettingPageAdapter;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;

import java.util.ArrayList;

/**
 * Receives tab button clicks through the overridden onClick and list row taps through onItemClick.
 * Which of the two adapters is bound to cardListView decides how a row tap is handled.
 */
public final class CardManageView extends STView implements
		android.widget.AdapterView.OnItemClickListener {

	/**
	 * Selectors for initSEM's switch, one per module plus one for all of them. They are the
	 * character codes '0' to '4', not the numbers 0 to 4, so callers must pass these constants and
	 * not small integers.
	 */
	private final byte       SEM_TARGET_ALL         = (byte) '0';     // '0'
	private final byte       SEM_TARGET_TRAFFIC     = (byte) '1';     // '1'
	private final byte       SEM_TARGET_CREDIT      = (byte) '2';     // '2'
	private final byte       SEM_TARGET_ROYALTY     = (byte) '3';     // '3'
	private final byte       SEM_TARGET_PERSO       = (byte) '4';     // '4'

	/**
	 * Tab ids used by showListData and updateTabView. TAB_NONE has no branch in either method, so
	 * it would leave the tab buttons unchanged and show the no-data text.
	 */
	private final int        TAB_TRAFFIC            = 0;
	private final int        TAB_CREDIT             = 1;
	private final int        TAB_NONE               = 2;
                                                                   
	/**
	 * Both context fields hold the same object, cast in the constructor. Every dialog call later
	 * casts pageContext to STAlertPage and STPage, so the hosting page must be all of these types.
	 */
	STMainPage                       mainPage               = null;
	Context                          pageContext            = null;

	/**
	 * Created in init with the two click listeners below. Both live for the life of the view, and
	 * showListData only swaps which one the list shows.
	 */
	TrafficCardSettingPageAdapter trafficAdapter         = null;
	CreditCardSettingPageAdapter creditAdapter          = null;
                                                                   
	private ListView                 cardListView           = null;
	/**
	 * Becomes true only when the category "1" virtual list has been added. Until then each
	 * onResumeView starts a full load with the loading dialog.
	 */
	private boolean                  appletsLoaded          = false;
                                                                   
	/**
	 * Package-visible so the static updateCreditCardImage can write it. It holds the adapter row
	 * of the credit main card, or -1 when there is none.
	 */
	int                    creditIndex            = -1;  // Currently selected credit card in adaoter list
	private int                      trafficIndex           = -1;  // Currently selected traffic card in adaoter list
	                                                          
	/**
	 * Written just before a confirm dialog opens, by both the traffic and the credit paths. It is
	 * the only record of which card that dialog is about, so it must not be changed while the
	 * dialog is showing.
	 */
	String              pendingAid             = null;  // Applet card that selected to be a main card
	String              pendingTrafficAid      = null;  // Traffic card that selected to be a main card
	String              pendingCreditAid       = null;  // Credit card that selected to be a main card
	/**
	 * Starts as an empty string while the other AID fields start as null. Both delete methods set
	 * it right before asking Perso to delete the applet.
	 */
	String              deletingAid            = "";    // Applet card that selected to be deleted.
	String              deletingTrafficAid     = null;  // Traffic card that selected to be deleted.
	                                                          
	/**
	 * Set on every row tap, whichever adapter is bound, before any check runs.
	 */
	int                    selectedItemIndex      = -1;  // Common (cardListView) : Currently selected list item
	String                           emptyText              = "";

	/**
	 * Routes VirtualAppletListData replies in onAppRemoved: "0" sends them to the traffic adapter
	 * and "1" to the credit adapter. Any other value, null included, makes onAppRemoved ignore the
	 * reply.
	 */
	private String                   appletCategory         = null;  // "0": traffic cards, "1": credit cards

	/**
	 * At most one loading dialog is tracked. setLoadingDialog replaces or clears this reference.
	 */
	private BaseDialog               loadingDialog          = null;

	Transportation     transportation         = null;
	Credit             credit                 = null;
	private Royalty                  royalty                = null;
	private Perso                    perso                  = null;
	                                                          
	/**
	 * Record the second argument of the last initSEM call for that module. For example, a first
	 * resume stores '1', '5' and '0'. The royalty and all-modules branches record nothing.
	 */
	byte           trafficInitParam       = (byte) 0;
	byte           creditInitParam        = (byte) 0;
	byte           persoInitParam         = (byte) 0;

	/**
	 * Reset to false in init and set to true in setupLayout, which tears the view down.
	 */
	boolean            exiting                = false;

	private int                      tabIndex               = -1;

	/**
	 * Built during field initialization, which runs before the constructor body. Because of that,
	 * init can pass both listeners to the adapters it creates.
	 */
	View.OnClickListener            trafficClickListener   = new CardDeleteClickListener(
	                ((CardManageView) this));

	View.OnClickListener            creditClickListener    = new MainCardDeleteClickListener(
	                ((CardManageView) this));

	// SEM Connection callback
	private final SEManagerConnection semConnection = new CardManageConnection(this);

	/**
	 * The context must be an STPage and an STMainPage, or the casts below throw
	 * ClassCastException.
	 */
	public CardManageView(Context context) {
		super(context);

		pageContext = (STPage) context;
		mainPage = (STMainPage) context;

		// init has to run before the listeners are installed, because it inflates the layout and
		// assigns cardListView, which is null until then.
		init(pageContext);

		Logger.formatLog(">> STNFCCardManageView::installEvent()");
		findViewById(R.id.tab_bt_traffic).setOnClickListener(this);
		findViewById(R.id.tab_bt_credit).setOnClickListener(this);
		cardListView.setOnItemClickListener(this);
		Logger.formatLog("-- STNFCCardManageView::installEvent()");
	}

	@Override
	public final void init(Context context) {
		super.init(context);
		Logger.formatLog(">> STNFCCardManageView::init()");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// attachToRoot is true, so the inflated children become children of this view, and the
		// findViewById calls in this class search them.
		inflater.inflate(R.layout.view_nfc_card_manage, this, true);

		exiting = false;

		cardListView = (ListView) findViewById(R.id.PAGE_NFC_USIM_MANAGE_LV_CARDLIST);
		// The list_dotline drawable must be a BitmapDrawable for this cast. Repeating it on X
		// tiles the dotted line across the row width instead of stretching one copy.
		BitmapDrawable bdrawable = (BitmapDrawable) pageContext.getResources()
				.getDrawable(R.drawable.list_dotline);

		bdrawable.setTileModeX(Shader.TileMode.REPEAT);

		cardListView
				.setDivider(bdrawable);

		creditAdapter = new CreditCardSettingPageAdapter(getContext(),
				creditClickListener);
		trafficAdapter = new TrafficCardSettingPageAdapter(
				getContext(),
				trafficClickListener);

		// The traffic tab is the starting tab. It is set before updateTabView and showListData,
		// because both switch on tabIndex.
		tabIndex = TAB_TRAFFIC;
		updateTabView();

		showListData();

		Logger.formatLog("-- STNFCCardManageView::init()");
	}

	@Override
	public final void onResumeView() {
		super.onResumeView();
		Logger.formatLog(">> STNFCCardManageView::onResumeView ");

		if (!appletsLoaded) {
			setLoadingDialog(true);
			Logger.writeDebugLog("[MakeList]1. initSEM");
			initSEM(SEM_TARGET_TRAFFIC, (byte) '1');
			initSEM(SEM_TARGET_CREDIT, (byte) '5');
			initRoyalty();
			initSEM(SEM_TARGET_PERSO, (byte) '0');
		} else {
			// Once the lists are loaded, this is the only path that rebuilds modules. For example,
			// after setupLayout has cleared them, every reference is null, so this runs.
			if (!isUseableSEM2()) {
				initSEM(SEM_TARGET_TRAFFIC, (byte) '0');
				initSEM(SEM_TARGET_CREDIT, (byte) '0');
				initRoyalty();
				initSEM(SEM_TARGET_PERSO, (byte) '0');
			}
		}
		Logger.formatLog("-- STNFCCardManageView::onResumeView ");
	}

	@Override
	public final void onPauseView() {
		super.onPauseView();
		Logger.formatLog(">> STNFCCardManageView::onPauseView() ");
	}

	@Override
	public final void setupLayout() {
		Logger.formatLog(">> STNFCCardManageView::exit()");
		exiting = true;

		// Only the references are cleared, and no call is made on the modules. A later resume with
		// appletsLoaded true therefore finds them null, isUseableSEM2 returns false, and all four
		// modules are initialized again.
		finalSEM();

		setLoadingDialog(false);

		Logger.formatLog("-- STNFCCardManageView::exit()");
	}

	/**
	 * Binds the adapter for the current tab and decides between the list and the no-data text.
	 * count stays -1 for any other tab.
	 */
	final void showListData() {
		Logger.writeDebugLog("[MakeList]10. showListData - setAdapter");
		Logger.formatLog(">> STNFCCardManageView::showListData");

		int count = -1;
		switch (tabIndex) {
		case TAB_TRAFFIC:
			Logger.formatLog("++ showListData - TAB_NFC_CARD_MANAGE_TRAFFIC");
			cardListView.setAdapter(trafficAdapter);
			count = trafficAdapter.getCount();
			break;

		case TAB_CREDIT:
			Logger.formatLog("++ showListData - TAB_NFC_CARD_MANAGE_CREDIT");
			cardListView.setAdapter(creditAdapter);
			count = creditAdapter.getCount();
			break;

		default:
			break;
		}

		TextView textNoData = (TextView) findViewById(R.id.PAGE_NFC_USIM_MANAGE_TV_LIST_NOT_EXIST);

		Logger.formatLog("++ showListData - count[" + count + "]");
		// Zero rows and an unknown tab both show the no-data text. For example, an empty traffic
		// adapter gives count 0, so the text is VISIBLE and the list is GONE.
		if (count <= 0) {
			textNoData.setVisibility(View.VISIBLE);
			cardListView.setVisibility(View.GONE);
		} else {
			textNoData.setVisibility(View.GONE);
			cardListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the credit card AIDs and the main card AID from the Credit module and passes both to
	 * the credit adapter. It does nothing when the module is null.
	 */
	final void getCardData() // 신용카드 목록 정보
	{
		Logger.formatLog(">> STNFCCardManageView::getCardData()");
		if (this.credit == null) {
			Logger.logVerbose("-- returned : m_objCredit is null !!");
		} else {
			Logger.writeDebugLog("[MakeList]3. getCreditCards()");
			String[] creditCardList = credit.getCreditCards();
			Logger.writeDebugLog("[MakeList]4. getMainCard()");
			String MainCardAid = credit.getMainCard();

			creditAdapter.setCreditCards(creditCardList, MainCardAid);
		}
	}

	/**
	 * Only asks Transportation for its list. Nothing here reads a reply, so the result must reach
	 * the view through the module's own callback.
	 */
	private void getTrafficCardData() {
		Logger.formatLog(">> STNFCCardManageView::getTrafficCardData()");

		if (this.transportation == null) {
			Logger.logVerbose("-- returned : m_objTransportation is null !!");
		} else {
			this.transportation.requestTransportationList();
		}

	}

	/**
	 * Uses two different adapter values: getMainCardIndex picks the row whose name is shown, and
	 * getMainCardPosition picks the slot in the image array. It shows that slot's bitmap, or the
	 * default public drawable when the slot has none.
	 */
	final void updateTrafficCardImage() {
		ImageView iv_curTraffic = (ImageView) findViewById(R.id.VIEW_NFC_CARD_SETTING_IV_MAIN_TRAFFIC_CARD);
		TextView tv_curTraffic = (TextView) findViewById(R.id.VIEW_NFC_CARD_SETTING_TV_MAIN_TRAFFIC_CARD);

		this.trafficIndex = trafficAdapter.getMainCardIndex();
		Logger.formatLog("m_nSelectTrafficIndex=" + this.trafficIndex);

		if (this.trafficIndex >= 0) {
			int iMainCardImgIdx = trafficAdapter.getMainCardPosition();
			Logger.formatLog("iMainCardImgIdx=" + iMainCardImgIdx);

			BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.cardset_default_public);

			Bitmap bitmap = null;

			if (trafficAdapter.getImageList()[iMainCardImgIdx] != null
					&& (BitmapDrawable) trafficAdapter.getImageList()[iMainCardImgIdx]
							.getDrawable() != null) {
				bitmap = ((BitmapDrawable) trafficAdapter.getImageList()[iMainCardImgIdx]
						.getDrawable()).getBitmap();
			}

			if (iMainCardImgIdx >= 0) {
				if (bitmap != null) {
					iv_curTraffic.setImageBitmap(bitmap);
				} else {
					iv_curTraffic.setImageDrawable(bitmapDrawable);
				}
			}

			String strTrafficName = trafficAdapter.getItem(
					this.trafficIndex).getName();

			// A null or empty name leaves the previous header text in place.
			if (strTrafficName != null && !strTrafficName.equals("")) {
				tv_curTraffic.setText(strTrafficName);
			}
		}
	}

	/**
	 * Reads balances of types 1 and 2 from Transportation and hands both to the traffic adapter in
	 * that order. It does nothing when the module is null.
	 */
	final void getTransBalance() {
		Logger.formatLog(">> STNFCCardManageView::getTransBalance()");

		if (this.transportation == null) {
			Logger.logVerbose("-- returned : m_objTransportation is null !!");
		} else {
			Logger.writeDebugLog("[MakeList]2. [SEM::Credit] getBalance - Tmoney");
			long lBalanceTMoney = this.transportation
					.getBalance(1);
			Logger.formatLog("++ lBalanceTMoney=" + lBalanceTMoney);
			Logger.writeDebugLog("[MakeList]2. [SEM::Credit] getBalance - Cachbee");
			long lBalanceCachbee = this.transportation
					.getBalance(2);
			Logger.formatLog("++ lBalanceCachbee=" + lBalanceCachbee);
			trafficAdapter.setBalance(lBalanceTMoney, lBalanceCachbee);
		}

	}

	/**
	 * Asks for USIM info by SIM serial with this view as callback. The SimData reply leads to
	 * getAppletListServerData in onAppRemoved.
	 */
	final void getUsimInfoServerData() {
		Logger.writeDebugLog("[MakeList]5. [SmartTouch] getUSIMInfo");
		Logger.formatLog(">> STNFCCardManageView::getUsimInfoServerData()");

		String serialNumber = SystemUtil.getSimSerialNumber(this
				.getContext());

		AppRegistry.getDataManager().postGetUsimInfo(serialNumber, this);
	}

	/**
	 * The reply arrives in onAppRemoved as AppletListData, which fills both adapters.
	 */
	private void getAppletListServerData() {
		Logger.writeDebugLog("[MakeList]6. [SmartTouch] getAppletList");
		Logger.formatLog(">> STNFCCardManageView::getAppletListServerData()");

		String serialNumber = SystemUtil.getSimSerialNumber(pageContext);

		AppRegistry.getDataManager().postGetAppletList(0,
				serialNumber, "", this);
	}

	final void requestAppletList(final String strCategory) {
		Logger.formatLog(">> STNFCCardManageView::getAppletListServerData - strCategory["
				+ strCategory + "]");

		// Must be assigned before the request is sent, because onAppRemoved reads it to decide
		// which adapter the response belongs to.
		appletCategory = strCategory;
		// This view is passed as the receiver, so the reply comes back to onAppRemoved as
		// VirtualAppletListData.
		AppRegistry.getDataManager().postGetVirtualAppletList(strCategory,
				this);
	}

	/**
	 * Passes the number 0 rather than the character '0'. The royalty branch of initSEM ignores the
	 * parameter in either case.
	 */
	private void initRoyalty() {
		Logger.formatLog(">> STNFCCardManageView::initSEM()");
		initSEM(SEM_TARGET_ROYALTY, (byte) 0);
	}

	/**
	 * Returns true only when all four modules exist and each reports state 50. The logging before
	 * the check only prints each module and its state.
	 */
	final boolean isUseableSEM2() {
		boolean bUseable = true;

		Logger.formatLog(">> STNFCCardManageView::isUseableSEM()");

		Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objTransportation["
				+ transportation + "]");
		if (this.transportation != null) {
			Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objTransportation.getState()["
					+ this.transportation.getState() + "]");
		}
		Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objCredit["
				+ credit + "]");
		if (this.credit != null) {
			Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objCredit.getState()["
					+ this.credit.getState() + "]");
		}
		Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objRoyalty["
				+ royalty + "]");
		if (this.royalty != null) {
			Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objRoyalty.getState()["
					+ this.royalty.getState() + "]");
		}

		Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objPerso["
				+ perso + "]");
		if (this.perso != null) {
			Logger.formatLog("++ STNFCCardManageView::isUseableSEM - m_objPerso.getState()["
					+ this.perso.getState() + "]");
		}

		// The checks run in the order credit, transportation, royalty, perso, and the first one
		// that fails decides the result. For example, if credit is at state 50 but transportation
		// is null, the result is false.
		if (credit == null
				|| credit.getState() != 50) {
			bUseable = false;
		} else if (transportation == null
				|| this.transportation.getState() != 50) {
			bUseable = false;
		} else if (royalty == null
				|| this.royalty.getState() != 50) {
			bUseable = false;
		} else if (perso == null
				|| this.perso.getState() != 50) {
			bUseable = false;
		}

		if (bUseable) {
			Logger.formatLog("-- STNFCCardManageView::isUseableSEM - return true");
		} else {
			Logger.formatLog("-- STNFCCardManageView::isUseableSEM - return false");
		}

		return bUseable;
	}

	/**
	 * Refreshes the credit main-card header only when the flag is true. False leaves the image and
	 * name as they were. The flag comes from the adapter's setAppletList, or is forced to true by
	 * changeImage.
	 */
	private void setUseableCreditCard(boolean bUseable) {
		Logger.writeDebugLog("[MakeList]10.2. setUseableCreditCard");
		Logger.formatLog(">> STNFCCardManageView::setUseableCreditCard()");
		Logger.formatLog("++ bUseable=" + bUseable);

		ImageView iv_currMainCard = (ImageView) findViewById(R.id.VIEW_NFC_CARD_SETTING_IV_MAIN_CREDIT_CARD);
		TextView tv_currMainCard = (TextView) findViewById(R.id.VIEW_NFC_CARD_SETTING_TV_MAIN_CREDIT_CARD);

		if (bUseable) {
			this.creditIndex = creditAdapter.getMainCardIndex();
			Logger.formatLog("++ m_nSelectCreditIndex=" + this.creditIndex);

			if (this.creditIndex >= 0) {
				// The image slot comes from getSelectedIndex, while the name below comes from the
				// row at creditIndex. The default pay drawable is used when the slot has no
				// bitmap.
				int iMainCardImgIdx = creditAdapter.getSelectedIndex();

				BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources()
						.getDrawable(R.drawable.cardset_default_pay);

				Bitmap bitmap = null;

				if (creditAdapter.getImages()[iMainCardImgIdx] != null
						&& (BitmapDrawable) creditAdapter.getImages()[iMainCardImgIdx]
								.getDrawable() != null) {
					bitmap = ((BitmapDrawable) creditAdapter.getImages()[iMainCardImgIdx]
							.getDrawable()).getBitmap();
				}

				if (iMainCardImgIdx >= 0) {
					if (bitmap != null) {
						iv_currMainCard.setImageBitmap(bitmap);
					} else {
						iv_currMainCard.setImageDrawable(bitmapDrawable);
					}
				}

				String strCreditName = creditAdapter.getItem(
						this.creditIndex).getName();

				if (strCreditName != null && !strCreditName.equals("")) {
					tv_currMainCard.setText(strCreditName);
				}
			}
		}

	}

	/**
	 * Does the same as updateTrafficCardImage, but only when the flag is true. In onAppRemoved the
	 * flag is the boolean returned by the traffic adapter's setItemList.
	 */
	final void setUseableTrafficCard(boolean bUseable) {
		Logger.formatLog(">> STNFCCardManageView::setUseableTrafficCard()");
		Logger.formatLog("++ bUseable=" + bUseable);

		ImageView iv_curTraffic = (ImageView) findViewById(R.id.VIEW_NFC_CARD_SETTING_IV_MAIN_TRAFFIC_CARD);
		TextView tv_curTraffic = (TextView) findViewById(R.id.VIEW_NFC_CARD_SETTING_TV_MAIN_TRAFFIC_CARD);

		if (bUseable) {
			this.trafficIndex = trafficAdapter.getMainCardIndex();
			Logger.formatLog("++ m_nSelectTrafficIndex=" + this.trafficIndex);

			if (this.trafficIndex >= 0) {
				int iMainCardImgIdx = trafficAdapter.getMainCardPosition();
				Logger.formatLog("++ iMainCardImgIdx=" + iMainCardImgIdx);

				BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources()
						.getDrawable(R.drawable.cardset_default_public);

				Bitmap bitmap = null;

				// The slot and its drawable are checked separately, so a slot without a drawable
				// also falls through to the default image.
				if (trafficAdapter.getImageList()[iMainCardImgIdx] != null) {
					Logger.formatLog("++ STNFCCardManageView::setUseableTrafficCard() 1");
					if ((BitmapDrawable) trafficAdapter.getImageList()[iMainCardImgIdx]
							.getDrawable() != null) {
						Logger.formatLog("++ STNFCCardManageView::setUseableTrafficCard() 2");
						bitmap = ((BitmapDrawable) trafficAdapter.getImageList()[iMainCardImgIdx]
								.getDrawable()).getBitmap();
					}
				}

				if (iMainCardImgIdx >= 0) {
					Logger.formatLog("++ STNFCCardManageView::setUseableTrafficCard() 3");

					if (bitmap != null) {
						Logger.formatLog("++ STNFCCardManageView::setUseableTrafficCard() 4");
						iv_curTraffic.setImageBitmap(bitmap);
					} else {
						iv_curTraffic.setImageDrawable(bitmapDrawable);
					}
				}

				String strTrafficName = trafficAdapter.getItem(
						this.trafficIndex).getName();

				if (strTrafficName != null && !strTrafficName.equals("")) {
					tv_curTraffic.setText(strTrafficName);
				}
			}
		}

	}

	// Entry points used by the listener classes of this package.
	static void requestInitSEM(CardManageView view, byte target, byte param) {
		view.initSEM(target, param);
	}

	/**
	 * Shows an error dialog with an OK button only, since the cancel text is null. OK runs
	 * SemReconnectListener with this view.
	 */
	static void showSemLibraryReconnectDialog(CardManageView view) {
		Logger.formatLog(">> STNFCCardManageView::showSemLibraryReconnectDialog()");

		((STAlertPage) view.pageContext).showMsgDialogWithCancel(
				(STPage) view.pageContext,
				view.pageContext.getString(R.string.sem_error_title),
				view.pageContext.getString(R.string.sem_error_message),
				view.pageContext.getString(R.string.ok), null,
				new SemReconnectListener(view), null, null);
	}

	/**
	 * Forces a traffic header refresh no matter what the adapter reported.
	 */
	static void refreshTrafficMainCard(CardManageView view) {
		view.setUseableTrafficCard(true);
	}

	/**
	 * Static counterpart of setUseableCreditCard's refresh branch. It writes view.creditIndex and
	 * reads the image slot from getSelectedIndex.
	 */
	static void updateCreditCardImage(CardManageView view) {
		ImageView iv_currMainCard = (ImageView) view.findViewById(R.id.VIEW_NFC_CARD_SETTING_IV_MAIN_CREDIT_CARD);
		TextView tv_currMainCard = (TextView) view.findViewById(R.id.VIEW_NFC_CARD_SETTING_TV_MAIN_CREDIT_CARD);

		view.creditIndex = view.creditAdapter.getMainCardIndex();

		if (view.creditIndex >= 0) {
			int iMainCardImgIdx = view.creditAdapter.getSelectedIndex();

			BitmapDrawable bitmapDrawable = (BitmapDrawable) view.getResources()
					.getDrawable(R.drawable.cardset_default_pay);

			Bitmap bitmap = null;

			if (view.creditAdapter.getImages()[iMainCardImgIdx] != null
					&& (BitmapDrawable) view.creditAdapter.getImages()[iMainCardImgIdx]
							.getDrawable() != null) {
				bitmap = ((BitmapDrawable) view.creditAdapter.getImages()[iMainCardImgIdx]
						.getDrawable()).getBitmap();
			}

			if (iMainCardImgIdx >= 0) {
				if (bitmap != null) {
					iv_currMainCard.setImageBitmap(bitmap);
				} else {
					iv_currMainCard.setImageDrawable(bitmapDrawable);
				}
			}

			String strCreditName = view.creditAdapter.getItem(
					view.creditIndex).getName();

			if (strCreditName != null && !strCreditName.equals("")) {
				tv_currMainCard.setText(strCreditName);
			}
		}
	}

	/**
	 * true opens a new loading dialog, and false closes the current one.
	 */
	final void setLoadingDialog(final boolean isSet) {

		Logger.formatLog(">> STNFCCardManageView::setLoadingBar(bStart["
				+ isSet + "])");

		if (isSet) { // view dialog
			// A dialog still shown is dismissed before the new one replaces it. Cancelling it runs
			// CardSetCancelListener.
			if (this.loadingDialog != null) {
				this.loadingDialog.dismiss();
			}
			// The page creates the dialog and returns it. Keeping the reference is what lets the
			// false branch and later calls close it.
			this.loadingDialog = ((STAlertPage) pageContext).showLoadingDialog(
					(STPage) pageContext,
					new CardSetCancelListener(this));
		} else { // close dialog
			if (this.loadingDialog != null) {
				Logger.formatLog("++ m_dlgMainCardSet.dismiss()");
				this.loadingDialog.dismiss();
				// Clearing the reference means a second close finds null and does nothing.
				this.loadingDialog = null;
			}
		}
	}

	@Override
	public final void onAppRemoved(BaseData data) {
		Logger.formatLog(">> STNFCCardManageView::onChangeData()");

		if (data instanceof SimData) {
			Logger.formatLog("++ STUSIMData");
			getAppletListServerData();
		} else if (data instanceof AppletListData) {
			Logger.formatLog("++ STAppletListData");
			ArrayList<AppletData> appletList = ((AppletListData) data).getApplets();

			Logger.writeDebugLog("[MakeList]6.1. setItemListSems(updateItemList) -> \uad50\ud1b5\uce74\ub4dc");
			Logger.writeDebugLog("[MakeList]6.2. setUseableTrafficCard -> \uc8fc \uad50\ud1b5\uce74\ub4dc \uc124\uc815.");
			// setItemList fills the traffic rows and returns the flag that decides whether the
			// traffic header is refreshed. The credit adapter does the same with setAppletList on
			// the next steps.
			setUseableTrafficCard(trafficAdapter.setItemList(appletList));

			Logger.writeDebugLog("[MakeList]6.3. setItemListSems(updateItemList) -> \uc2e0\uc6a9\uce74\ub4dc");
			Logger.writeDebugLog("[MakeList]6.4. setUseableCreditCard -> \uc8fc \uc2e0\uc6a9\uce74\ub4dc \uc124\uc815.");
			setUseableCreditCard(creditAdapter.setAppletList(appletList));

			Logger.writeDebugLog("[MakeList]6.5. showListData - 1");
			showListData();

			Logger.writeDebugLog("[MakeList]7. [SEM::Transportation] requestTransportationList");
			// Requests the Transportation list only after both adapters are filled and the list
			// has been rebound.
			getTrafficCardData();
		} else if (data instanceof VirtualAppletListData) {
			Logger.formatLog("++ STVirtualAppletListData");
			VirtualAppletListData virtualAppletListData = (VirtualAppletListData) data;

			// The category was saved by requestAppletList. A "0" reply adds rows to the traffic
			// adapter and then requests category "1". A "1" reply adds rows to the credit adapter
			// and ends the load.
			if ("0".equals(appletCategory)) {
				ArrayList<AppletData> appletList = virtualAppletListData.getApplets();
				Logger.writeDebugLog("[MakeList]8.1. setItemListVirtualApplet(updateFinalList) -> \uad50\ud1b5\uce74\ub4dc");
				trafficAdapter.addVirtualItemList(appletList);
				Logger.writeDebugLog("[MakeList]8.2. showListData - 4");

				Logger.writeDebugLog("[MakeList]9.  [SmartTouch] getVirtualAppletList -> \uc2e0\uc6a9\uce74\ub4dc");
				requestAppletList("1");
			} else if ("1".equals(appletCategory)) {
				ArrayList<AppletData> appletList = virtualAppletListData.getApplets();
				Logger.writeDebugLog("[MakeList]9.1. setItemListVirtualApplet(updateFinalList) -> \uc2e0\uc6a9\uce74\ub4dc");
				creditAdapter.addVirtualAppletList(appletList);
				Logger.writeDebugLog("[MakeList]9.2. showListData - 5");

				// Set only here, so a load that stops before the "1" reply runs the full load
				// again on the next resume.
				appletsLoaded = true;
				setLoadingDialog(false);
			}
		}
	}

	@Override
	public final void onChangeError(ErrorData error) {
		Logger.formatLog(">> STNFCUsimManagePage::onChangeError()");

		// Only failed requests of protocol types 4, 5, 22 or 23 get the retry dialog here;
		// everything else goes to the parent view.
		boolean isHandledHere = !error.isSuccess()
				&& (error.getProtType() == 5 || error.getProtType() == 4
						|| error.getProtType() == 22 || error.getProtType() == 23);

		if (!isHandledHere) {
			super.onChangeError(error);
		} else {
			error.dumpDefault();

			if (!error.isSuccess()) {
				String strMessage = error.getErrMsg();
				String strTitle;

				// Checks run in this order: network code not 0, HTTP code not 200, protocol code
				// not "0000", then a parse code different from the fixed text. For example, with
				// network 0, HTTP 404 and an empty message, the title is the escaped prefix plus
				// [404], and the message comes from getHttpErrorMessage(404).
				if (error.getNetErrCode() != 0) {
					strTitle = "\ud655\uc778 [" + error.getNetErrCode() + "]";
					if (StringUtil.isNull(strMessage)) {
						strMessage = ErrorManager.getNetworkErrorMessage(error.getNetErrCode());
					}
				} else if (error.getHttpErrCode() != 200) {
					strTitle = "\ud655\uc778 [" + error.getHttpErrCode() + "]";
					if (StringUtil.isNull(strMessage)) {
						strMessage = ErrorManager.getHttpErrorMessage(error.getHttpErrCode());
					}
				} else if (!error.getProtErrCode().equals("0000")) {
					strTitle = "\ud655\uc778 [" + error.getProtErrCode() + "]";
					if (StringUtil.isNull(strMessage)) {
						error.getProtErrCode();
						strMessage = ErrorManager.getDataErrorMessage();
					}
				} else if (!error.getParseErrCode().equals("json parse error \"success\"")) {
					strTitle = "\ud655\uc778";
					// In the parse case the parse code is appended to the server message and
					// replaces nothing.
					strMessage = strMessage + error.getParseErrCode();
				} else {
					// Reached when none of the four codes differs from its default. The dialog
					// then lists all four codes.
					strTitle = "Unknown Error";
					strMessage = "Network Error=" + error.getNetErrCode() + "\r\n"
							+ "Http Error=" + error.getHttpErrCode() + "\r\n"
							+ "Protocol Error=" + error.getProtErrCode() + "\r\n"
							+ "Parse Error=" + error.getParseErrCode() + "\r\n\r\n";
				}

				// The retry hint is always appended. OK runs ErrorRetryListener and cancel runs
				// UsimResetListener.
				String strDialogMessage = strMessage + "\r\n"
						+ pageContext.getString(R.string.dtmgr_retry_network);

				((STAlertPage) pageContext).showMsgDialogWithCancel(
						(STPage) pageContext, strTitle, strDialogMessage,
						pageContext.getString(R.string.ok),
						pageContext.getString(R.string.cancel),
						new ErrorRetryListener(this),
						new UsimResetListener(this), null);
			}
		}
	}

	@Override
	public final void changeImage(ImageData image) {
		Logger.formatLog(">> STNFCCardManageView::onChangeImage()");

		if (image.getImageType() == 13) {
			if (trafficAdapter != null) {
				Logger.writeDebugLog("[MakeList][onChangeImage] updateItemImg - \uad50\ud1b5\uce74\ub4dc");
				trafficAdapter.updateItemImage(image);

				// The header is refreshed only when the new image's order matches the slot that
				// header shows: the traffic main-card position, or the credit selected index.
				if (image.getOrder() == trafficAdapter.getMainCardPosition()) {
					Logger.writeDebugLog("[MakeList][onChangeImage] setUseableTrafficCard - \uad50\ud1b5\uce74\ub4dc");
					setUseableTrafficCard(true);
				}
			}

			if (creditAdapter != null) {
				Logger.writeDebugLog("[MakeList][onChangeImage] updateItemImg - \uc2e0\uc6a9\uce74\ub4dc");
				creditAdapter.updateItemImage(image);

				if (image.getOrder() == creditAdapter.getSelectedIndex()) {
					Logger.writeDebugLog("[MakeList][onChangeImage] setUseableCreditCard - \uc2e0\uc6a9\uce74\ub4dc");
					setUseableCreditCard(true);
				}
			}
		}

		if (image.getImageType() == 15 && trafficAdapter != null) {
			Logger.writeDebugLog("[MakeList][onChangeImage] updateItemImg - \uac00\uc0c1 \uad50\ud1b5\uce74\ub4dc");
			trafficAdapter.updateVirtualItemImage(image);
		}

		if (image.getImageType() == 16 && trafficAdapter != null) {
			Logger.writeDebugLog("[MakeList][onChangeImage] updateItemImg - \uac00\uc0c1 \uad50\ud1b5\uce74\ub4dc");
			creditAdapter.updateVirtualItemImage(image);
		}
	}

	/**
	 * Passes the request to Transportation. The module must already be initialized here, because
	 * there is no null check.
	 */
	public final void requestEnableTransportation(String instanceAID) {
		this.transportation.requestEnableTransportation(instanceAID);
	}

	/**
	 * Same precondition as requestEnableTransportation: transportation must be non-null.
	 */
	public final void requestLockTransportation(String instanceAID) {
		this.transportation.requestLockTransportation(instanceAID);
	}

	/**
	 * transportation must be non-null. A true result from setPostPayTransportation leads to a
	 * balance refresh, the new main AID in the adapter, both lists rebuilt, the header redrawn and
	 * the dialog closed. A false result closes the dialog and shows an error with OK only.
	 */
	public final void changeTrafficMainCard(final String strInstanceAID) {

		if (this.transportation.setPostPayTransportation(strInstanceAID)) {
			Logger.writeDebugLog("[ChangeMainTrafficCard]\tgetTransBalance");
			getTransBalance();

			Logger.writeDebugLog("[ChangeMainTrafficCard]\tsetTrafficMainCard");
			trafficAdapter.setMainCardAid(strInstanceAID);
			Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateItemList");
			// updateItemList runs before updateFinalList, after the new main AID has been set, so
			// both rebuilds see the new main card.
			trafficAdapter.updateItemList();
			Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateFinalList");
			trafficAdapter.updateFinalList();

			Logger.writeDebugLog("[ChangeMainTrafficCard]\tupdateTrafficCardMainImage");
			updateTrafficCardImage();
			setLoadingDialog(false);

			((STAlertPage) pageContext)
					.logTopActivity(getResources()
							.getString(
									R.string.page_nfcw_maincardsetting_toast_changed_main));

		} else {

			setLoadingDialog(false);
			((STAlertPage) pageContext).showMsgDialogWithCancel(
					(STPage) pageContext,
					pageContext
							.getString(R.string.set_main_card_error_title),
					pageContext
							.getString(R.string.set_main_card_error_message),
					pageContext.getString(R.string.ok), null, null, null, null);
		}

	}

	/**
	 * Asks for confirmation before changing the credit main card. It only stores the AID and opens
	 * the dialog, and MainCardConfirmListener receives this view for the confirmed step.
	 */
	public final void changeCreditMainCard(final String strInstanceAID) {
		Logger.formatLog(">> STNFCCardManageView::changeCreditMainCard()");
		Logger.formatLog("++ strInstanceAID : " + strInstanceAID);

		if (this.credit == null) {
			Logger.logVerbose("-- returned : m_objCredit is null");
		} else {
			// strInstanceAID must be at least 14 characters long, or substring throws. An AID
			// whose first 14 characters match this prefix, ignoring case, is refused with a toast
			// and no dialog.
			if ("D4100000014010".equalsIgnoreCase(strInstanceAID.substring(0, 14))) {
				Logger.showToast(
						pageContext,
						pageContext
								.getString(R.string.page_nfcw_maincardsetting_error_bc_standard));
				Logger.logVerbose("-- returned : BC Standard");
			} else {
				pendingAid = strInstanceAID;

				((STAlertPage) pageContext)
						.showMsgDialogWithCancel(
								(STPage) pageContext,
								pageContext
										.getString(R.string.page_nfcw_maincardsetting_dialog_credit_alert_title),
								pageContext
										.getString(R.string.page_nfcw_maincardsetting_dialog_change_main_msg),
								pageContext
										.getString(R.string.page_nfcw_maincardsetting_dialog_credit_alert_use_button),
								pageContext
										.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
								new MainCardConfirmListener(this), null, null);
			}
		}
	}

	/**
	 * Returns true only when a delete request was sent to Perso. The main card is never deleted,
	 * and perso must be non-null on the delete path.
	 */
	public final boolean deleteCreditCard(final String strInstanceAID) {
		Logger.formatLog(">> STNFCCardManageView::deleteCreditCard");
		Logger.formatLog("++ strInstanceAID : " + strInstanceAID);

		boolean returnVal = false;

		if (this.credit == null) {
			returnVal = false;
			Logger.logVerbose("-- returned : m_objCredit is null !!");
		} else {
			String strMainCardAID = this.credit.getMainCard();

			if (strInstanceAID.equals(strMainCardAID)) {
				returnVal = false;

				// The refusal message depends on the count. For example, a count of 1 shows the
				// main-card-only message, and 3 shows the cannot-delete-main message.
				int modifiableCnt = creditAdapter.countUnsettable();

				if (modifiableCnt <= 1) {
					((STAlertPage) pageContext)
							.logTopActivity(getResources()
									.getString(
											R.string.page_nfcw_maincardsetting_error_exist_main_card_only));
				} else {
					((STAlertPage) pageContext)
							.logTopActivity(getResources()
									.getString(
											R.string.page_nfcw_maincardsetting_error_delete_main_card));
				}
				setLoadingDialog(false);

			} else {
				returnVal = true;
				this.deletingAid = strInstanceAID;
				// deletingAid is stored before the request, so it already names the card when the
				// deletion is reported back.
				perso.requestDeleteApplet(strInstanceAID, "100");
			}
		}

		return returnVal;
	}

	/**
	 * Uses the same rules as deleteCreditCard, but reads the main card from Transportation and
	 * counts rows with getOtherCardCount. It also records the AID in deletingTrafficAid.
	 */
	public final boolean deleteTrafficCard(final String strInstanceAID) {
		Logger.formatLog(">> STNFCCardManageView::deleteTransportationCard");
		Logger.formatLog("++ strInstanceAID : " + strInstanceAID);

		boolean returnVal = false;

		if (this.transportation == null) {
			returnVal = false;
			Logger.logVerbose("-- returned : m_objTransportation is null !!");
		} else {

			String strMainCardAID = this.transportation
					.getMainPostPayTrans();

			if (strInstanceAID.equals(strMainCardAID)) {
				returnVal = false;

				int modifiableCnt = trafficAdapter.getOtherCardCount();

				if (modifiableCnt <= 1) {
					((STAlertPage) pageContext)
							.logTopActivity(getResources()
									.getString(
											R.string.page_nfcw_maincardsetting_error_exist_main_card_only));
				} else {
					((STAlertPage) pageContext)
							.logTopActivity(getResources()
									.getString(
											R.string.page_nfcw_maincardsetting_error_delete_main_card));
				}
				setLoadingDialog(false);

			} else {
				returnVal = true;
				this.deletingAid = strInstanceAID;
				this.deletingTrafficAid = strInstanceAID;
				perso.requestDeleteApplet(strInstanceAID, "100");
			}
		}
		return returnVal;
	}

	/**
	 * For each module, the singleton is fetched with the application context only when the field
	 * is null, but initialize runs on every call with the device id, token and semConnection. An
	 * unknown target does nothing.
	 */
	private void initSEM(byte nSEMTarget, byte btProtType) {
		Logger.formatLog(">> STNFCCardManageView::initSEM()");

		switch (nSEMTarget) {
		// The all-modules case initializes them in the order transportation, credit, perso,
		// royalty, and records no init params.
		case SEM_TARGET_ALL:
			if (this.transportation == null) {
				transportation = Transportation.getInstance(this.pageContext.getApplicationContext());
			}
			transportation.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);

			if (this.credit == null) {
				credit = Credit.getInstance(pageContext.getApplicationContext());
			}
			credit.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);

			if (this.perso == null) {
				perso = Perso.getInstance(pageContext.getApplicationContext());
			}
			perso.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);

			if (this.royalty == null) {
				royalty = Royalty.getInstance(pageContext.getApplicationContext());
			}
			royalty.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);

			break;

		// The param is stored before initialize, so it already holds the new value when the module
		// reports back through semConnection.
		case SEM_TARGET_TRAFFIC:
			trafficInitParam = btProtType;

			if (this.transportation == null) {
				this.transportation = Transportation.getInstance(pageContext.getApplicationContext());
			}
			this.transportation.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);

			break;

		case SEM_TARGET_CREDIT:
			creditInitParam = btProtType;

			if (this.credit == null) {
				this.credit = Credit.getInstance(pageContext.getApplicationContext());
			}
			credit.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);

			break;

		case SEM_TARGET_ROYALTY:
			if (this.royalty == null) {
				this.royalty = Royalty.getInstance(pageContext.getApplicationContext());
			}
			this.royalty.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);

			break;

		case SEM_TARGET_PERSO:
			persoInitParam = btProtType;

			if (this.perso == null) {
				perso = Perso.getInstance(pageContext.getApplicationContext());
			}
			perso.initialize(ClientIds.deviceUuid,
					ClientIds.deviceToken, semConnection);
			break;
		}

		Logger.formatLog("-- STNFCCardManageView::initSEM()");
	}

	/**
	 * Clears the four module references without calling the modules. The null checks make a
	 * repeated call do nothing.
	 */
	final void finalSEM() {
		Logger.formatLog(">> STNFCCardManageView::finalSEM()");

		if (this.transportation != null) {
			transportation = null;
		}

		if (this.credit != null) {
			credit = null;
		}

		if (this.perso != null) {
			perso = null;
		}

		if (this.royalty != null) {
			royalty = null;
		}

		Logger.formatLog("-- STNFCCardManageView::finalSEM()");
	}

	/**
	 * Each tab has a non-selected and a selected image, and exactly one of each pair is made
	 * visible.
	 */
	private void updateTabView() {
		switch (tabIndex) {
		case TAB_TRAFFIC:
			findViewById(R.id.tab_bt_traffic_non).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_traffic_sel).setVisibility(View.VISIBLE);

			findViewById(R.id.tab_bt_credit_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_credit_sel).setVisibility(View.GONE);
			break;

		case TAB_CREDIT:
			findViewById(R.id.tab_bt_traffic_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_traffic_sel).setVisibility(View.GONE);

			findViewById(R.id.tab_bt_credit_non).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_credit_sel).setVisibility(View.VISIBLE);
			break;

		default:

			break;
		}
	}

	@Override
	public final void onClick(View v) {
		Logger.formatLog(">> STNFCCardManageView::onClick - m_TabSelIndex["
				+ tabIndex + "]");

		super.onClick(v);

		switch (v.getId()) {

		case R.id.tab_bt_traffic:

			Logger.formatLog("++ STNFCCardManageView::onClick - tab_bt_traffic");

			if (tabIndex == TAB_TRAFFIC) {
				return;
			}

			tabIndex = TAB_TRAFFIC;
			break;

		case R.id.tab_bt_credit:

			Logger.formatLog("++ STNFCCardManageView::onClick - tab_bt_credit");

			if (tabIndex == TAB_CREDIT) {
				return;
			}

			tabIndex = TAB_CREDIT;
			break;
		}

		updateTabView();

		showListData();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.selectedItemIndex = position;

		if (trafficAdapter == parent
				.getAdapter()) {
			// Rows not added from the virtual list are candidates for main card; virtual rows open
			// the issue dialog. Tapping the current main card does nothing.
			if (!trafficAdapter.getItem(position).isChecked()) {

				this.trafficIndex = this.selectedItemIndex;

				if (this.trafficIndex != trafficAdapter.getMainCardIndex()) {
					this.pendingTrafficAid = trafficAdapter
							.getAppletAid(this.trafficIndex);

					Logger.formatLog(">> STNFCCardManageView::changeTransportationMainCard()");
					Logger.formatLog("++ strInstanceAID : " + pendingTrafficAid);

					// This only logs. The two fixed-AID cases below still open their dialogs
					// without the module.
					if (transportation == null) {
						Logger.logVerbose("-- returned : m_objTransportation is null !!");
					}

					// Each of these two fixed AIDs gets its own confirm message and its own
					// listener. Both store the AID in pendingAid first.
					if ("D4100000030001".equals(pendingTrafficAid)) {
						pendingAid = pendingTrafficAid;
						((STAlertPage) pageContext)
								.showMsgDialogWithCancel(
										(STPage) pageContext,
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_tmoney_message),
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_use_button),
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
										new TmoneyEnableListener(this),
										null, null);

					} else if ("D4100000140001".equals(pendingTrafficAid)) {
						pendingAid = pendingTrafficAid;
						((STAlertPage) pageContext)
								.showMsgDialogWithCancel(
										(STPage) pageContext,
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cashbee_message),
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_use_button),
										pageContext
												.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
										new CashbeeEnableListener(this),
										null, null);
					} else {
						// The balance check needs the module; without it nothing changes.
						if (transportation == null) {
							return;
						}
						Logger.writeDebugLog("[ChangeMainTrafficCard]\tgetBalance(Transportation.TYPE_OF_TMONEY)");
						Logger.writeDebugLog("[ChangeMainTrafficCard]\tgetBalance(Transportation.TYPE_OF_CACHBEE");

						long lBalanceTMoney = transportation
								.getBalance(1);
						long lBalanceCachbee = transportation
								.getBalance(2);
						String strMsg = null;

						// Both balances below zero selects the second post-pay message with
						// PostPayChangeListener. For example, balances of -1 and 3000 go to the
						// else branch instead.
						if (lBalanceTMoney < 0 && lBalanceCachbee < 0) {
							pendingAid = pendingTrafficAid;
							((STAlertPage) pageContext)
									.showMsgDialogWithCancel(
											(STPage) pageContext,
											pageContext
													.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
											pageContext
													.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_posttrans_message2),
											pageContext
													.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_use_button),
											pageContext
													.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
											new PostPayChangeListener(this),
											null, null);

						} else {
							Logger.writeDebugLog("[ChangeMainTrafficCard]\tBalanceTmoney >= 0 || lBalanceCachbee >= 0");
							pendingAid = pendingTrafficAid;

							strMsg = pageContext
									.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_posttrans_message);

							// In the else branch the message is the post-pay text, except for this
							// one AID, which gets the pre-pay text. Both use
							// MainTrafficChangeListener.
							if ("D4100000220001".equals(pendingTrafficAid)) {
								strMsg = pageContext
										.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_pretrans_message);
							}

							((STAlertPage) pageContext)
									.showMsgDialogWithCancel(
											(STPage) pageContext,
											pageContext
													.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_title),
											strMsg,
											pageContext
													.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_use_button),
											pageContext
													.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_cancel_button),
											new MainTrafficChangeListener(
													this), null, null);
						}
					}

				}
			} else {
				((STAlertPage) pageContext)
						.showMsgDialogWithCancel(
								(STPage) pageContext,
								pageContext
										.getString(R.string.page_nfcw_traffic_card_issue_dialog_title),
								pageContext
										.getString(R.string.page_nfcw_traffic_card_issue_dialog_msg),
								pageContext
										.getString(R.string.page_nfcw_card_issue_dialog_confirm_button),
								pageContext
										.getString(R.string.page_nfcw_card_issue_dialog_cancel_button),
								new IssueTrafficCardListener(this), null, null);
			}
		} else if (creditAdapter == parent
				.getAdapter()) {

			if (!creditAdapter.getItem(position).isChecked()) {

				this.creditIndex = this.selectedItemIndex;

				if (this.creditIndex != creditAdapter.getMainCardIndex()) {

					// If the credit module is missing or not at state 50, the tap only starts
					// credit initialization with '6', and no dialog opens for that tap.
					if (credit == null
							|| credit.getState() != 50) {
						initSEM(SEM_TARGET_CREDIT, (byte) '6');
					} else {
						this.pendingCreditAid = creditAdapter.getAppletAid(this.creditIndex);

						// pendingCreditAid keeps the tapped AID, and changeCreditMainCard also
						// copies it into pendingAid before the confirm dialog opens.
						changeCreditMainCard(pendingCreditAid);
					}
				}
			} else {
				((STAlertPage) pageContext)
						.showMsgDialogWithCancel(
								(STPage) pageContext,
								pageContext
										.getString(R.string.page_nfcw_credit_card_issue_dialog_title),
								pageContext
										.getString(R.string.page_nfcw_credit_card_issue_dialog_msg),
								pageContext
										.getString(R.string.page_nfcw_card_issue_dialog_confirm_button),
								pageContext
										.getString(R.string.page_nfcw_card_issue_dialog_cancel_button),
								new IssueCreditCardListener(this), null, null);
			}
		}
	}

}
