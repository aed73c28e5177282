/*
 * Lists applets with an icon, a main card marker, a delete control and a blocked marker, and turns
 * a delete press into a confirmation or a refusal dialog. Callers stage data with setItemList,
 * setCreditCards, setTrafficCardList and setMainTransportationCard, then call updateItemList. That
 * call works out each applet's on-USIM flag and fills the shared appletList that getView reads.
 * Icons arrive later through updateItemImage, and onTouch records the pressed applet for
 * getSelectedAppletId and getSelectedAppletAid.
 */
package com.skplanet.nfc.smarttouch.page.shown.usim;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.tools.dao.STAppletInfo;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STMenuPage;

import java.util.ArrayList;

public final class UsimManageAdapter extends ArrayAdapter<AppletData> implements View.OnTouchListener
{
	/**
	 * Static, so every adapter instance shares one backing list; the constructor empties it and
	 * updateItemList refills it.
	 */
	private static ArrayList<AppletData> appletList = new ArrayList<AppletData>();

	private STMenuPage page										= null;
	private int layoutResId 									= -1;

	private DialogInterface.OnClickListener dialogListener 		= null;
	private LayoutInflater inflater								= null;
	
	/**
	 * Parallel arrays indexed by list position: icons holds the loaded images, and iconViews holds
	 * the ImageView now showing each position, or null.
	 */
	private ImageData[] icons									= null;
	private ImageView[] iconViews								= null;

	private String defaultCardAid								= null;
	private String[] creditCardAids 							= null;
	
	private String mainTransportationAid						= null;
	
	private String selectedAppletId								= null;
	private String selectedAppletAid 							= null;
	
	private ArrayList<STAppletInfo> trafficCardList				= new ArrayList<STAppletInfo>();
	
	/**
	 * Clones of the list given to setItemList; updateItemList copies them into appletList after
	 * adjusting their on-USIM flag.
	 */
	private ArrayList<AppletData> appletItems					= new ArrayList<AppletData>();

	public UsimManageAdapter(STMenuPage page, DialogInterface.OnClickListener dialogListener)
	{
		super(page, R.layout.listitem_nfc_usim_manage, appletList);
		Logger.formatLog(">> STNFCUsimManagePageAdapter::STNFCUsimManagePageAdapter(ctx, nResID) ");
		
		this.page = page;
		this.layoutResId = R.layout.listitem_nfc_usim_manage;
		this.dialogListener = dialogListener;
		
		this.inflater = (LayoutInflater)this.page.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Emptying the shared list means a new adapter shows no rows until updateItemList runs.
		appletList.clear();
	}

	@Override
	public View getView(int nPos, View vwConvertView, ViewGroup vwGroup)
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::getView()");
		Logger.formatLog("++ nPos=" + nPos);
		Logger.formatLog("++ vwConvertView=" + vwConvertView);
		Logger.formatLog("++ vgParent=" + vwGroup);

		AppletData dtApplet;
		ViewHolder viewholder;

		dtApplet = appletList.get(nPos);

