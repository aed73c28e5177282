/*
 * Supplies the rows of a list dialog from an array of texts and an optional parallel array of
 * icons, recycling row views through a ListItemHolder kept in each view's tag. layoutType picks
 * the look: 2 sizes icons with the app list dimensions and highlights the selected row's
 * background, and 4 shows a radio button that is on only for the selected row. getView reads
 * selectedPosition, so after setSelectedPosition2 the caller must call notifyDataSetChanged for
 * the rows to redraw.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * List dialog adapter
 * 
 *
 */
public final class ListDialogAdapter extends BaseAdapter {

	private Context context = null;

	/**
	 * getView tests only 2 and 4; any other value gives rows with text, an optional icon and no
	 * selector.
	 */
	private int layoutType = -1;
	private int selectedPosition = -1;               // selected position (-1 means no selection)
	
	/**
	 * Its length is the row count, so it must be non-null before the list asks for getCount.
	 */
	private String[] items = null;
	/**
	 * When non-null, it is indexed by the same positions as items, so it needs at least as many
	 * entries.
	 */
	private Drawable[] icons = null;
	
	/**
	 * Constructor
	 * 
	 * 
	 * @param context ui context 
	 * @param layoutType layout type of the list
	 * @param selected_pos initially selected position
	 * @param items item texts
	 * @param icons item icons, or null for none
	 */
	public ListDialogAdapter(Context context, int layoutType, int selected_pos, String[] items, Drawable[] icons)
	{
		Logger.formatLog(">> STListDialogAdapter::STListDialogAdapter()");
		
		this.context = context;
		this.layoutType = layoutType;
		this.selectedPosition = selected_pos;
		this.items = items;
		this.icons = icons;
		
	}

    /**
     * Get selected position
     *
     */
	public final int getSelectedPosition()
	{
		Logger.formatLog(">> STListDialogAdpater::getSelectedPosition()");
		return this.selectedPosition;
	}

    /**
     * Set selected position
     *
     */
	public final void setSelectedPosition2(int pos)
	{
		Logger.formatLog(">> STListDialogAdapter::setSelectedPosition()");
		
		this.selectedPosition = pos;
	}
	
	@Override
	/**
	 * Get count
	 */
	public final int getCount() 
	{
		Logger.formatLog(">> STListDialogAdapter::getCount()");
		
		return this.items.length;
	}

	@Override
	/**
	 * Get item
	 */
	public final Object getItem(int position) 
	{
		Logger.formatLog(">> STListDialogAdapter::getItem()");
		
		return this.items[position];
	}

	@Override
	/**
	 * Get item id
	 */
	public final long getItemId(int position) 
	{
		Logger.formatLog(">> STListDialogAdapter::getItemId()");
		// The position serves as the id, so an id follows its slot rather than its item when items
		// change.
		return position;
	}

	@Override
	/**
	 * Get view
	 */
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		Logger.formatLog(">> STListDialogAdapter::getView()");
		ListItemHolder holder = null;

		// A row is inflated only when the list has none to recycle, and the holder saves the four
		// view lookups for later reuse.
		if(convertView == null)
		{
			holder = new ListItemHolder(this);
						
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_dialog_list, null);
						
			holder.background = (RelativeLayout)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_RL_BG);
			holder.text = (TextView)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_TV_TEXT);
			holder.icon = (ImageView)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_IV_ICON);
			holder.selector = (ImageView)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_IV_SELECTOR);
			
			convertView.setTag(holder);
		}
		else 
		{			
			holder = (ListItemHolder)convertView.getTag();
		}
		
		holder.text.setText(this.items[position]);
		
		// Each branch sets the icon visibility explicitly because a recycled row may come from a
		// row in the other state.
		if(icons == null)
		{
			holder.icon.setVisibility(View.GONE);
			holder.text.setPadding(0, 0, 0, 0);
		}
		else
		{
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setBackgroundDrawable(icons[position]);
			
			// app list layout
			if(layoutType == 2)
			{
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
				Resources res = this.context.getResources();
				lp.leftMargin = (int)res.getDimension(R.dimen.layout_dialog_list_app_rl_left_margin_dp);
				lp.height = (int)res.getDimension(R.dimen.layout_dialog_list_app_rl_size_dp);
				lp.width = (int)res.getDimension(R.dimen.layout_dialog_list_app_rl_size_dp);
				holder.icon.setLayoutParams(lp);
			}
		}
		
		// radio button layout
		if(this.layoutType == 4)
		{
			holder.selector.setVisibility(View.VISIBLE);
			
			if(this.selectedPosition == position)
			{
				holder.selector.setBackgroundResource(R.drawable.radio_button_on);
			}
			else
			{
				holder.selector.setBackgroundResource(R.drawable.radio_button_off);
			}
		}
		else
		{
			holder.selector.setVisibility(View.GONE);
		}
		
		// In the app list layout, the selected row gets pup_list_sel and every other row the
		// sel_lv_pup_bg selector; other layouts never touch the background.
		if(this.layoutType == 2)
		{
			if(this.selectedPosition == position)
			{
				holder.background.setBackgroundResource(R.drawable.pup_list_sel);
			}
			else
			{
				holder.background.setBackgroundResource(R.xml.sel_lv_pup_bg);
			}
		}
	
		return convertView;
	}
	
	@Override
	public final void notifyDataSetChanged() 
	{
		// Logs and then defers to BaseAdapter, which notifies the registered observers so the list
		// rebinds its rows.
		Logger.formatLog(">> STListDialogAdapter::notifyDataSetChanged()");
		
		super.notifyDataSetChanged();
	}
}
