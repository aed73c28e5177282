/*
 * Shows the FAQ board as a list and opens a detail page for the tapped entry. onCreate sets the
 * page id and layout, then calls startPushPage2 and installEvent2 in that order. startPushPage2
 * builds the list and adapter and requests the board list for division "F". installEvent2
 * registers the click listener on the list view that startPushPage2 assigned. Board data comes
 * back through onAppRemoved, which sorts the items and hands them to the adapter.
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
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.model.NoticeBoardData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.adapter.FaqPageAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

public class STNFCInformationFaqPage extends STDetailPage implements AdapterView.OnItemClickListener
{
	/**
	 * Both fields stay null until startPushPage2 assigns them, so any method that touches them
	 * must run after it.
	 */
	private FaqPageAdapter  faqAdapter  = null;
	private ListView        faqList     = null;
	
	@Override
	public final String toString() {
		return "";
	}
	

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.formatLog(">> STNFCInformationFaqPage::init()");
		
		super.startPushPage2();
		
		faqList = (ListView)findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		
		// The cast requires the divider resource to be a bitmap. Repeating it along X tiles the
		// dotted image across the row width instead of stretching it.
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);
		drawable.setTileModeX(Shader.TileMode.REPEAT);
		
		faqList.setDivider(drawable);
		
		faqAdapter = new FaqPageAdapter(this);
		faqList.setAdapter(faqAdapter);
		
		Logger.formatLog(">> STNFCInformationFaqPage::getServerData()");
		// The request passes this page as the receiver. A BoardListData with division "F" is
		// handled in onAppRemoved.
		AppRegistry.getDataManager().postGetBoardList("F", this);
	}
	
	@Override
	public final void installEvent2()
	{
		Logger.formatLog(">> STNFCInformationFaqPage::installEvent()");
		super.installEvent2();
		
		// This relies on faqList being set, so it would throw if installEvent2 ran before
		// startPushPage2.
		faqList.setOnItemClickListener(this);
	}
	
	@Override
	public final void onAppRemoved(BaseData changedData) {
		
		Logger.formatLog(">> STNFCInformationFaqPage::onChangeData()");
		
		// Any other kind of data goes straight to the superclass call at the end.
		if ( changedData instanceof BoardListData ) {
			Logger.formatLog("++ STBoardListData");			
			
			BoardListData data = (BoardListData) changedData;
			
			String board_type = ((BoardListData) changedData).getDivision();
			
			// Lists of any other division, such as the "N" notice board, are ignored here.
			if (board_type.equals("F")) {
				
				Logger.formatLog("++ BOARD_TYPE_NOTICE");
				
				ArrayList items = data.getItems();
				
				// The list from getItems is sorted in place before the adapter receives it, so
				// rows appear in comparator order.
				Collections.sort(items, new FaqNameDescComparator(this));
				faqAdapter.setItemList(items);
			}
		}
		
		// The superclass call is made for every data object, after this page's own handling.
		super.onAppRemoved(changedData);
	}
	
	@Override
	protected final void setupContent()
	{
		Logger.formatLog(">> STNFCInformationFaqPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_faq));
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCInformationFaqPage::onClick()");
		
		super.onClick(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Logger.formatLog(">> STNFCInformationFaqPage::onCreate()");
		
		// 24 is the ID that STNFCInformationPage passes to pushPage for its FAQ row.
		pageId = PAGEID_NFC_INFORMATION_FAQ;
		// The layout must be in place before startPushPage2 looks up the list view by id.
		setContentView(R.layout.page_shown_nfcwizard_common_list);
		super.onCreate(savedInstanceState);
		
		// Any setup exception, including UnsupportedEncodingException, is only logged. The page
		// then stays open with whatever was set up before the failure.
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
		Logger.formatLog(">> STNFCInformationFaqPage::onDestroy()");
		super.onDestroy();
	}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Logger.formatLog(">> STNFCInformationFaqPage::onItemClick()");
		
		// The adapter's items must be NoticeBoardData, or this cast throws ClassCastException.
		NoticeBoardData data = (NoticeBoardData) parent.getItemAtPosition(position);
		
		faqAdapter.notifyDataSetChanged();
		
		Bundle bundle = new Bundle();
		// Sort value 1 marks the data as an FAQ entry; the notice page passes 2 under the same
		// key.
		bundle.putInt("BUNDLE_KEY_INFORMATION_SORT", 1);
		
		bundle.putSerializable("BUNDLE_KEY_INFORMATION_DATA", data);
		AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_INFORMATION_DETAIL, bundle);
	}
	
	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCInformationFaqPage::onPause()");
		super.onPause();
	}
	
	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCInformationFaqPage::onRestart()");
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCInformationFaqPage::onResume()");
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		
		Logger.formatLog(">> STNFCInformationFaqPage::onStart()");
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCInformationFaqPage::onStop()");
		super.onStop();
	}
}
