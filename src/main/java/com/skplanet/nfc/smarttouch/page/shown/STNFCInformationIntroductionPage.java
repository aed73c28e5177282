/*
 * Shows a fixed introduction screen with no list and no server request. onCreate sets the page id
 * and layout, calls super.onCreate, then runs startPushPage2 and installEvent2. Those two methods
 * only log and defer to the superclass. setupContent puts the introduction title text into
 * titleView, and the remaining overrides log lifecycle events before delegating.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

public class STNFCInformationIntroductionPage extends STDetailPage
{
	
	@Override
	public final String toString() {
		return "";
	}
	

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.formatLog(">> STNFCInformationIntroductionPage::init()");
		
		super.startPushPage2();
	}
	
	@Override
	public final void installEvent2()
	{
		Logger.formatLog(">> STNFCInformationIntroductionPage::installEvent()");
		super.installEvent2();
	}
	
	@Override
	protected final void setupContent()
	{
		Logger.formatLog(">> STNFCInformationIntroductionPage::setDetailTitle()");
		// titleView is a superclass field, so it must already be set when this runs.
		titleView.setText(getString(R.string.title_text_InformationIntroductionPage));
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCInformationIntroductionPage::onClick()");
		
		super.onClick(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Logger.formatLog(">> STNFCInformationIntroductionPage::onCreate()");
	
		pageId = PAGEID_NFC_INFORMATION_INTRODUCTION;
		// The content comes from this layout resource and not from code, since no views are looked
		// up here.
		setContentView(R.layout.page_shown_nfc_information_introduction);
		super.onCreate(savedInstanceState);
		
		// A failure in either setup step is logged and swallowed, so the activity is not finished
		// by it.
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
		Logger.formatLog(">> STNFCInformationIntroductionPage::onDestroy()");
		super.onDestroy();
	}
	

	
	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCInformationIntroductionPage::onPause()");
		super.onPause();
	}
	
	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCInformationIntroductionPage::onRestart()");
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCInformationIntroductionPage::onResume()");
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		
		Logger.formatLog(">> STNFCInformationIntroductionPage::onStart()");
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCInformationIntroductionPage::onStop()");
		super.onStop();
	}

}
