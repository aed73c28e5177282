/*
 * Binds a list of strings to rows of the listitem_nfc_information layout, each row showing its
 * string and a "new" icon. A parallel boolean array, sized from the list when the adapter is
 * built, holds one flag per position. setChecked changes a flag and asks the list to redraw, and
 * getView reads that flag to show or hide the icon. Rows are recycled through an InfoViewHolder
 * stored in each row view's tag.
 */
package com.skplanet.nfc.smarttouch.page.shown.infolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.ArrayList;

public final class InfoAdapter extends ArrayAdapter<String> {

	private Context context = null;
	private int layoutResId = -1;
	private ArrayList<String> items = null;
	private LayoutInflater inflater = null;
	/**
	 * One flag per item, with valid indexes fixed to the list size at construction.
	 */
	private boolean[] checked = null;
	
	public InfoAdapter( Context context, final ArrayList<String> aylsItems ) {
		super( context, R.layout.listitem_nfc_information, aylsItems );
		Logger.formatLog( ">> STNFCInformationPageAdapter::STNFCInformationPageAdapter(ctx, nResID, aylsItems) " );
		
		this.context = context;
		this.layoutResId = R.layout.listitem_nfc_information;
		this.items = aylsItems;
		this.checked = new boolean[this.items.size()];
		this.inflater = ( LayoutInflater )this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
	}

	public void setChecked( final int nIndex, final boolean bChecked ){
		this.checked[nIndex] = bChecked;
		// Needed so the visible rows are rebuilt and pick up the new icon state.
		notifyDataSetChanged();
	}
	
	@Override
	public View getView( int nPos, View vwConvertView, ViewGroup vgParent ) {
		Logger.formatLog( ">> STNFCInformationPageAdapter::getView()" );
		Logger.formatLog( "++ nPos="+nPos );
		Logger.formatLog( "++ vwConvertView="+vwConvertView );
		Logger.formatLog( "++ vgParent="+vgParent );

		InfoViewHolder holder;
		
		String aItem = items.get( nPos );
		
		if( vwConvertView == null ) {
			// Inflate
			vwConvertView = this.inflater.inflate(this.layoutResId, null);
			holder = new InfoViewHolder( this );
			holder.nameView = ( TextView )vwConvertView.findViewById( R.id.LISTITEM_NFCW_INFO_TV_NAME );
			holder.newIcon = ( ImageView )vwConvertView.findViewById( R.id.LISTITEM_NFCW_INFO_NOTICE_IV_NEW );
			vwConvertView.setTag( holder );
		} else {
			holder = ( InfoViewHolder )vwConvertView.getTag();
		}

		if( aItem != null ) {
			holder.nameView.setText( aItem );
			// GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
			holder.newIcon.setVisibility( checked[nPos] ? View.VISIBLE : View.GONE );
		}
		
		Logger.formatLog( "-- return( vwConvertView="+vwConvertView+" )" );
		return vwConvertView;
	}
}
