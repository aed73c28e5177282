/*
 * Holds a row's views so UsimManageAdapter can rebind a recycled row without new findViewById
 * calls; ItemClickListener reads mainCardIcon from it.
 */
package com.skplanet.nfc.smarttouch.page.shown.usim;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
	final UsimManageAdapter adapter;
	
	ImageView appIcon = null;
	
	ImageView mainCardIcon = null;

	TextView nameText = null;

	TextView cantDeleteText = null;

	Button deleteButton = null;
	
	Button blockedButton = null;
	
	public ViewHolder(UsimManageAdapter adapter)
	{
		this.adapter = adapter;
	}
}
