/*
 * Caches the name text and the new-icon image of one info row, along with its adapter.
 */
package com.skplanet.nfc.smarttouch.page.shown.infolist;

import android.widget.ImageView;
import android.widget.TextView;

public final class InfoViewHolder {
	final InfoAdapter adapter;
	TextView nameView = null;
	ImageView newIcon = null;
	
	public InfoViewHolder( final InfoAdapter adapter ) {
		this.adapter = adapter;
	}
}
