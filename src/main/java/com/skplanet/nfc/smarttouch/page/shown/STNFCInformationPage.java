/*
 * Shows the information menu and flags the notice row when a recent unread notice exists.
 * startPushPage2 builds four menu titles, adds a fifth when SystemUtil.isSktMember is true,
 * attaches the adapter and click listener, and requests the "N" notice board. onAppRemoved scans
 * the returned notices against read marks kept in shared preferences by
 * STNFCInformationNoticePage, then sets the check state of the notice row. A tap pushes a page
 * chosen by row position. When the notice page returns with request code 2, onActivityResult
 * requests the board again so the flag is recomputed.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.board.BoardData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.infolist.InfoAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class STNFCInformationPage extends STDetailPage implements AdapterView.OnItemClickListener
{
	/**
	 * Row titles in display order. A title's index is its click position in onItemClick.
	 */
	private ArrayList<String> menuTitles = null;
	private InfoAdapter 	menuAdapter = null;
	private ListView 			menuList = null;

	@Override
	public final String toString() {
		return "";
	}

	private void requestNoticeData()
	{
		Logger.formatLog(">> STNFCInformationNoticePage::requestNoticeData()");
		// The answer is handled in onAppRemoved, which only updates the notice row's flag.
		AppRegistry.getDataManager().postGetBoardList("N", this);
	}
	
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.formatLog(">> STNFCInformationPage::init()");
		
		super.startPushPage2();
		
		menuList = (ListView)findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);
		drawable.setTileModeX(Shader.TileMode.REPEAT);
		
		menuList.setDivider(drawable);
		
	     // 초기 리스트 데이터 만들기
	    menuTitles = new ArrayList<String>();
	    
	    menuTitles.clear();
	    
	    // 튜토리얼 : 0
	    String str = getResources().getString(R.string.page_nfcwibfo_tv_tutorial);
	    menuTitles.add(str);
	    
	    // 소개 : 1
	    str = getResources().getString(R.string.page_nfcwinfo_tv_st_intro);
	    menuTitles.add(str);
	    
	    // 공지사항 : 2
	    str = getResources().getString(R.string.page_nfcwinfo_tv_notice);
	    menuTitles.add(str);
	    
	    // F&Q : 3
	    str = getResources().getString(R.string.page_nfcwinfo_tv_faq);
	    menuTitles.add(str);
	    
	    // The agreement row exists only for members, so position 4 can only be tapped by them.
	    if(SystemUtil.isSktMember(getApplicationContext()))
	    {
	    	 // 회원 이용약관 : 4
		    str = getResources().getString(R.string.page_nfcwinfo_tv_agreement);
		    menuTitles.add(str);
	    }
	    
	    
		menuAdapter = new InfoAdapter(this, menuTitles);
		menuList.setAdapter(menuAdapter);
		
		// The listener is registered here rather than in installEvent2, which only calls the
		// superclass.
		menuList.setOnItemClickListener(this);

		// Requested after the adapter exists, so the response can call setChecked on it.
		requestNoticeData();
	}
	
	@Override
	public final void installEvent2()
	{
		Logger.formatLog(">> STNFCInformationPage::installEvent()");
		super.installEvent2();
		
	}

	@Override
	public final void onAppRemoved(BaseData data) {
		
		Logger.formatLog(">> STNFCInformationNoticePage::onChangeData()");
		
		if ( data instanceof BoardListData ) {
			Logger.formatLog("++ STBoardListData");
			
			
			if (((BoardListData)data).getDivision().equals("N")) {
				
				Logger.formatLog("++ BOARD_TYPE_NOTICE");
				
				ArrayList<BoardData> items = ((BoardListData)data).getItems();
				// The notice row is found by its title text. A result of -1 skips the flag update.
				int index = menuTitles.indexOf(getResources().getString(R.string.page_nfcwinfo_tv_notice));
					
				if ( index >= 0) {
					Logger.formatLog(">> STNFCInformationNoticePage::isNewNoticeItem()");
					
					// 최근 7일 이내의 읽지 않은 공지가 있으면 새 글 표시
					boolean isNew = false;
					// The loop stops at the first unread recent notice, so later items are not
					// visited in that pass and their old read marks are not cleared.
					for (int i = 0; i < items.size(); i++) {
						BoardData item = items.get(i);
						// Items that are not exposed neither set the flag nor have their read mark
						// touched.
						if (item.isExposure()) {
							String date = item.getRegisterDate();
							String seq = Integer.toString(item.getSeq());
							
							Logger.formatLog(">> STNFCInformationNoticePageAdapter::checkNewNoticeBoard()");
							Logger.formatLog("++ strNoSeq=" + seq);
							Logger.formatLog("++ strDate=" + date);
							
							boolean unread;
							// The date string must hold at least eight characters, read as a
							// four-digit year, a two-digit month and a two-digit day; shorter
							// strings make substring throw. A notice counts as recent only when
							// TimeUtil.daysSinceDate returns less than 7.
							if (TimeUtil.daysSinceDate(date.substring(0, 4), date.substring(4, 6), date.substring(6, 8)) < 7) {
								AppRegistry.getSharedPrefManager();
								// A missing key yields the default false, so a recent notice never
								// opened counts as unread.
								unread = !SharedPrefManager.getSharedBoolean("SHAREKEY_INFO_NOTICE_SEQ" + seq, false);
							} else {
								// 기간이 지난 공지는 읽음 기록을 지움
								AppRegistry.getSharedPrefManager();
								// Read marks of older notices are deleted, and those notices never
								// set the flag.
								SharedPrefManager.removeSharedValue("SHAREKEY_INFO_NOTICE_SEQ" + seq);
								unread = false;
							}
							
							if (unread) {
								isNew = true;
								break;
							}
						}
					}
					Logger.formatLog("-- return bNew= " + isNew);
					
					// isNew is true only when the scan hit a recent, exposed notice with no read
					// mark.
					menuAdapter.setChecked(index, isNew);
				}
			}
		}
		
		// Reached for every data object, after the flag update.
		super.onAppRemoved(data);
	}

	@Override
	public final void onChangeError(ErrorData error) {
	}

	@Override
	protected final void setupContent()
	{
		Logger.formatLog(">> STNFCInformationPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_Info));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Logger.formatLog(">> STNFCInformationNoticePage::onActivityResult()");
		Logger.formatLog("++ requestCode=" + requestCode);
		Logger.formatLog("++ resultCode=" + resultCode);
		
		// 2 is the value onItemClick passes to pushPage for the notice row. Coming back from it
		// reloads the board so notices just read clear the flag.
		if ( requestCode == 2 ) {
        	requestNoticeData();
        }
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCInformationPage::onClick()");
		
		super.onClick(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Logger.formatLog(">> STNFCInformationPage::onCreate()");
		
		pageId = PAGEID_NFC_INFORMATION;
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
		Logger.formatLog(">> STNFCInformationPage::onDestroy()");
		super.onDestroy();
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Logger.formatLog(">> STNFCInformationPage::onItemClick()");
		
		// Positions follow the order titles were added in startPushPage2. Any other value falls to
		// default and does nothing.
		switch (position)
		{
			case 0: // 0 : 튜토리얼
			
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_TUTORIAL);
				break;
				
			case 1: // 1 : 소개
					
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_INFORMATION_INTRODUCTION);
				break;
				
			case 2: // 2 : 공지사항
			
				// This is the only row pushed with a null bundle and a request code, and the code
				// 2 ties it to onActivityResult.
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_INFORMATION_NOTICE, null, 2);
				break;
			
			case 3: // 3 : F&Q
						
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_INFORMATION_FAQ);
				break;
				
			case 4: // 4 : 회원 이용약관 
				
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_INFORMATION_AGREEMENT);
				break;
				
			default:
				
				break;
		}
	}
	
	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCInformationPage::onPause()");
		super.onPause();
	}
	
	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCInformationPage::onRestart()");
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCInformationPage::onResume()");
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		
		Logger.formatLog(">> STNFCInformationPage::onStart()");
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCInformationPage::onStop()");
		super.onStop();
	}

}
