/*
 * Backs a ListView of applet rows, each showing an icon, a name and a description. setApplets
 * copies the incoming list and resets three parallel lists (applets, images and cached row views)
 * to the same length, so one index means the same row in all three. getView builds each row once
 * and keeps it in itemViews. It shows a default icon until updateItemImage stores an image at the
 * index given by the image's order and fades it into that cached row. Each row consumes its own
 * touch events.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.util.ArrayList;

public final class AppletInfoListAdapter extends BaseAdapter{

	/** Application Context Instance **/
	private Context context = null;
	
	/** Layout Inflater **/
	private LayoutInflater inflater = null;
	
	/** List of AppletData Instances **/
	private ArrayList<AppletData> applets = null;
	
	/**
	 * Image for each row by position; a null entry means no image has arrived yet, and getView
	 * then shows the default icon.
	 */
	private ArrayList<ImageData> appletImages = null;
	
	/**
	 * Row view for each position, or null until getView first builds it; updateItemImage reaches a
	 * row's icon through this list.
	 */
	private ArrayList<View> itemViews = null;
	
	/**
	 * Package-private; the applet dialog creates it with its page as context, which also supplies
	 * the inflater here and the resources used in getView.
	 */
	AppletInfoListAdapter(final Context context) {
		super();
		Logger.formatLog(">> STAppletInfoDialogAdapter::STAppletInfoDialogAdapter()");
		/**********************************************************************
		* setting information gotten from constructor
		**********************************************************************/
		this.context = context;

		/**************************************************************
		* assigning resource
		**************************************************************/
		this.applets = new ArrayList<AppletData>();
		this.appletImages = new ArrayList<ImageData>();
		this.itemViews = new ArrayList<View>();
		
		/**********************************************************************
		* create layout inflater service
		**********************************************************************/
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*****************************************************************************
	* Purpose : updateItemImg
	******************************************************************************/
	public final void updateItemImage(final ImageData dtImage) {
		Logger.formatLog(">> STAppletInfoDialogAdapter::updateItemImg()");
		RelationAppletViewHolder holder = null;
		int nItemPosition = 0;
		
		if(dtImage == null){
			return;
		}
		// The image's order is the row index it belongs to. It must lie in 0 to getCount()-1 as
		// set by setApplets, or the set below throws IndexOutOfBoundsException.
		nItemPosition = dtImage.getOrder();
		// Stores what dtImage.copy() returns, replacing any earlier image for that row.
		appletImages.set(nItemPosition, dtImage.copy());
		
		// If the row has not been built yet, the image is only stored; getView picks it up when it
		// first builds the row.
		holder = this.itemViews.get(nItemPosition) == null ? null : (RelationAppletViewHolder) this.itemViews.get(nItemPosition).getTag();
		if(holder == null){
			return;
		}

		Drawable drawable = this.appletImages.get(nItemPosition).getDrawable();
		if(drawable == null){
			return;
		}
		// The icon is changed on the cached row view itself, so the new image shows without
		// waiting for getView.
		UiUtil.setImageDrawableWithFade(holder.iconView,drawable);
		this.notifyDataSetInvalidated();
	}
	
	/*****************************************************************************
	* Purpose : setApplets Method
	******************************************************************************/
	public final void setApplets(final ArrayList<AppletData> alsAppletData){
		Logger.formatLog(">> STAppletInfoDialog::setAppletDataList()");
		// All three lists are cleared together and refilled to the same length below, keeping
		// their indexes aligned.
		this.applets.clear();
		this.appletImages.clear();
		this.itemViews.clear();
		
		// alsAppletData must not be null, since size() is called on it here.
		Logger.formatLog("++ alsAppletDataList.size()= " + alsAppletData.size());
		
		for(int i = 0 ; i < alsAppletData.size() ; ++i){
			// Each applet is stored as the result of duplicate(), cast back to AppletData; the
			// image and view slots start as null placeholders for the same index.
			applets.add((AppletData) alsAppletData.get(i).duplicate());
			appletImages.add(null);
			itemViews.add(null);
		}
		
		this.notifyDataSetChanged();
	}
	
	/*****************************************************************************
	* Purpose : getCount Method
	* @return int
	******************************************************************************/
	@Override
	public final int getCount() {
		Logger.formatLog(">> STAppletInfoDialogAdapter::getCount()");
		return this.applets.size();
	}

	/*****************************************************************************
	* Purpose : getItem Method
	******************************************************************************/
	@Override
	public final Object getItem(final int position) {
		Logger.formatLog(">> STAppletInfoDialogAdapter::getItem()");
		return this.applets.get(position);
	}

	/*****************************************************************************
	 * Purpose : getItemId Method
	 ******************************************************************************/
	@Override
	public final long getItemId(final int position) {
		Logger.formatLog(">> STAppletInfoDialogAdapter::getItemId()");
		return 0;
	}

	/*****************************************************************************
	 * Purpose : getView method
	 ******************************************************************************/
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		Logger.formatLog(">> STAppletInfoDialogAdapter::getView()");
		
		AppletData oAppletData = null; 
		RelationAppletViewHolder holder = null;
		
		/**********************************************************************
		 * first, we check that the position lies within the applet list
		 **********************************************************************/ 
		if(this.applets == null
		|| this.applets.size() <= position){
			// A position past the end, e.g. 3 in a three-item list, yields null instead of a row.
			Logger.formatLog("-- return (null)");
			return null;
		}
		
		oAppletData = this.applets.get(position);
		
		if(oAppletData == null){
			Logger.formatLog("-- return (null)");
			return null;
		}
		
		// The convertView argument is overwritten by the view cached for this position, so each
		// row is inflated once and then reused only for its own position, never for another.
		convertView = this.itemViews.get(position);
		if (convertView == null) {
			holder = new RelationAppletViewHolder(this);
			
			// Inflated with a null parent, so the row is not attached here; the ListView adds it.
			convertView = this.inflater.inflate(R.layout.listitem_dialog_relation_app, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.LISTITEM_DIALOG_RELATION_APP_IV_ICON);
			holder.nameView = (TextView) convertView.findViewById(R.id.LISTITEM_DIALOG_RELATION_APP_TV_NAME);
			holder.descView = (TextView) convertView.findViewById(R.id.LISTITEM_DIALOG_RELATION_APP_TV_DESC);
			// The holder rides on the row's tag so both later getView calls and updateItemImage
			// can reach iconView without searching the layout again.
			convertView.setTag(holder);
		} else {
			holder = (RelationAppletViewHolder) convertView.getTag();
		}
		
		this.itemViews.set(position, convertView);

		if(holder != null){
			Drawable drawable = null;
			// No image yet for this row, so the default icon resource is shown until
			// updateItemImage supplies one.
			if(this.appletImages.get(position) == null){
				drawable = this.context.getResources().getDrawable(R.drawable.icon_app_default);
			}else{
				drawable = this.appletImages.get(position).getDrawable();
			}
			Logger.formatLog("++ oAppletData.getAppletName()=" + oAppletData.getAppletName());
			holder.iconView.setImageDrawable(drawable);
			holder.nameView.setText(oAppletData.getAppletName());
			holder.descView.setText(oAppletData.getDescription());
		}
		
		// A new listener is attached on each call; it returns true, so the row consumes every
		// touch event it receives.
		convertView.setOnTouchListener(new ConsumeTouchListener(this));
		
		return convertView;
	}
}
