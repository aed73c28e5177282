/*
 * Lists notice board entries, remembers which ones the user has opened and opens a detail page for
 * a tapped entry. Setup runs through onCreate, then startPushPage2, then installEvent2.
 * startPushPage2 builds the list and adapter and requests the division "N" board. The response
 * reaches onAppRemoved, which sorts the items and gives them to the adapter. A tap clears the
 * item's new flag, stores a per-sequence read mark in shared preferences and pushes the detail
 * page. STNFCInformationPage reads that same mark to decide its new-notice badge.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.model.NoticeBoardData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.notice.NoticeAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

public class STNFCInformationNoticePage extends STDetailPage implements AdapterView.OnItemClickListener
{
	/**
	 * Both are assigned in startPushPage2 and stay null before it runs.
	 */
	private NoticeAdapter 	noticeAdapter = null;
	private ListView 			noticeList = null;

	@Override
	public final String toString() {
		return "";
	}

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.formatLog(">> STNFCInformationNoticePage::init()");
		
		super.startPushPage2();
		
		noticeList = (ListView)findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		
		// The resource must be a BitmapDrawable for this cast. Horizontal repeat tiles the dotted
		// image across the divider width.
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);
		drawable.setTileModeX(Shader.TileMode.REPEAT);
		
		noticeList.setDivider(drawable);
		
		noticeAdapter = new NoticeAdapter(this);
		noticeList.setAdapter(noticeAdapter);
		
		// 전송 요청
		Logger.formatLog(">> STNFCInformationNoticePage::getServerData()");
		// The division code "N" here must match the check in onAppRemoved, or the response would
		// be ignored.
		AppRegistry.getDataManager().postGetBoardList("N", this);
	}
	
	@Override
	public final void installEvent2()
	{
		Logger.formatLog(">> STNFCInformationNoticePage::installEvent()");
		super.installEvent2();
		// Uses noticeList, so this must come after startPushPage2 has assigned it.
		noticeList.setOnItemClickListener(this);
	}

	@Override
	public final void onAppRemoved(BaseData data) {
		Logger.formatLog(">> STNFCInformationNoticePage::onChangeData()");

		
		if ( data instanceof BoardListData ) {
			Logger.formatLog("++ STBoardListData");
			
			
			// Only the notice division is taken; a BoardListData for any other division leaves the
			// list unchanged.
			if (((BoardListData)data).getDivision().equals("N")) {
				
				Logger.formatLog("++ BOARD_TYPE_NOTICE");
				
				ArrayList items = ((BoardListData)data).getItems();
				
				// The item list is sorted in place with NoticeNameDescComparator before being
				// handed over.
				Collections.sort(items, new NoticeNameDescComparator(this));
				noticeAdapter.setItemList3(items);
			}
			
		}
		
		// Called for every data object, whether or not it was a notice list.
		super.onAppRemoved(data);
		
	}

	@Override
	protected final void setupContent()
	{
		Logger.formatLog(">> STNFCInformationNoticePage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_notice));
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCInformationNoticePage::onClick()");
		
		super.onClick(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Logger.formatLog(">> STNFCInformationNoticePage::onCreate()");
		
		pageId = PAGEID_NFC_INFORMATION_NOTICE;
		// Set before startPushPage2, which needs the list view from this layout.
		setContentView(R.layout.page_shown_nfcwizard_common_list);
		super.onCreate(savedInstanceState);
		
		try {
			startPushPage2();
			installEvent2();			
		}
		catch ( Exception e ) {
			Logger.logException(e);
		}
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCInformationNoticePage::onDestroy()");
		super.onDestroy();
	}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Logger.formatLog(">> STNFCInformationNoticePage::onItemClick()");
		
		// The list's items must be NoticeBoardData for this cast to succeed.
		NoticeBoardData infoItem = (NoticeBoardData) parent.getItemAtPosition(position);
		
		// Clearing the flag changes what the adapter can show for this row in memory. The
		// shared-preference mark below keeps the read state across later loads.
		infoItem.setNew(false);
		// 검색한 것은 읽은 정보가 됨 . 
		AppRegistry.getSharedPrefManager();
		// The key is the prefix plus the sequence number, so seq 15 gives
		// "SHAREKEY_INFO_NOTICE_SEQ15". STNFCInformationPage looks up this exact key.
		SharedPrefManager.setSharedBoolean("SHAREKEY_INFO_NOTICE_SEQ" + infoItem.getSeq(), true);
		
		// Redraws the rows so the cleared new flag shows before the detail page opens.
		noticeAdapter.notifyDataSetChanged();
		
		Bundle bundle = new Bundle();
		// Sort value 2 marks a notice; the FAQ page passes 1 under the same key.
		bundle.putInt("BUNDLE_KEY_INFORMATION_SORT", 2);
		bundle.putSerializable("BUNDLE_KEY_INFORMATION_DATA", infoItem);
		AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_INFORMATION_DETAIL, bundle);

	}
	
	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCInformationNoticePage::onPause()");
		super.onPause();
	}
	
	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCInformationNoticePage::onRestart()");
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCInformationNoticePage::onResume()");
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		
		Logger.formatLog(">> STNFCInformationNoticePage::onStart()");
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCInformationNoticePage::onStop()");
		super.onStop();
	}
	
}
