/*
 * Builds and draws the rows of a transit-card setting list, kept in a static list that every
 * instance of this adapter shares. Callers supply applet info (setTrafficCardList), balances
 * (setBalance) and a main-card AID (setMainCardAid) before setItemList, because setItemList runs
 * updateItemList, which reads them to decide which rows exist and which are selected.
 * addVirtualItemList then drops the old checked rows and has updateFinalList append checked rows
 * for virtual applets whose AID matches no existing row. Images arrive later by order index
 * through updateItemImage and updateVirtualItemImage, and getView draws each row's icon, controls
 * and balance from the row's flags.
 */
package com.skplanet.nfc.smarttouch.page.shown.creditcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.tools.dao.STAppletInfo;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.NfcUsimManageData;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.util.ArrayList;

public final class TrafficCardSettingPageAdapter extends ArrayAdapter<NfcUsimManageData> {

	/**
	 * Static, so every adapter instance and the static getAppletAid see the same rows; the base
	 * ArrayAdapter is handed this same list, and each constructor call clears it.
	 */
	private static ArrayList<NfcUsimManageData> cardItems = new ArrayList<NfcUsimManageData>();
	private Context context = null;
	private int layoutResId = -1;
	private LayoutInflater inflater = null;
	/**
	 * Index of the main card among the rows, counted only over added rows, or -1 when no row is
	 * selected.
	 */
	private int mainCardIndex = -1;
	private ArrayList<AppletData> appletList = new ArrayList<AppletData>();
	/**
	 * Indexed by a real row's appletDataIdx, which is that applet's index in appletList;
	 * setItemList sizes it.
	 */
	private ImageData[] imageList = null;
	private ImageView[] imageViews = null;
	/**
	 * A negative value means no balance: it leaves matching rows unselected, and getView hides the
	 * balance line when the stored text is below zero.
	 */
	private long tmoneyBalance = -1;
	private long cashbeeBalance = -1;
	private ArrayList<STAppletInfo> appletInfoList = new ArrayList<STAppletInfo>();;
	private String mainCardAid = null;
	/**
	 * Unlike mainCardIndex, updateItemList sets this to the applet's index in appletList when info
	 * entries exist, and to the row index when the info list is empty.
	 */
	private int mainCardPosition = -1;

	private ArrayList<AppletData> virtualAppletList = new ArrayList<AppletData>();
	/**
	 * Indexed by a checked row's appletDataIdx, which is its index in virtualAppletList;
	 * addVirtualItemList sizes it.
	 */
	private ImageData[] virtualImageList = null;
	private ImageView[] virtualImageViews = null;
	/**
	 * Content descriptions for the set-main button; getView picks one by the row's selected flag.
	 */
	private final String notSetText = "주교통카드로 설정되지 않음";
	private final String setText = "주교통카드로 설정됨";
	private View.OnClickListener clickListener = null;

	public TrafficCardSettingPageAdapter(Context context, View.OnClickListener clickListener) {
		super(context, R.layout.listitem_nfcwizard_card_manage, cardItems);
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::STNFCTrafficCardSettingPageAdapter(ctx, nResID) ");
		this.context = context;
		layoutResId = R.layout.listitem_nfcwizard_card_manage;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clickListener = clickListener;
		// Clearing the shared static list here also empties the rows of any adapter instance
		// created earlier.
		cardItems.clear();

	}

