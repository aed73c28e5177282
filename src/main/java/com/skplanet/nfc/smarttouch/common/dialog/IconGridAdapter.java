/*
 * Grid adapter that shows one icon resource per cell for IconListDialog. The icon array sets the
 * cell count and each cell's background. getView inflates listitem_nfc_icon once per new cell and
 * stores its ImageView in an IconViewHolder tag; on recycled cells it only swaps the icon
 * resource. setSelectedPosition3 records the tapped position, which IconItemClickListener sets
 * before calling notifyDataSetChanged.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class IconGridAdapter extends BaseAdapter {
	private Context context = null;
	private int selection = -1;
	private int selectedPosition = -1;
	private String items[] = null;
	/**
	 * Drawable resource ids. The array length is the item count, so the array must be non-null
	 * before the grid asks for it.
	 */
	private int icons[] = null;

	/**
	 * Initialize Instance
	 * 
	 * @param context
	 * @param icons	Icon resources showed on the list
	 */
	public IconGridAdapter(Context context, int icons[]) {
		Logger.formatLog(">> STListDialogAdapter::STListDialogAdapter()");

		this.context = context;

		this.icons = icons;
	}

	public final void setSelectedPosition3(int selectedPosition) {
		Logger.formatLog(">> STListDialogAdapter::setSelectedPosition()");
		
		this.selectedPosition = selectedPosition;
		
		return;
	}

	@Override
	public final int getCount() {
		Logger.formatLog(">> STListDialogAdapter::getCount() = " + icons.length);
		return icons.length;
	}

	/**
	 * Returns the boxed resource id, not a view or a label.
	 */
	@Override
	public final Object getItem(int position) {
		Logger.formatLog(">> STListDialogAdapter::getItem() = " + icons[position]);
		return icons[position];
	}

	/**
	 * Ids are the positions themselves, so they stay stable only while the icon array is
	 * unchanged.
	 */
	@Override
	public final long getItemId(int position) {
		Logger.formatLog(">> STListDialogAdapter::getItemId()");

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewgroup) {
		Logger.formatLog(">> STListDialogAdapter::getView()");
		
		IconViewHolder holder;
		
		// if cell is null, new
		// if not null recycle
		if (convertView == null) {
			holder = new IconViewHolder(this);
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			convertView = inflater.inflate(R.layout.listitem_nfc_icon, null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.asdfg);
			
			BitmapDrawable bg = (BitmapDrawable)context.getResources().getDrawable(R.drawable.popup_dotline);
			bg.setTileModeX(Shader.TileMode.REPEAT);
			convertView.findViewById(R.id.divider).setBackgroundDrawable(bg);
			
			convertView.setTag(holder);
		} else {
			holder = (IconViewHolder) convertView.getTag();
		}
		
		holder.icon.setBackgroundResource(icons[position]);
		
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		Logger.formatLog(">> STListDialogAdapter::notifyDataSetChanged()");
		super.notifyDataSetChanged();
	}
}
