/*
 * Shows notice board posts in a list, one row per exposed post with its title, a formatted date
 * and a "new" icon. setItemList3 converts BoardData entries into NoticeBoardData rows. It decides
 * newness from a shared-preference flag keyed by sequence number and from the post's age in days.
 * getView then renders each row as styled text built from the name and the date. The backing list
 * is static, so every NoticeAdapter instance shares it, and both the constructor and setItemList3
 * clear it before use.
 */
package com.skplanet.nfc.smarttouch.page.shown.notice;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.board.BoardData;
import com.skplanet.nfc.smarttouch.model.NoticeBoardData;

import java.util.ArrayList;

public final class NoticeAdapter extends ArrayAdapter<NoticeBoardData> {
	
	
	private Context context = null;
	private int layoutResId = -1;
	/**
	 * Static and passed to the superclass, so all instances read and write the same list; creating
	 * a new adapter empties the rows shown by an older one.
	 */
	private static ArrayList<NoticeBoardData> items = new ArrayList<NoticeBoardData>();
	private LayoutInflater inflater = null;
	
	
	public NoticeAdapter( Context context ){
		super( context, R.layout.listitem_nfc_information_notice, items );
		Logger.formatLog( ">> STNFCInformationNoticePageAdapter::STNFCInformationNoticePageAdapter(ctx, nResID, aylsItems) " );
		this.context = context;
		this.layoutResId = R.layout.listitem_nfc_information_notice;
		this.inflater = ( LayoutInflater )this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		items.clear();
	}
	

	/**
	 * Rebuilds the shared list from scratch; posts whose isExposure is false are skipped and never
	 * reach the list.
	 */
	public void setItemList3( final ArrayList<BoardData> aBoardList )
	{
		Logger.formatLog( ">> STNFCInformationNoticePageAdapter::setItemList()" );
		
		items.clear();
		
		int nCount = aBoardList.size();
		Logger.formatLog( "++ Count=" + nCount );
		for( int n=0; n<nCount; n++ ) {
			boolean isExposure = aBoardList.get(n).isExposure();
			if( isExposure == false ) {
				Logger.formatLog( "++ isExposure()==false" );
				continue;
			}
			String strRegisterDate = aBoardList.get(n).getRegisterDate();
			String strSeq = Integer.toString( aBoardList.get(n).getSeq() );
			
			NoticeBoardData boardData = new NoticeBoardData();
			boardData.setName( aBoardList.get(n).getTitle() );
			boardData.setDesc( aBoardList.get(n).getContent() );
			
			// The register date is read as yyyyMMdd, so it needs at least eight characters or
			// substring throws; the result is the same digits written as (yyyy-MM-dd).
			String strDate = "(" + 
					strRegisterDate.substring( 0, 4 ) + 
					"-" + 
					strRegisterDate.substring( 4, 6 ) + 
					"-" + 
					strRegisterDate.substring( 6, 8 ) + 
					")"; 
			boardData.setDate( strDate );
			boardData.setSeq( strSeq );
			
			Logger.formatLog( ">> STNFCInformationNoticePageAdapter::checkNewNoticeBoard()" );
			Logger.formatLog( "++ strNoSeq="+strSeq );
			Logger.formatLog( "++ strDate="+strRegisterDate );
			
			boolean isNew = false;
			// 공유 설정 값이 false이고 등록일로부터 7일 미만이면 New 아이콘을 보이게 한다.
			// 7일 이상 지난 공지는 공유 설정 값을 지운다.
			AppRegistry.getSharedPrefManager();
			// The key is a fixed prefix plus the sequence number, so each post has its own flag,
			// and a missing key reads as false.
			boolean bShared = SharedPrefManager.getSharedBoolean( "SHAREKEY_INFO_NOTICE_SEQ" + strSeq, false ); //defaultValue->false
			int difference = TimeUtil.daysSinceDate( strRegisterDate.substring( 0, 4 ), strRegisterDate.substring( 4, 6 ), strRegisterDate.substring( 6, 8 ) );
			
			// For example, an unflagged post registered 3 days ago gets the icon. One 9 days old
			// does not, and its flag key is deleted. A flagged post under 7 days old shows no icon
			// and keeps its key.
			if( bShared == false && difference < 7 ) {
				isNew = true;
				Logger.formatLog( "-- return true" );
				
			} else {
				
				if( difference >= 7 ) {
					AppRegistry.getSharedPrefManager();
					SharedPrefManager.removeSharedValue("SHAREKEY_INFO_NOTICE_SEQ" + strSeq);
				}
				isNew = false;
				Logger.formatLog( "-- return false" );
			}
			
			boardData.setNew( isNew );
			
			items.add( boardData );
		}
		// Called once after the loop so the list redraws with the rebuilt rows.
		notifyDataSetChanged();
	}

	
	@Override
	public View getView( int nPos, View vwConvertView, ViewGroup vgParent ) {
		Logger.formatLog( ">> STNFCInformationNoticePageAdapter::getView()" );
		Logger.formatLog( "++ nPos="+nPos );
		Logger.formatLog( "++ vwConvertView="+vwConvertView );
		Logger.formatLog( "++ vgParent="+vgParent );
		
		NoticeViewHolder holder;
		NoticeBoardData boardData = items.get( nPos );
		
		if( vwConvertView == null ) {
			// Inflate
			vwConvertView = this.inflater.inflate(this.layoutResId, null);
			holder = new NoticeViewHolder( this );
			holder.newIcon = ( ImageView )vwConvertView.findViewById( R.id.LISTITEM_NFCW_INFO_NOTICE_IV_NEW );
			holder.nameView = ( TextView )vwConvertView.findViewById( R.id.LISTITEM_NFCW_INFO_NOTICE_TV_NAME );
			
			vwConvertView.setTag( holder );
		} else {
			holder = ( NoticeViewHolder )vwConvertView.getTag();
		}
		
		if( boardData != null ) {
			
			SpannableStringBuilder sb = new SpannableStringBuilder();
			
			SpannableString spText1 = new SpannableString( boardData.getName() + " " );
			sb.append( spText1 );
			
			SpannableString spText2 = new SpannableString( boardData.getDate() );
			// Only the date part gets the smaller dimension size and the rgb_b0b0b0 color; both
			// spans cover the date's whole length, leaving the title in the view's default style.
			spText2.setSpan( new AbsoluteSizeSpan( context.getResources().getDimensionPixelSize( R.dimen.nfcwview_noticepage_listitem_date_font_sp ) ), 0, boardData.getDate().length(), 
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
			spText2.setSpan( new ForegroundColorSpan( context.getResources().getColor( R.color.rgb_b0b0b0 ) ),  0, boardData.getDate().length(), 
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
			sb.append( spText2 );
			
			holder.nameView.setText( sb );
			
			if( boardData.isNew() == true ) {
				holder.newIcon.setVisibility( View.VISIBLE );
			} else {
				holder.newIcon.setVisibility( View.GONE );
			}
		}
		
		Logger.formatLog( "-- return( vwConvertView="+vwConvertView+" )" );
		return vwConvertView;
	}

}
