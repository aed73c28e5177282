/*
 * Caches the new-icon image and the name text of one notice row, along with its adapter.
 */
package com.skplanet.nfc.smarttouch.page.shown.notice;

import android.widget.ImageView;
import android.widget.TextView;

public final class NoticeViewHolder {
	final NoticeAdapter adapter;
	ImageView newIcon = null;
	TextView nameView = null;
	
	public NoticeViewHolder( final NoticeAdapter adapter ) {
		this.adapter = adapter;
	}
	
}
