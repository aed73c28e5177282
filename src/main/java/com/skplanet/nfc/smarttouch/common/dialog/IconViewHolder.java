/*
 * Per-cell view cache that IconGridAdapter stores as a grid cell's tag. Only icon is filled in,
 * right after inflation, and it is reused when the cell is recycled.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @see IconListDialog
 * @see IconGridAdapter
 */
public final class IconViewHolder {
	final IconGridAdapter adapter;
	
	private RelativeLayout layout;
	private TextView text;
	ImageView icon;
	private ImageView divider;
	
	/**
	 * Initialize Instance
	 * 
	 * @param adapter
	 */
	public IconViewHolder(IconGridAdapter adapter) {
		this.adapter = adapter;
		
		layout = null;
		text = null;
		icon = null;
		divider = null;
	}
}