	/**
	 * Reads the shared rows, so intPosition must lie in 0..getCount()-1, or the list get throws
	 * IndexOutOfBoundsException.
	 */
	public static String getAppletAid(int intPosition) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::getAppletAID()");
		String strRet = cardItems.get(intPosition).getAppletAid();
		return strRet;
	}

	public final int getMainCardIndex() {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::getMainCardNameIndex()");
		return mainCardIndex;
	}

	/**
	 * Only stores the values; rows reflect them on the next updateItemList, which setItemList
	 * runs.
	 */
	public final void setBalance(long tmoneyBalance, long cashbeeBalance) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::setBalance(long, long)");

		this.tmoneyBalance = tmoneyBalance;
		this.cashbeeBalance = cashbeeBalance;
	}

	public final void updateItemImage(ImageData imgDt) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::updateItemImg");
		// The order value is the index into imageList, so it must be below the applet count last
		// passed to setItemList; a copy is stored and the list redrawn.
		int nIdx = imgDt.getOrder();
		Logger.formatLog("++ STNFCTrafficCardSettingPageAdapter::updateItemImg - nIdx[" + nIdx + "]");
		imageList[nIdx] = imgDt.copy();
		this.notifyDataSetChanged();
	}

	public final void removeTrafficCardByAid(String aid) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::removeTrafficCardByAID(String aid[" + aid + "])");
		// Only the info list changes; rows keep the card until updateItemList rebuilds them. aid
		// must be non-null, and every entry with an equal AID is removed, not just the first.
		int size = this.appletInfoList.size();
		Logger.formatLog("++ STNFCTrafficCardSettingPageAdapter::removeTrafficCardByAID - size[" + size + "])");
		// 뒤에서부터 삭제하여 인덱스가 어긋나지 않도록 함
		for (int i = size - 1; i >= 0; i--) {
			if (aid.equals(this.appletInfoList.get(i).getInstanceAid())) {
				this.appletInfoList.remove(i);
			}
		}
	}

	public final void setTrafficCardList(ArrayList<STAppletInfo> list) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::setTrafficCardList(ArrayList<STAppletInfo>)");

		// A null list leaves the info list empty, which sends updateItemList into its branch for
		// missing info.
		this.appletInfoList.clear();

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				appletInfoList.add(list.get(i));
			}
		}
	}

	public final void updateVirtualItemImage(ImageData imgDt) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::updateVirtualItemImg");
		// Same as updateItemImage, but the order must be below the size last passed to
		// addVirtualItemList.
		int nIdx = imgDt.getOrder();

		this.virtualImageList[nIdx] = imgDt.copy();
		this.notifyDataSetChanged();
	}

	public final void setMainCardAid(String aid) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::setTrafficMainCard(String>)");
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::setTrafficMainCard - strMainTrafficCardAID[" + aid
				+ "]");
		this.mainCardAid = aid;
	}

	public final boolean setItemList(ArrayList<AppletData> itemsApplet) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::setItemList(ArrayList<STAppletData>)");

		this.imageList = null;
		this.imageViews = null;

		// New arrays drop every image delivered earlier; their length matches the applet list, so
		// appletDataIdx values index them directly.
		this.imageList = new ImageData[itemsApplet.size()];
		this.imageViews = new ImageView[itemsApplet.size()];
		appletList.clear();

		int size = itemsApplet.size();
		Logger.formatLog("++ STNFCTrafficCardSettingPageAdapter::setItemList - alsItemsApplet.size[" + size + "]");
		for (int i = 0; i < size; i++) {
			// Clones are stored, so later edits to the caller's applet objects do not reach the
			// rows.
			this.appletList.add(itemsApplet.get(i).cloneAppletData());
		}
		return updateItemList();
	}

	public final ImageData[] getImageList() {
		return this.imageList;
	}

	public final int getMainCardPosition() {
		return this.mainCardPosition;
	}

	/**
	 * The virtual list and the virtual (checked) rows of earlier calls are replaced by copies of
	 * this list, which updateFinalList then merges into the rows.
	 */
	public final boolean addVirtualItemList(ArrayList<AppletData> itemsApplet) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::addItemListVirtualApplet(ArrayList<STAppletData>)");

		this.virtualImageList = null;
		this.virtualImageViews = null;

		this.virtualImageList = new ImageData[itemsApplet.size()];
		this.virtualImageViews = new ImageView[itemsApplet.size()];

		this.virtualAppletList.clear();
		for (int i = 0; i < itemsApplet.size(); i++) {
			AppletData appletData = itemsApplet.get(i).cloneAppletData();
			this.virtualAppletList.add(appletData);
		}
		// Walking backwards keeps indexes valid while removing; only checked rows go, and real
		// rows stay so updateFinalList can compare against them.
		for (int i = cardItems.size() - 1; i >= 0; i--) {
			if (cardItems.get(i).isChecked()) {
				cardItems.remove(i);
			}
		}

		return updateFinalList();
	}

	public final int getOtherCardCount() {
		int nNFCCardCount = 0;
		// Example: 5 rows of which 2 are checked returns 3.
		int size = getCount();

		for (int i = 0; i < size; i++) {
			if (cardItems.get(i).isChecked()) {
				nNFCCardCount++;
			}
		}
		// 전체 목록에서 가상 카드 항목을 제외한 개수
		return size - nNFCCardCount;
	}

	public final boolean updateItemList() {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::updateItemList()");
		boolean bUpdated = false; // 업데이트 되었는지 확인 플래그

		// 만약 applet이 없다면 카드를 표기할 수 없음.
		if (this.appletList == null || this.appletList.size() <= 0) {
			// An empty applet list returns false before anything is cleared, so the previous rows
			// stay on screen.
			Logger.formatLog("-- m_alsitemsApplet size[" + this.appletList.size() + "]");
			Logger.formatLog("-- return= false");
			return false;
		}

		// applet정보 목록이 없으면 카드를 표기하지 않음
		if (this.appletInfoList == null) {
			Logger.formatLog("-- m_alsitemsAppletInfo is null");
			Logger.formatLog("-- return= false");
			return false;
		}

		// 기존 목록을 모두 삭제
		cardItems.clear();
		// Rows and both main-card markers are reset, so each call rebuilds from scratch and leaves
		// -1 when no card qualifies.
		mainCardIndex = -1;
		this.mainCardPosition = -1;

		int appletSize;
		int infoSize;

		// dataIdx counts added rows starting at -1, so it always equals the index in cardItems of
		// the row just added.
		int dataIdx = -1;
		appletSize = this.appletList.size();
		infoSize = this.appletInfoList.size();

		Logger.formatLog("-- m_alsitemsAppletInfo.size[" + infoSize + "]");
		// applet정보가 없는 경우 유심에 저장된 Applet만 표기
		if (infoSize == 0) {
			// 유심에 등록된 Applet목록을 표기
			for (int i = 0; i < appletSize; i++) {
				// With no info entries only the D4100000030001 and D4100000140001 applets become
				// rows here, each selected when its balance is non-negative. Example: if
				// D4100000030001 comes first in appletList, with tmoneyBalance 1200 and
				// cashbeeBalance -1, both rows appear, only the first is selected and
				// mainCardIndex is 0; with both balances non-negative both are selected and the
				// later row sets mainCardIndex.
				String appletAid = this.appletList.get(i).getInstanceAid();
				String appletName = this.appletList.get(i).getAppletName();
				Logger.formatLog("-- m_alsitemsApplet.get(" + i + ").getInstanceAID()[" + appletAid + "] AppletName["
						+ appletName + "]");
				if ("D4100000030001".equalsIgnoreCase(appletAid)) {
					dataIdx++;
					NfcUsimManageData item = new NfcUsimManageData();

					item.setName(appletName);
					item.setAppletAid(appletAid);
					item.setAppletDataIdx(i);
					// A negative balance is still stored as text; getView decides from the parsed
					// value whether to show it.
					item.setChange(Long.toString(tmoneyBalance));

					cardItems.add(item);

					if (tmoneyBalance >= 0) {
						item.setSelected(true);
						mainCardIndex = dataIdx;
						this.mainCardPosition = dataIdx;
					} else {
						item.setSelected(false);
					}
					bUpdated = true;
				} else if ("D4100000140001".equalsIgnoreCase(appletAid)) {
					dataIdx++;
					NfcUsimManageData item = new NfcUsimManageData();

					item.setName(appletName);
					item.setAppletAid(appletAid);
					item.setAppletDataIdx(i);
					item.setChange(Long.toString(cashbeeBalance));
					cardItems.add(item);

					if (cashbeeBalance >= 0) {
						item.setSelected(true);
						mainCardIndex = dataIdx;
						this.mainCardPosition = dataIdx;
					} else {
						item.setSelected(false);
					}
					bUpdated = true;
				}
			}
			Logger.formatLog("-- m_nMainTrafficNameIdx 1[" + mainCardIndex + "]");
		}

		Logger.formatLog("-- appletSize.size[" + appletSize + "] m_alsitemsAppletInfo.size[" + infoSize + "]");

		for (int i = 0; i < appletSize; i++) {
			String appletAid = this.appletList.get(i).getInstanceAid();
			String appletName = this.appletList.get(i).getAppletName();

			// Stays empty for AIDs of 16 characters or fewer, so only longer AIDs can pass the
			// 16-character prefix test below.
			String appletAid16 = "";

			if (appletAid.length() > 16)
				appletAid16 = appletAid.substring(0, 16);

			boolean isCanceled = this.appletList.get(i).isMobileCreditCardCancel();

			Logger.formatLog("-- m_alsitemsApplet.get(" + i + ").getInstanceAID()[" + appletAid + "] AppletName["
					+ appletName + "]");

			if (isCanceled == true) {
				Logger.formatLog("-- Canceled");
			}
			// These two were already added by the branch above, so skipping them avoids duplicate
			// rows.
			if (infoSize == 0 && ("D4100000030001".equalsIgnoreCase(appletAid)
					|| "D4100000140001".equalsIgnoreCase(appletAid))) {
				continue;
			}
			// 공인인증에 해당하는 applet의 경우 읽지 않도록함.
			if ("D410000030000100".equalsIgnoreCase(appletAid16) || "D4100000030001".equalsIgnoreCase(appletAid)
					|| "D4100000140001".equalsIgnoreCase(appletAid) || "D4100000220001".equalsIgnoreCase(appletAid)) {

				if (!"A0000002450001".equalsIgnoreCase(appletAid)
						&& !"315041592E5359532E444446303131".equalsIgnoreCase(appletAid)) {
					// Applet 내부에서 Aid기준으로 Applet정보를 가져옴
					dataIdx++;
					// Rows are made only for AIDs whose first 16 characters equal D410000030000100
					// or that equal one of the three listed AIDs; other applets are left out. Each
					// row keeps its appletList index so getView finds its image.
					NfcUsimManageData item = new NfcUsimManageData();

					item.setName(appletName);
					item.setAppletAid(appletAid);
					item.setAppletDataIdx(i);

					// A cancel flag makes the row deletable, which in getView shows the delete
					// button instead of the set-main button.
					item.setDeletable(isCanceled);

					// The first info entry with a case-insensitively equal AID marks the row with
					// markOnUsim and decides its selection; an applet with no matching entry is
					// still added, but unmarked.
					for (int j = 0; j < infoSize; j++) {
						String smappletAid = this.appletInfoList.get(j).getInstanceAid();
						String smappletName = this.appletInfoList.get(j).getAppletName();
						if (appletAid.equalsIgnoreCase(smappletAid) == true) {
							Logger.formatLog("-- m_alsitemsAppletInfo.get(" + j + ").getInstanceAID()[" + smappletAid
									+ "] AppletName[" + smappletName + "]");

							item.markOnUsim();

							// 만약 해당 applet이 tmoney 혹은 캐시비라면
							// 주교통카드로 설정되었는가 확인함

							if ("D4100000030001".equalsIgnoreCase(appletAid)) {
								if (tmoneyBalance >= 0) {
									item.setSelected(true);
									mainCardIndex = dataIdx;
									// Here mainCardPosition takes the appletList index i while
									// mainCardIndex takes the row index dataIdx. Example: applet 0
									// left out and applet 1 added and selected gives mainCardIndex
									// 0 and mainCardPosition 1.
									this.mainCardPosition = i;
								} else {
									item.setSelected(false);
								}
								item.setChange(Long.toString(tmoneyBalance));
							} else if ("D4100000140001".equalsIgnoreCase(appletAid)) {
								if (cashbeeBalance >= 0) {
									item.setSelected(true);
									mainCardIndex = dataIdx;
									this.mainCardPosition = i;
								} else {
									item.setSelected(false);
								}
								item.setChange(Long.toString(cashbeeBalance));
							} else {
								// Other cards are selected only when both balances are negative
								// and the AID equals mainCardAid exactly, case-sensitive unlike
								// the other comparisons.
								Logger.formatLog("-- m_strMainTrafficCardAID[" + mainCardAid + "]");
								// 만약 TMONEY/캐시비카드가 아닌경우에는
								// SIM정보에 저장된 TrafficCardAID와 비교하여
								if (tmoneyBalance < 0 && cashbeeBalance < 0 && appletAid.equals(mainCardAid)) {
									item.setSelected(true);
									mainCardIndex = dataIdx;
									this.mainCardPosition = i;
								} else {
									item.setSelected(false);
								}
							}
							break;
						}
					}

					cardItems.add(item);
					bUpdated = true;
				}
			}

			Logger.formatLog("-- m_nMainTrafficNameIdx 2[" + mainCardIndex + "]");
		} // for

		// Runs even when no row was added, so a cleared list is redrawn empty.
		notifyDataSetChanged();

		Logger.formatLog("-- return= " + bUpdated);
		return bUpdated;
	}

	public final boolean updateFinalList() {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::updateFinalList");
		// New rows are collected here and appended after the loop, so each virtual AID is compared
		// only with rows that existed before this call; two virtual entries with the same AID are
		// both added.
		ArrayList<NfcUsimManageData> al_NotInCardItems = new ArrayList<NfcUsimManageData>();

		Logger.formatLog("++ updateFinalList - m_alsVItemsApplet.size[" + this.virtualAppletList.size() + "]");
		Logger.formatLog("++ updateFinalList - m_alsItems.size[" + cardItems.size() + "]");

		boolean bReturn = false;
		for (int i = 0; i < this.virtualAppletList.size(); i++) {
			String appletAid = this.virtualAppletList.get(i).getInstanceAid();
			String appletName = this.virtualAppletList.get(i).getAppletName();
			String appletUrl = this.virtualAppletList.get(i).getLinkUrl();

			Logger.formatLog("++ updateFinalList - i[" + i + "] appletAid[" + appletAid + "]");
			Logger.formatLog("++ updateFinalList - i[" + i + "] appletName[" + appletName + "]");
			Logger.formatLog("++ updateFinalList - i[" + i + "] linkUrl[" + appletUrl + "]");

			NfcUsimManageData item = new NfcUsimManageData();
			// With no rows, every virtual applet is added; otherwise one is added only when no
			// existing row matches its AID. Each added row is checked and keeps its
			// virtualAppletList index as appletDataIdx.
			if (cardItems.size() == 0) {
				item.setAppletAid(appletAid);
				item.setName(appletName);
				item.markChecked();
				item.setAppletDataIdx(i);
				item.setLinkUrl(appletUrl);
				al_NotInCardItems.add(item);
				bReturn = true;
			} else {
				boolean bExist = false;
				for (int j = 0; j < cardItems.size(); j++) {
					String CardAid = cardItems.get(j).getAppletAid();
					String CardName = cardItems.get(j).getName();
					Logger.formatLog("++ updateFinalList - j[" + j + "] aid[" + CardAid + "]");
					Logger.formatLog("++ updateFinalList - j[" + j + "] name[" + CardName + "]");
					// The existing row's AID is the second argument, so up to its first 30
					// characters are matched against the virtual AID.
					if (equalsAppletAID(appletAid, CardAid)) {
						bExist = true;
						break;
					}
				}
				if (bExist == false) {
					item.setAppletAid(appletAid);
					item.setName(appletName);
					item.markChecked();
					item.setAppletDataIdx(i);
					item.setLinkUrl(appletUrl);
					al_NotInCardItems.add(item);
					bReturn = true;
				}
			}
		}
		// The return value is true only when at least one row was appended.
		for (NfcUsimManageData card : al_NotInCardItems) {
			cardItems.add(card);
		}
		notifyDataSetChanged();

		Logger.formatLog("-- STNFCTrafficCardSettingPageAdapter::updateFinalList - bReturn[" + bReturn + "]");
		return bReturn;
	}

	// 최대 30자까지 대소문자를 무시하고 AID를 비교
	private boolean equalsAppletAID(String Aid, String aid) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::equalsAppletAID");
		Logger.formatLog("++ equalsAppletAID - Aid[" + Aid + "]");
		Logger.formatLog("++ equalsAppletAID - aid[" + aid + "]");

		boolean bReturn = false;
		// The compared length is the second argument's length, capped at 30, so a shorter second
		// AID matches as a prefix of the first.
		int length = 0;

		if (aid.length() > 30)
			length = 30;
		else
			length = aid.length();

		Logger.formatLog("++ equalsAppletAID - length[" + length + "]");

		// Example: aid "abc12" against Aid "ABC12FF" compares 5 characters, ignoring case, and
		// matches; if Aid were shorter than 5 characters, regionMatches would return false.
		bReturn = aid.regionMatches(true, 0, Aid, 0, length);

		Logger.formatLog("-- STNFCTrafficCardSettingPageAdapter::equalsAppletAID - result[" + bReturn + "]");

		return bReturn;
	}

	public final void insertDummyData() {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::insertDummydata()");

		cardItems.clear();

		// Fills three fixed rows with the first selected; mainCardPosition is left unchanged.
		mainCardIndex = 0;

		NfcUsimManageData item = new NfcUsimManageData();
		item.setName("T-money 교통카드");
		item.setAppletDataIdx(0);
		item.setChange("5000");
		item.setSelected(true);
		cardItems.add(item);

		item = new NfcUsimManageData();
		item.setName("캐시비");
		item.setAppletDataIdx(1);
		item.setChange("1000");
		cardItems.add(item);

		item = new NfcUsimManageData();
		item.setName("다른 교통카드");
		item.setAppletDataIdx(2);
		item.setChange("10000");

		cardItems.add(item);

		this.imageList = null;
		this.imageViews = null;
		// The image arrays are sized to the three rows so getView can index them by appletDataIdx
		// 0 to 2.
		this.imageList = new ImageData[cardItems.size()];
		this.imageViews = new ImageView[cardItems.size()];

		ImageData imgItem = new ImageData();
		imgItem.setDrawable(context.getResources().getDrawable(R.drawable.dummy_icon_06));
		this.imageList[0] = imgItem;

		imgItem = new ImageData();
		imgItem.setDrawable(context.getResources().getDrawable(R.drawable.dummy_icon_05));
		this.imageList[1] = imgItem;

		imgItem = new ImageData();
		imgItem.setDrawable(context.getResources().getDrawable(R.drawable.dummy_icon_04));
		this.imageList[2] = imgItem;

		// 연결된 어뎁터에 변경내용을 알림(데이터 변경에 따른 UI 변경)
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Counts the shared static list, so it reflects changes made through any instance.
		return cardItems.size();
	}

	@Override
	public final View getView(int intPosition, View vwConvertView, ViewGroup vgParent) {
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::getView()");
		Logger.formatLog("++ nPos=" + intPosition);
		Logger.formatLog("++ vwConvertView=" + vwConvertView);
		Logger.formatLog("++ vgParent=" + vgParent);
		ViewHolder2 holder = null;
		NfcUsimManageData item = cardItems.get(intPosition);

		// A recycled view carries its holder in its tag, so the view lookups run once per inflated
		// view.
		if (vwConvertView == null) {
			vwConvertView = inflater.inflate(layoutResId, null);
			holder = new ViewHolder2(this);
			holder.icon = (ImageView) vwConvertView.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_IV_ICON);
			holder.name = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_TV_NAME);
			holder.subInfo = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_TV_SUBINFO);
			holder.setPublicButton = (ImageView) vwConvertView
					.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_SET_PUBLIC);
			holder.delPublicButton = (Button) vwConvertView.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_DEL_PUBLIC);
			holder.setPublicImage = (ImageView) vwConvertView
					.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_IV_SET_PUBLIC);
			holder.blockedButton = (Button) vwConvertView.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_BLOCKED);
			vwConvertView.setTag(holder);
		} else {
			holder = (ViewHolder2) vwConvertView.getTag();
		}

		if (item != null) {
			Drawable tdImage = null;
			Logger.formatLog("++ m_alsImgViewList=" + imageViews);
			Logger.formatLog("++ m_alsImgDataList=" + imageList);
			// Icons and control visibility are set only once imageList exists, after setItemList
			// or insertDummyData; until then a recycled view keeps its previous icon and controls.
			if (imageList != null) {
				// Default icon chosen by AID, shown while no image has arrived for the row.
				if (item.getAppletAid().equalsIgnoreCase("D4100000030001")) {
					tdImage = context.getResources().getDrawable(R.drawable.cardset_default_tmoney);
				} else if (item.getAppletAid().equalsIgnoreCase("D4100000140001")) {
					tdImage = context.getResources().getDrawable(R.drawable.cardset_default_cashbee);
				} else {
					tdImage = context.getResources().getDrawable(R.drawable.cardset_default_public);
				}

				// Real rows take their image from imageList, checked rows from virtualImageList,
				// each by appletDataIdx.
				if (!item.isChecked()) {
					Drawable buffer = (imageList[item.getAppletDataIdx()] != null) ? imageList[item
							.getAppletDataIdx()].getDrawable() : tdImage;
					holder.icon.setImageDrawable(buffer);

					// These two AIDs always show the set-main button, whatever their deletable or
					// isOnUsim flags.
					if (item.getAppletAid().equalsIgnoreCase("D4100000030001")
							|| item.getAppletAid().equalsIgnoreCase("D4100000140001")) {
						holder.setPublicButton.setVisibility(View.VISIBLE);
						holder.delPublicButton.setVisibility(View.GONE);
						holder.setPublicImage.setVisibility(View.GONE);
						holder.blockedButton.setVisibility(View.GONE);
					} else {
						// Deletable takes precedence over isOnUsim, and rows with neither flag
						// show the blocked button. Each branch sets all four controls so a
						// recycled view shows no control left over from another row.
						if (item.isDeletable()) {
							holder.setPublicButton.setVisibility(View.GONE);
							holder.delPublicButton.setVisibility(View.VISIBLE);
							holder.setPublicImage.setVisibility(View.GONE);
							// The tag carries the row position to the shared click listener.
							holder.delPublicButton.setTag(intPosition);
							holder.delPublicButton.setOnClickListener(clickListener);
							holder.blockedButton.setVisibility(View.GONE);
						} else if (item.isOnUsim()) {
							holder.setPublicButton.setVisibility(View.VISIBLE);
							holder.delPublicButton.setVisibility(View.GONE);
							holder.setPublicImage.setVisibility(View.GONE);
							holder.blockedButton.setVisibility(View.GONE);
							holder.blockedButton.setVisibility(View.GONE);
						} else {
							holder.setPublicButton.setVisibility(View.GONE);
							holder.delPublicButton.setVisibility(View.GONE);
							holder.setPublicImage.setVisibility(View.GONE);
							holder.blockedButton.setVisibility(View.VISIBLE);
							holder.delPublicButton.setTag(intPosition);
							holder.delPublicButton.setOnClickListener(clickListener);
						}
					}

				} else {
					// Checked rows show only the set-public image.
					Drawable buffer = (virtualImageList[item.getAppletDataIdx()] != null) ? virtualImageList[item
							.getAppletDataIdx()].getDrawable() : tdImage;
					holder.icon.setImageDrawable(buffer);
					holder.setPublicImage.setVisibility(View.VISIBLE);
					holder.setPublicButton.setVisibility(View.GONE);
					holder.delPublicButton.setVisibility(View.GONE);
					holder.blockedButton.setVisibility(View.GONE);
				}
			}

			holder.name.setText(item.getName());

			// A value that fails to parse, such as a missing or non-numeric one, is caught and
			// hides the balance line, as does a negative value. Example: "1200" shows the
			// formatted string and "-1" hides it.
			try {
				if (Long.parseLong(item.getChange()) >= 0) {
					holder.subInfo.setVisibility(View.VISIBLE);
					holder.subInfo
							.setText(String.format(
									vwConvertView.getResources().getString(R.string.page_nfcw_maincardsetting_tv_change),
									item.getChange()));
				} else {
					holder.subInfo.setVisibility(View.GONE);
					holder.subInfo.setText("");
				}
			} catch (Exception e) {
				holder.subInfo.setVisibility(View.GONE);
				holder.subInfo.setText("");
			}

			// Background and description follow the selected flag on every bind, so recycled views
			// do not keep another row's state.
			if (item.isSelected()) {
				holder.setPublicButton.setBackgroundResource(R.drawable.btn_m_set_public_sel);
				holder.setPublicButton.setContentDescription(setText);
			} else {
				holder.setPublicButton.setBackgroundResource(R.xml.sel_btn_m_set_public);
				holder.setPublicButton.setContentDescription(notSetText);
			}
		}

		Logger.formatLog("-- return( vwConvertView=" + vwConvertView + " )");
		return vwConvertView;
	}
}
