/*
 * Backs a list of payment-card rows drawn from two sources: applets whose instance AIDs begin with
 * one of the listed prefixes, and a separate list of virtual applets that are appended as checked
 * rows. Callers pass the card AIDs and the selected AID through setCreditCards first, then the
 * applets through setAppletList, which rebuilds the rows through updateItemList, and optionally
 * addVirtualAppletList, which replaces earlier checked rows through updateFinalList. Icons arrive
 * later through updateItemImage and updateVirtualItemImage, indexed by each row's applet data
 * index. The row list is static, so all instances and the static getAppletAid share it, and each
 * new adapter empties it.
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

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.NfcUsimManageData;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.util.ArrayList;

public final class CreditCardSettingPageAdapter extends ArrayAdapter<NfcUsimManageData> {

  /**
   * Content descriptions given to the set-public view in getView: this one when the row is not
   * selected, the next one when it is.
   */
  private final String unsetText = "주결제카드로 설정되지 않음";
  private final String setText = "주결제카드로 설정됨";

  /**
   * The same list object is handed to the ArrayAdapter constructor, so the base class and this
   * class read the same rows.
   */
  private static ArrayList<NfcUsimManageData> items = new ArrayList<NfcUsimManageData>();

  private Context context = null;
  private int layoutResId = -1;

  private LayoutInflater inflater = null;

  /**
   * Row position of the selected card in items, or -1 when no row matched the selected AID.
   */
  private int mainCardIndex = -1;

  private ArrayList<AppletData> appletList = new ArrayList<AppletData>();
  /**
   * One slot per applet passed to setAppletList, read by getView through each unchecked row's
   * applet data index.
   */
  private ImageData[] images = null;
  private ImageView[] imageViews = null;

  /**
   * AIDs from setCreditCards; an applet whose instance AID equals one of them, ignoring case, is
   * marked as on the USIM.
   */
  private String[] creditCardAids = null;
  private String selectedAid = null;
  /**
   * Index of the selected card in appletList, not its row position; the two differ whenever
   * skipped applets come before it.
   */
  private int selectedIndex = -1;

  private ArrayList<AppletData> virtualAppletList = new ArrayList<AppletData>();
  /**
   * One slot per virtual applet, read by getView for checked rows, whose applet data index is
   * their position in virtualAppletList.
   */
  private ImageData[] virtualImages = null;
  private ImageView[] virtualImageViews = null;

  /**
   * Shared by the delete and blocked buttons, each of which carries its row position as its tag.
   */
  private View.OnClickListener clickListener = null;

  public CreditCardSettingPageAdapter(Context ctx,
      View.OnClickListener listener) {
    super(ctx, R.layout.listitem_nfcwizard_card_manage, items);
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::STNFCCreditCardSettingPageAdapter(ctx, nResID) ");
    context = ctx;
    layoutResId = R.layout.listitem_nfcwizard_card_manage;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    clickListener = listener;
    // Empties the shared static list, so rows built by any earlier adapter instance disappear.
    items.clear();
  }

  /**
   * Reads the shared static list, so a listener can map a button's position tag to an AID; a
   * position outside the list throws IndexOutOfBoundsException.
   */
  public static String getAppletAid(int position) {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::getAppletAID()");
    return items.get(position).getAppletAid();
  }

  public final int getMainCardIndex() {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::getMainCardNameIndex()");
    return mainCardIndex;
  }

  public final void updateItemImage(ImageData itemImage) {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::updateItemImg");

    // The image's order is its slot; it must lie inside the array allocated by setAppletList or
    // insertDummyData, otherwise the store throws.
    final int nIdx = itemImage.getOrder();
    Logger.formatLog("++ STNFCCreditCardSettingPageAdapter::updateItemImg - nIdx[" + nIdx + "]");
    images[nIdx] = itemImage.copy();
    this.notifyDataSetChanged();
  }

  public final void setCreditCards(String[] strCreditCardAIDs, String strSelectedAID) {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::setCreditCards(String[], String)");

    creditCardAids = strCreditCardAIDs;
    selectedAid = strSelectedAID;
  }

  public final boolean setAppletList(ArrayList<AppletData> appletsData) {
    Logger.formatLog(
        ">> STNFCCreditCardSettingPageAdapter::setItemListSems(ArrayList<STAppletData>)");

    images = null;
    imageViews = null;
    // The arrays are sized to the input so that every applet data index stored in a row is a valid
    // slot.
    images = new ImageData[appletsData.size()];
    imageViews = new ImageView[appletsData.size()];

    appletList.clear();
    for (int i = 0; i < appletsData.size(); i++) {
      // Stores the result of cloneAppletData rather than the caller's objects.
      appletList.add(appletsData.get(i).cloneAppletData());
    }
    // Returns false, leaving the rows untouched, if setCreditCards has not supplied any AIDs yet.
    return updateItemList();
  }

  public final void updateVirtualItemImage(ImageData itemImage) {
    Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::updateVirtualItemImg");

    final int nIdx = itemImage.getOrder();

    // Throws if addVirtualAppletList has not run or the order is outside its array.
    virtualImages[nIdx] = itemImage.copy();
    this.notifyDataSetChanged();
  }

  public final boolean addVirtualAppletList(ArrayList<AppletData> appletsData) {
    Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::addItemListVirtualApplet(ArrayList<STAppletData>)");

    virtualImages = null;
    virtualImageViews = null;

    virtualImages = new ImageData[appletsData.size()];
    virtualImageViews = new ImageView[appletsData.size()];

    virtualAppletList.clear();
    for (int i = 0; i < appletsData.size(); i++) {
      virtualAppletList.add(appletsData.get(i).cloneAppletData());
    }
    // Walks backwards so that removing a row does not shift the rows still to be visited; this
    // drops the checked rows of any earlier call.
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i).isChecked()) {
        items.remove(i);
      }
    }
    return updateFinalList();
  }

  public final ImageData[] getImages() {
    return images;
  }

  public final int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * Counts the rows that are not checked, that is, the rows built from appletList; for example 3
   * applet rows plus 2 virtual rows gives 3.
   */
  public final int countUnsettable() {
    final int count = getCount();
    int setPublic = 0;
    for (int i = 0; i < count; i++) {
      setPublic = items.get(i).isChecked() ? setPublic + 1 : setPublic;
    }
    return count - setPublic;
  }

  /**
   * Rebuilds the rows from appletList and returns true when at least one row was added; with
   * either input missing or empty it returns false and changes nothing.
   */
  public final boolean updateItemList() {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::updateItemList()");

    boolean ret = false;

    if ((creditCardAids == null) || (!(creditCardAids.length > 0))) {
      Logger.formatLog("-- return= " + ret);
      return ret;
    }

    if ((appletList == null) || (!(appletList.size() > 0))) {
      Logger.formatLog("-- return= " + ret);
      return ret;
    }

    items.clear();
    mainCardIndex = -1;
    selectedIndex = -1;

    int adapterIdx = -1;

    Logger.formatLog(
        "++ updateItemList - m_strCreditCardsAID.length[" + creditCardAids.length + "]");
    for (int appletDataIdx = 0; appletDataIdx < appletList.size(); appletDataIdx++) {
      AppletData itemAppletData = appletList.get(appletDataIdx);
      String strItemAppletAID = itemAppletData.getInstanceAid();
      // An instance AID shorter than 14 characters makes substring throw
      // StringIndexOutOfBoundsException.
      String sSubAppletAID = strItemAppletAID.substring(0, 14);
      // Either of the first two prefixes keeps the applet; the third prefix keeps it only when its
      // life cycle is 2; any other applet is skipped.
      if (!("A0000000031010".equalsIgnoreCase(sSubAppletAID) || "A0000000041010"
          .equalsIgnoreCase(sSubAppletAID))) {
        if (!("D4100000014010".equalsIgnoreCase(sSubAppletAID) && appletList.get(appletDataIdx)
            .getLifeCycle() == 2)) {
          continue;
        }
      }

      Logger.formatLog(
          "++ updateItemList - itemAppletData.getInstanceAID[" + itemAppletData.getInstanceAid()
              + "]");
      Logger.formatLog(
          "++ updateItemList - itemAppletData.getAppletName[" + itemAppletData.getAppletName()
              + "]");
      Logger.formatLog(
          "++ updateItemList - itemAppletData.isMobileCreadCardCance[" + itemAppletData
              .isMobileCreditCardCancel() + "]");
      Logger.formatLog(
          "++ updateItemList - itemAppletData.getAppleLifeCycle[" + itemAppletData.getLifeCycle()
              + "]");

      // adapterIdx counts only kept applets, so it equals the row position; if applet 0 is skipped
      // and applet 1 is the selected card, mainCardIndex becomes 0 and selectedIndex becomes 1.
      adapterIdx++;
      NfcUsimManageData itemListItem = new NfcUsimManageData();

      itemListItem.setName(appletList.get(appletDataIdx).getAppletName());
      itemListItem.setAppletAid(appletList.get(appletDataIdx).getInstanceAid());
      itemListItem.setAppletDataIdx(appletDataIdx);
      itemListItem.setDeletable(appletList.get(appletDataIdx).isMobileCreditCardCancel());

      for (int j = 0; j < creditCardAids.length; j++) {
        Logger.formatLog("++ updateItemList - i,j[" + appletDataIdx + ", " + j + "]" +
            " strCreditCardAID[" + creditCardAids[j] + "]" +
            " strItemAppletAID[" + strItemAppletAID + "]");

        // The AID match ignores case, but the selection test uses equals, so the selected AID must
        // match in case as well.
        if (creditCardAids[j].equalsIgnoreCase(appletList.get(appletDataIdx).getInstanceAid())) {
          itemListItem.markOnUsim();
          if (creditCardAids[j].equals(selectedAid)) {
            itemListItem.setSelected(true);
            mainCardIndex = adapterIdx;
            selectedIndex = appletDataIdx;
          } else {
            itemListItem.setSelected(false);
          }
          // Only the first matching card AID is used for the row.
          break;
        }
      }

      // Rows with the third prefix are forced on the USIM, unselected and not deletable, even when
      // the loop above selected them; mainCardIndex and selectedIndex keep whatever that loop set.
      if ("D4100000014010".equalsIgnoreCase(sSubAppletAID)) {
        itemListItem.markOnUsim();
        itemListItem.setSelected(false);
        itemListItem.setDeletable(false);
        itemListItem.markBcStandard();
      }
      items.add(itemListItem);
      ret = true;

    }

    notifyDataSetChanged();

    Logger.formatLog("-- return=" + ret);

    return ret;
  }

  /**
   * Appends each virtual applet whose AID matches no existing row, marked checked, and returns
   * true when at least one was appended.
   */
  public final boolean updateFinalList() {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::updateFinalList");

    // New rows are buffered here, so each virtual applet is compared only with the rows present
    // when this call began, not with other virtual applets.
    ArrayList<NfcUsimManageData> addList = new ArrayList<NfcUsimManageData>();

    Logger.formatLog(
        "++ updateFinalList - m_alsVItemsApplet.size[" + virtualAppletList.size() + "]");
    Logger.formatLog("++ updateFinalList - m_alsItems.size[" + items.size() + "]");

    boolean bReturn = false;

    for (int i = 0; i < virtualAppletList.size(); i++) {
      String appletAid = virtualAppletList.get(i).getInstanceAid();
      String appletName = virtualAppletList.get(i).getAppletName();
      String appletUrl = virtualAppletList.get(i).getLinkUrl();
      Logger.formatLog("++ updateFinalList - i[" + i + "] appletAid[" + appletAid + "]");
      Logger.formatLog("++ updateFinalList - i[" + i + "] appletName[" + appletName + "]");
      Logger.formatLog("++ updateFinalList - i[" + i + "] linkUrl[" + appletUrl + "]");
      boolean bServer = false;
      NfcUsimManageData itemData = new NfcUsimManageData();

      if (items.size() != 0) {
        for (int j = 0; j < items.size(); j++) {
          String aid = items.get(j).getAppletAid();
          String name = items.get(j).getName();
          Logger.formatLog("++ updateFinalList - j[" + j + "] aid[" + aid + "]");
          Logger.formatLog("++ updateFinalList - j[" + j + "] name[" + name + "]");
          bServer = equalsAppletAID(appletAid, aid);
          if (bServer) {
            break;
          }
        }
      }

      if (!bServer) {
        itemData.setAppletAid(appletAid);
        itemData.setName(appletName);
        itemData.markChecked();
        // The index into virtualAppletList, which getView uses to pick the icon from
        // virtualImages.
        itemData.setAppletDataIdx(i);
        itemData.setLinkUrl(appletUrl);
        addList.add(itemData);
        bReturn = true;
      }
    }

    for (NfcUsimManageData addData : addList) {
      items.add(addData);
    }

    notifyDataSetChanged();

    Logger.formatLog("-- STNFCCreditCardSettingPageAdapter::updateFinalList - bReturn[" + bReturn
        + "]");
    return bReturn;
  }

  /**
   * Compares characters 0 to 21 and 24 to 29 ignoring case and ignores characters 22 and 23, so
   * two AIDs that differ only there still match; regionMatches returns false when either string is
   * too short, so an AID under 30 characters never matches.
   */
  private boolean equalsAppletAID(String Aid, String aid) {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::equalsAppletAID");

    boolean bReturn = false;
    int nLength = 6;
    int nOffset = 24;

    Logger.formatLog("++ equalsAppletAID - Aid[" + Aid + "]");
    Logger.formatLog("++ equalsAppletAID - aid[" + aid + "]");
    Logger.formatLog("++ equalsAppletAID - 1 offset[0] length[22]");
    bReturn = aid.regionMatches(true, 0, Aid, 0, 22);

    Logger.formatLog("++ equalsAppletAID - 1 result[" + bReturn + "]");

    if (bReturn) {
      Logger.formatLog("++ equalsAppletAID - 2 offset[" + nOffset + "] length[" + nLength + "]");
      bReturn = aid.regionMatches(true, nOffset, Aid, nOffset, nLength);
      Logger.formatLog("++ equalsAppletAID - 2 result[" + bReturn + "]");
    }

    Logger.formatLog("-- STNFCCreditCardSettingPageAdapter::equalsAppletAID - result[" + bReturn
        + "]");
    return bReturn;
  }

  public final void insertDummyData() {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::insertDummydata()");

    items.clear();

    NfcUsimManageData item = null;

    // Row 1 is the one marked selected below, so the main card index points at it.
    mainCardIndex = 1;
    item = new NfcUsimManageData();
    item.setName("삼성 모바일 카드");
    item.setAppletDataIdx(0);
    items.add(item);

    item = new NfcUsimManageData();
    item.setName("국민 KB Star 모바일 카드");
    item.setAppletDataIdx(1);
    item.setSelected(true);
    items.add(item);

    item = new NfcUsimManageData();
    item.setName("현대 모바일 카드");
    item.setAppletDataIdx(2);
    items.add(item);

    item = new NfcUsimManageData();
    item.setName("신한 모바일 카드");
    item.setAppletDataIdx(3);
    items.add(item);

    images = null;
    imageViews = null;
    // Slot i holds the icon for the row whose applet data index is i; no row is checked, so
    // virtualImages is not needed.
    images = new ImageData[items.size()];
    imageViews = new ImageView[items.size()];

    ImageData ImageData = new ImageData();
    ImageData.setDrawable(context.getResources().getDrawable(R.drawable.dummy_icon_02));
    images[0] = ImageData;

    ImageData = new ImageData();
    ImageData.setDrawable(context.getResources().getDrawable(R.drawable.dummy_icon_01));
    images[1] = ImageData;

    ImageData = new ImageData();
    ImageData.setDrawable(context.getResources().getDrawable(R.drawable.dummy_icon_04));
    images[2] = ImageData;

    ImageData = new ImageData();
    ImageData.setDrawable(context.getResources().getDrawable(R.drawable.dummy_icon_03));
    images[3] = ImageData;

    this.notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final View getView(int nPos, View vwConvertView, ViewGroup vgParent) {
    Logger.formatLog(">> STNFCCreditCardSettingPageAdapter::getView()");

    View view = vwConvertView;
    Logger.formatLog("++ nPos=" + nPos);
    Logger.formatLog("++ vwConvertView=" + vwConvertView);
    Logger.formatLog("++ vgParent=" + vgParent);

    NfcUsimManageData item = items.get(nPos);

    ViewHolder holder;

    // A new view is inflated and its child views cached in a holder stored as the tag; a recycled
    // view gets its holder back from the tag.
    if (view == null) {
      view = inflater.inflate(layoutResId, null);

      holder = new ViewHolder(this);
      holder.iconView = (ImageView) view.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_IV_ICON);
      holder.nameView = (TextView) view.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_TV_NAME);
      holder.setPublicView = (ImageView) view
          .findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_SET_PUBLIC);
      holder.delPublicButton = (Button) view.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_DEL_PUBLIC);
      holder.setPublicIconView = (ImageView) view
          .findViewById(R.id.LISTITEM_NFCWIZARD_CARD_IV_SET_PUBLIC);
      holder.blockedButton = (Button) view.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_BLOCKED);

      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    if (item != null) {
      // Without images the icon and button visibility are left as they were, so a recycled view
      // keeps its previous state; the name and selection are still applied.
      if (images != null) {

        // Default icon, used when the row's image slot is still empty.
        Drawable drawable = context.getResources().getDrawable(
            R.drawable.cardset_default_pay);
        // Only updateFinalList marks rows checked, after addVirtualAppletList has allocated
        // virtualImages, so indexing it here relies on that order.
        if (item.isChecked()) {
          if (virtualImages[item.getAppletDataIdx()] != null) {
            drawable = virtualImages[item.getAppletDataIdx()].getDrawable();
          }
          holder.iconView.setImageDrawable(drawable);
          holder.setPublicIconView.setVisibility(View.VISIBLE);
          holder.setPublicView.setVisibility(View.GONE);
          holder.delPublicButton.setVisibility(View.GONE);
          holder.blockedButton.setVisibility(View.GONE);
        } else {
          if (images[item.getAppletDataIdx()] != null) {
            drawable = images[item.getAppletDataIdx()].getDrawable();
          }
          holder.iconView.setImageDrawable(drawable);

          final boolean usim = item.isOnUsim();
          final boolean deletable = item.isDeletable();

          // Deletable takes precedence over on-USIM, and a row that is neither shows only the
          // blocked button.
          if (deletable) {
            holder.setPublicView.setVisibility(View.GONE);
            holder.delPublicButton.setVisibility(View.VISIBLE);
            holder.setPublicIconView.setVisibility(View.GONE);
            holder.blockedButton.setVisibility(View.GONE);

            // The position tag lets the shared listener tell which row's button was pressed.
            holder.delPublicButton.setTag(nPos);
            holder.delPublicButton.setOnClickListener(clickListener);

          } else if (usim) {
            holder.setPublicView.setVisibility(View.VISIBLE);
            holder.delPublicButton.setVisibility(View.GONE);
            holder.setPublicIconView.setVisibility(View.GONE);
            holder.blockedButton.setVisibility(View.GONE);

            // Rows with the third prefix keep the set-public view hidden.
            if (item.isBcStandard()) {
              holder.setPublicView.setVisibility(View.GONE);
            }

          } else {
            holder.setPublicView.setVisibility(View.GONE);
            holder.delPublicButton.setVisibility(View.GONE);
            holder.setPublicIconView.setVisibility(View.GONE);
            holder.blockedButton.setVisibility(View.VISIBLE);

            holder.blockedButton.setTag(nPos);
            holder.blockedButton.setOnClickListener(clickListener);
          }
        }
      }

      holder.nameView.setText(item.getName());

      // The selection background and description are applied even when the set-public view is
      // hidden, so they are already correct if a later bind shows it.
      if (item.isSelected()) {
        holder.setPublicView.setBackgroundResource(R.drawable.btn_m_set_pay_sel);
        holder.setPublicView.setContentDescription(setText);
      } else {
        holder.setPublicView.setBackgroundResource(R.xml.sel_btn_m_set_pay);
        holder.setPublicView.setContentDescription(unsetText);
      }

    }

    Logger.formatLog("-- return( vwConvertView=" + view + " )");

    return view;
  }
}