		// The ViewHolder is built once per inflated row and kept in its tag, so later binds reuse
		// the views found here.
		if (vwConvertView == null)
		{
			vwConvertView = this.inflater.inflate(layoutResId, null);

			viewholder = new ViewHolder(this);

			viewholder.appIcon = (ImageView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_USIM_MANAGE_IV_MAIN_ICON);
			viewholder.mainCardIcon = (ImageView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_USIM_MANAGE_IV_MAINCARD_ICON);
			viewholder.nameText = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_USIM_MANAGE_TV_NAME);
			viewholder.cantDeleteText = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_USIM_MANAGE_TV_CANT_DELETE);
			viewholder.deleteButton = (Button) vwConvertView.findViewById(R.id.LISTITEM_NFCW_USIM_MANAGE_BT_DELETE);
			viewholder.blockedButton = (Button) vwConvertView.findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_BLOCKED);

			vwConvertView.setTag(viewholder);
		}
		else
		{
			viewholder = (ViewHolder) vwConvertView.getTag();
		}

		if (dtApplet != null)
		{
			boolean mainCardflag = false;
			
			Drawable drIcon;
			
			if (iconViews != null)
			{
				// A recycled row's ImageView must no longer receive images meant for its earlier position.
				for (int i = 0; i < iconViews.length; i++)
				{
					if (iconViews[i] == viewholder.appIcon)
					{
						iconViews[i] = null;
					}
				}
			}
			
			// Icon choice: with tmoneyEnabled, two fixed AIDs get bundled drawables. Otherwise a
			// position that has an icon slot shows its loaded image or the default, and it is
			// registered so updateItemImage can replace the image later. Positions past the slots
			// get icon_payment_02 for isCamsApplet and the default icon for the rest.
			if (AppConfig.tmoneyEnabled && dtApplet.getInstanceAid().equalsIgnoreCase("D4100000030001"))
			{
				drIcon = page.getResources().getDrawable(R.drawable.icon_app_tmoney);
				
				viewholder.appIcon.setImageDrawable(drIcon);
			}
			else if (AppConfig.tmoneyEnabled && dtApplet.getInstanceAid().equalsIgnoreCase("D4100000140001"))
			{
				drIcon = page.getResources().getDrawable(R.drawable.icon_app_cashbee);
				
				viewholder.appIcon.setImageDrawable(drIcon);
			}
			else if(nPos < icons.length)
			{
				if(iconViews != null)
				{
					iconViews[nPos] = viewholder.appIcon;
				}
				
				if(icons != null)
				{
					drIcon = icons[nPos] != null ? icons[nPos].getDrawable() : null;
					
					if(drIcon != null)
					{
						viewholder.appIcon.setImageDrawable(drIcon);
					}
					else
					{
						viewholder.appIcon.setImageResource(R.drawable.icon_app_default);
					}
				}
			}
			else
			{
				if (dtApplet.isCamsApplet())
				{
					viewholder.appIcon.setImageResource(R.drawable.icon_payment_02);
				}
				else
				{
					viewholder.appIcon.setImageResource(R.drawable.icon_app_default);
				}
			}

			viewholder.nameText.setSingleLine(false);
			viewholder.nameText.setMaxLines(2);
			viewholder.nameText.setText(dtApplet.getAppletName());

			viewholder.deleteButton.setTag(R.string.tagid_applet_id, dtApplet.getAppletId());
			viewholder.deleteButton.setTag(R.string.tagid_applet_aid, dtApplet.getInstanceAid());

			// The delete button carries the applet id, AID and main card flag as tags for onTouch;
			// the flag starts out false, so a recycled button never keeps an old true.
			viewholder.deleteButton.setTag(R.string.tagid_maincard, mainCardflag);

			viewholder.mainCardIcon.setVisibility(ImageView.GONE);
			
			// A row is a main card if its AID matches the main transport card AID or the default
			// credit card AID, ignoring case; its name then drops to one line beside the marker.
			if (mainTransportationAid != null && mainTransportationAid.equalsIgnoreCase(dtApplet.getInstanceAid()))
			{
				mainCardflag = true;
				viewholder.deleteButton.setTag(R.string.tagid_maincard, mainCardflag);
				viewholder.mainCardIcon.setVisibility(ImageView.VISIBLE);
				viewholder.nameText.setSingleLine(true);
			}

			if (defaultCardAid != null && defaultCardAid.equalsIgnoreCase(dtApplet.getInstanceAid()))
			{
				mainCardflag = true;
				viewholder.deleteButton.setTag(R.string.tagid_maincard, mainCardflag);
				viewholder.mainCardIcon.setVisibility(ImageView.VISIBLE);
				viewholder.nameText.setSingleLine(true);
			}
			
			// Delete state: the AID D4100000030001 and any listed credit card hide the button and
			// show the cannot-delete text; other applets show the button, enabled only when
			// isDeletable.
			if ("D4100000030001".equals(dtApplet.getInstanceAid()))
			{
				viewholder.deleteButton.setVisibility(Button.GONE);
				viewholder.cantDeleteText.setVisibility(TextView.VISIBLE);
			}
			else if (this.isCreditCard(dtApplet.getInstanceAid()))
			{
				viewholder.deleteButton.setVisibility(Button.GONE);
				viewholder.cantDeleteText.setVisibility(TextView.VISIBLE);
			}
			else if (dtApplet.isDeletable())
			{
				viewholder.deleteButton.setEnabled(true);
				viewholder.deleteButton.setVisibility(Button.VISIBLE);
				viewholder.cantDeleteText.setVisibility(TextView.GONE);
			}
			else
			{
				viewholder.deleteButton.setEnabled(false);
				viewholder.deleteButton.setVisibility(Button.VISIBLE);
				viewholder.cantDeleteText.setVisibility(TextView.GONE);
			}
			
			// With deleteEnabled off, neither the button nor the text shows, whatever was chosen
			// above.
			if (!AppConfig.deleteEnabled)
			{
				viewholder.deleteButton.setVisibility(Button.GONE);
				viewholder.cantDeleteText.setVisibility(TextView.GONE);
			}

			viewholder.deleteButton.setOnTouchListener(this);
			
			Logger.formatLog("dtApplet.getInstanceAID()=" + dtApplet.getInstanceAid());
			Logger.formatLog("dtApplet.isOnUSIM()=" + dtApplet.isOnUsim());
			
			// The blocked button marks applets whose on-USIM flag is false; updateItemList sets
			// that flag for credit and transport cards.
			if (!dtApplet.isOnUsim())
			{
				viewholder.blockedButton.setVisibility(Button.VISIBLE);
			}
			else
			{
				// a recycled row may still show the button of a blocked applet
				viewholder.blockedButton.setVisibility(Button.GONE);
			}
		}

		Logger.formatLog("-- return( vwConvertView=" + vwConvertView + " )");
		
		// A new ItemClickListener is attached on every bind. It opens the main card setting page from a
		// main card row.
		vwConvertView.setOnClickListener(new ItemClickListener(this));

		return vwConvertView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::onTouch()");
		
		// The selected state follows the finger: it is set on down and move and cleared on up and
		// on any other action.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			v.setSelected(true);
			break;
		case MotionEvent.ACTION_UP:
			v.setSelected(false);
			
			// While the page reports clicks as disabled, a release only clears the highlight and
			// shows no dialog.
			if (!this.page.isClickEnabled())
			{
				Logger.formatLog("-- return");
				break;
			}
			
			String strAppletID = (String)v.getTag(R.string.tagid_applet_id);
			Logger.formatLog(">> STNFCUsimManagePageAdapter::setSelectedAppletID()");
			Logger.formatLog("++ strSelectedAppletID=" + strAppletID);
			this.selectedAppletId = strAppletID;
			
			String strSelectedAppletAID = (String)v.getTag(R.string.tagid_applet_aid);
			Logger.formatLog(">> STNFCUsimManagePageAdapter::setSelectedAppletAID()");
			Logger.formatLog("++ strSelectedAppletAID=" + strSelectedAppletAID);
			this.selectedAppletAid = strSelectedAppletAID;
			
			// A main card is refused when more than one credit card AID is known or its AID is
			// D4100000140001. For example, a main card with exactly one listed credit card and
			// another AID gets the confirmation. Only the confirmation receives dialogListener, so
			// the refusal offers just OK.
			if ((Boolean)v.getTag(R.string.tagid_maincard) && ((creditCardAids != null ? creditCardAids.length : 0) > 1 ||
					v.getTag(R.string.tagid_applet_aid).equals("D4100000140001")))
			{
				page.showMsgDialogWithCancel(page,
						page.getString(R.string.delete_error_title),
						page.getString(R.string.delete_error_applet_message),
						page.getString(R.string.ok),
						null,
						null,
						null,
						null);
			}
			else
			{
				page.showMsgDialogWithCancel(page,
						page.getString(R.string.delete_title),
						page.getString(R.string.delete_applet_message),
						page.getString(R.string.ok),
						page.getString(R.string.cancel),
						dialogListener,
						null,
						null);
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			v.setSelected(true);
			break;
		default:
			v.setSelected(false);
			break;
		}

		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}

	/**
	 * Checks whether the AID is in creditCardAids, ignoring case; a null or empty array means no
	 * applet counts as a credit card.
	 */
	private boolean isCreditCard(String strInstanceAID)
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::isCreditCard()");
		Logger.formatLog("++ strInstanceAID=" + strInstanceAID);
		
		if (creditCardAids == null || creditCardAids.length <= 0)
		{
			return false;
		}
		
		for (String strCardAID : creditCardAids)
		{
			if (strCardAID.equalsIgnoreCase(strInstanceAID))
			{
				return true;
			}
		}
		
		return false;
	}
	
	public final String getSelectedAppletId()
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::getSelectedAppletID()");
		Logger.formatLog("++ m_strSelectedAppletID=" + selectedAppletId);
		
		return selectedAppletId;
	}

	public final String getSelectedAppletAid()
	{
		return selectedAppletAid;
	}
	
	/**
	 * Needs setItemList to have sized the arrays and getOrder to be a valid position, or the array
	 * access throws. The copy is stored even when no row shows it, so getView uses it the next
	 * time that position is bound, while a visible row gets it at once with a fade.
	 */
	public final void updateItemImage(ImageData imageData)
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::updateItemImg");
		
		int nPos = imageData.getOrder();
		
		this.icons[nPos] = imageData.copy();
		
		if(iconViews[nPos] != null)
		{
			iconViews[nPos].setImageDrawable(this.icons[nPos].getDrawable());
			iconViews[nPos].invalidate();
			UiUtil.setAlphaAnimation(page, iconViews[nPos], true);
		}
	}
	
	
	public final void setMainTransportationCard(String strMainTransportaionCardAID)
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::setMainTransportationCard(String)");
		Logger.formatLog("++ strMainTransportaionCardAID = " + strMainTransportaionCardAID);
		
		// A null AID keeps the previous main transport card; the list is redrawn either way.
		if (strMainTransportaionCardAID != null)
		{
			this.mainTransportationAid = strMainTransportaionCardAID;
		}
		
		notifyDataSetChanged();
	}
	
	public final void setCreditCards(String defaultCardAid, String[] creditCardAids)
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::setCreditCards()");
		
		// Both values are stored as given, null included, and rows are redrawn so the main card
		// markers and delete state follow.
		this.defaultCardAid = defaultCardAid;
		this.creditCardAids = creditCardAids;

		notifyDataSetChanged();
	}
	
	public final void setItemList(ArrayList<AppletData> list)
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::setItemListSems(ArrayList<STAppletData>)");
		
		// Resizing discards every loaded icon and row registration, so images must be delivered
		// again through updateItemImage; the shown rows stay as they are until updateItemList.
		icons = null;
		iconViews = null;
		
		icons = new ImageData[list.size()];
		iconViews = new ImageView[list.size()];
		
		this.appletItems.clear();
		
		for(int i=0; i<list.size(); i++)
		{
			this.appletItems.add(list.get(i).cloneAppletData());
		}
	}
	
	public final Boolean updateItemList()
	{
		Logger.formatLog(">> STNFCUsimManagePageAdapter::updateItemList()");
		Logger.formatLog(">> STNFCUsimManagePageAdapter::m_alsitemsAppletInfo.size()=" + this.trafficCardList.size());
		
		// With nothing staged it returns false and leaves the shown rows untouched.
		if (this.appletItems == null || this.appletItems.size() <= 0)
		{
			Logger.formatLog("-- m_alsitemsApplet size[" + this.appletItems.size() + "]");
			Logger.formatLog("-- return= false");
			return false;
		}
		
		AppletData applet = null;
		String strInstanceAid = null;
		String strAidPrefix = null;
		
		appletList.clear();
		
		boolean bAvailable = false;

		for (int i = 0; i < this.appletItems.size(); i++)
		{
			applet = this.appletItems.get(i);
			strInstanceAid = applet.getInstanceAid();
			
			// Prefixes exist only for AIDs longer than 14 or 16 characters; a 14-character AID
			// such as D4100000030001 gets empty prefixes and is matched by the full-AID
			// comparisons below.
			if (strInstanceAid.length() > 14)
			{
				strAidPrefix = strInstanceAid.substring(0, 14);
			}
			else
			{
				strAidPrefix = "";
			}
			
			String strAidPrefixLong;
			
			if (strInstanceAid.length() > 16)
			{
				strAidPrefixLong = strInstanceAid.substring(0, 16);
			}
			else
			{
				strAidPrefixLong = "";
			}
			
			// 신용카드
			if ("A0000000031010".equalsIgnoreCase(strAidPrefix) ||
					"A0000000041010".equalsIgnoreCase(strAidPrefix) ||
					"D4100000014010".equalsIgnoreCase(strAidPrefix) && applet.getLifeCycle() == 2)
			{
				// Credit branch: the flag is cleared and set again only if the AID is in
				// creditCardAids, so setCreditCards must come first; AIDs with the D4100000014010
				// prefix are always set on USIM.
				applet.setOnUsim(false);
				
				for (int j = 0; j < this.creditCardAids.length; j++)
				{
					if (this.creditCardAids[j].equalsIgnoreCase(applet.getInstanceAid()))
					{
						applet.setOnUsim(true);
						break;
					}
				}
				
				if ("D4100000014010".equalsIgnoreCase(strAidPrefix))
				{
					applet.setOnUsim(true);
				}
			}
				// 교통카드
			else if ("D410000030000100".equalsIgnoreCase(strAidPrefixLong) ||
					"D4100000030001".equalsIgnoreCase(strInstanceAid) ||
					"D4100000140001".equalsIgnoreCase(strInstanceAid) ||
					"D4100000220001".equalsIgnoreCase(strInstanceAid))
			{
				Logger.formatLog("교통카드임" + strInstanceAid);
				// Transport branch: the applet counts as on USIM only if setTrafficCardList
				// supplied a card with the same AID, ignoring case; an empty list leaves every
				// transport applet blocked.
				applet.setOnUsim(false);
				
				if (this.trafficCardList != null)
				{
					for (int j = 0; j < this.trafficCardList.size(); j++)
					{
						if (strInstanceAid.equalsIgnoreCase(this.trafficCardList.get(j).getInstanceAid()))
						{
							Logger.formatLog("setOnUSIM" + strInstanceAid);
							applet.setOnUsim(true);
							break;
						}
					}
				}
			}
			
			appletList.add(applet);
			// Every staged applet is added, so the result is true whenever appletItems is
			// non-empty.
			bAvailable = true;
		}
		
		this.notifyDataSetChanged();

		Logger.formatLog("-- return=" + bAvailable);
		
		return bAvailable;
	}
	
	
	public final void setTrafficCardList(ArrayList<STAppletInfo> trafficCardList)
	{
		Logger.formatLog(">> STNFCTrafficCardSettingPageAdapter::setTrafficCardList(ArrayList<STAppletInfo>)");
		
		int i;

		// The elements are copied into the adapter's own list, so later changes to the caller's
		// list do not reach it; a null argument just empties it.
		this.trafficCardList.clear();

		if (trafficCardList == null)
		{
			return ;
		}

		for (i = 0; i < trafficCardList.size(); i++)
		{
			this.trafficCardList.add(trafficCardList.get(i));
		}
	}
	
}
