/*
 * Caches a list row's icon, title, text and checkbox views, stored as the row's tag so getView
 * looks them up once per inflated row.
 */
package com.skplanet.nfc.smarttouch.widget;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
	final WidgetSettingAdapter owner;

	ImageView icon;
	
	TextView title;
	
	TextView text;	
	
	CheckBox checkBox;
	
	public ViewHolder(WidgetSettingAdapter owner)
	{
		this.owner = owner;
		
		icon = null;
		title = null;
		text = null;
		checkBox = null;
	}
}
