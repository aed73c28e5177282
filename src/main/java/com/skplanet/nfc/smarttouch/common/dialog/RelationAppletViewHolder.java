/*
 * Holds the views of one applet row, so the adapter finds them through the row's tag instead of
 * searching the layout again; the adapter sets iconView, nameView and descView.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RelationAppletViewHolder {
	final AppletInfoListAdapter adapter;
	LinearLayout rowLayout = null; // 한 아이템의 UI구성 레이아웃
	ImageView iconView = null;
	TextView nameView = null;
	TextView descView = null;
	ImageView extraImageView = null;
	
	public RelationAppletViewHolder(final AppletInfoListAdapter adapter){
		this.adapter = adapter;
		rowLayout = null; // 한 아이템의 UI구성 레이아웃
		iconView = null;
		nameView = null;
		descView = null;
		extraImageView = null;
	}
	
}
