/*
 * Caches the four views of one list dialog row so ListDialogAdapter.getView can reuse a recycled
 * row without looking them up again. The adapter fills these fields after construction.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * List item holder
 * 
 *
 *
 */
public final class ListItemHolder 
{
	final ListDialogAdapter adapter;
	
	RelativeLayout background;
	TextView text;
	ImageView icon;
	ImageView selector;
	
	public ListItemHolder(ListDialogAdapter adapter)
	{
		this.adapter = adapter;
		background = null;
		text = null;
		icon = null;
		selector = null;
	}	
}
