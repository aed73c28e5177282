/*
 * Holds the views of one bookmark row. BookmarkListAdapter.getView looks them up once per inflated
 * row and stores the holder as the row's tag for reuse.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 즐겨찾기 항목이 보여질 리스트 항목에 해당하는 UI 컴포넌트 객체
 * 
 */
public final class BookmarkViewHolder {
	final BookmarkListAdapter adapter;
	RelativeLayout background = null;
	ImageView icon = null;
	TextView title = null;
	TextView url = null;
	ImageView selector = null;
	
	public BookmarkViewHolder(final BookmarkListAdapter adapter) {
		this.adapter = adapter;
		background = null;
		icon = null;
		title = null;
		url = null;
		selector = null;
	}
}
