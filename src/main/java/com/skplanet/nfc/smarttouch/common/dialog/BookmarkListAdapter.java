package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.a.l.bookmark.BookmarkEntryData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.ArrayList;

/**
 * 즐겨찾기 목록을 보여주는 데이터셋을 요청/처리하는 객체
 * 
 */
public final class BookmarkListAdapter extends BaseAdapter {
	private Context context = null;
	private int initialPosition = -1;
	private int selectedPosition = -1;
	
	private ArrayList<BookmarkEntryData> items = null;
	
	/**
	 * Keeps the caller's list itself, so later changes to it appear once notifyDataSetChanged() is
	 * called. initPos is only stored here; sPosition marks the row getView shows as selected.
	 */
	public BookmarkListAdapter(final Context ctx, final int initPos, int sPosition, final ArrayList<BookmarkEntryData> arrChildren) {
		Logger.formatLog(">> STBookMarkListDialogAdapter::STBookMarkListDialogAdapter()");
		this.context = ctx;
		this.initialPosition = initPos;
		this.selectedPosition = sPosition;
		this.items = arrChildren;
	}
	
	/**
	 * 선택된 항목을 셋팅한다.
	 * @param pos
	 */
	public final void setSelectedPosition(int pos) {
		Logger.formatLog(">> STBookMarkListDialogAdapter::setSelectedPosition()");
		selectedPosition = pos;
	}
	
	/**
	 * 즐겨찾기 목록의 항목수를 반환한다.
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		Logger.formatLog(">> STBookMarkListDialogAdapter::getCount()");
		// The list passed to the constructor must not be null, or every Adapter call throws.
		return items.size();
	}

	/**
	 * 특정 위치에 해당하는 즐겨찾기 항목을 반환한다.
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position) {
		Logger.formatLog(">> STBookMarkListDialogAdapter::getItem()");
		return items.get(position);
	}

	/**
	 * 즐겨찾기 항목의 위치를 반환한다.
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		Logger.formatLog(">> STBookMarkListDialogAdapter::getItemId()");
		// The id is just the row position, so it changes when rows are added or removed.
		return position;
	}

	/**
	 * 즐겨찾기 목록의 특정 항목을 특정 양식으로 출력하기 위한 View 객체를 만들어낸다.
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		Logger.formatLog(">> STBookMarkListDialogAdapter::getView()");
		
		BookmarkViewHolder holder = null;
		// Rows are recycled. The holder lives in the view's tag, so findViewById runs only once
		// per row view.
		if(convertView == null) {
			holder = new BookmarkViewHolder(this);
			
			final LayoutInflater inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.listitem_bookmark_dialog_list, null);
			
			holder.background = (RelativeLayout)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_RL_BG);
			holder.icon = (ImageView)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_IV_ICON);
			holder.title = (TextView)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_TITLE_TEXT);
			holder.url = (TextView)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_URL_TEXT);
			holder.selector = (ImageView)convertView.findViewById(R.id.LISTITEM_DIALOG_LIST_IV_SELECTOR);
			
			convertView.setTag(holder);
			
		} else { holder = (BookmarkViewHolder) convertView.getTag(); }
		
		// Both branches set the icon. A reused row would otherwise keep the previous bookmark's
		// icon. A null icon falls back to the grey default.
		if(items.get(position).getIcon() == null) {
			holder.icon.setBackgroundResource(R.drawable.icn_slist_odj_url_gray); // default image
		} else {
			holder.icon.setBackgroundDrawable(items.get(position).getIcon());
		}
		
		// Title and URL are always reset for the same reason.
		holder.title.setText(items.get(position).getTitle());
		holder.url.setText(items.get(position).getUrl());
		holder.selector.setSelected(position == selectedPosition);
		
		return convertView;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		Logger.formatLog(">> STBookMarkListDialogAdapter::notifyDataSetChanged()");
		super.notifyDataSetChanged();
	}
}
