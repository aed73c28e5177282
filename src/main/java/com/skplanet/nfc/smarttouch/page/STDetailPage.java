/*
 * Abstract detail-page base on top of STMenuPage whose lifecycle overrides only log and hand off
 * to the superclass. startPushPage2 looks up the shared title view and then calls the subclass's
 * setupContent, so a subclass can use titleView inside setupContent. The view lookup needs the
 * content layout to be set already; otherwise findViewById returns null and titleView stays null.
 */
package com.skplanet.nfc.smarttouch.page;

import android.os.Bundle;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.io.UnsupportedEncodingException;

//=========================================================================================================
//상세 페이지 기능 모듈화를 위한 메소드 모음 클래스
//=========================================================================================================
public abstract class STDetailPage extends STMenuPage{
	//=====================================================
	// variable & class 선언
	//=====================================================
	protected TextView titleView = null;
	
	//=====================================================
	// overriding method 선언
	//=====================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STDetailPage::onCreate()");
		super.onCreate(savedInstanceState);

	}
	@Override
	public void onRestart() {
		Logger.formatLog(">> STDetailPage::onRestart()");
		super.onRestart();
	}
	@Override
	protected void onStart() {
		Logger.formatLog(">> STDetailPage::onStart()");
		super.onStart();
	}
	@Override
	protected void onResume() {
		Logger.formatLog(">> STDetailPage::onResume()");
		super.onResume();
	}
	@Override
	protected void onPause() {
		Logger.formatLog(">> STDetailPage::onPause()");
		super.onPause();
	}
	@Override
	protected void onStop() {
		Logger.formatLog(">> STDetailPage::onStop()");
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STDetailPage::onDestroy()");
		super.onDestroy();

	}
	@Override
	public String toString() {
		// Returns an empty string instead of Object's default class-name-and-hash text.
		return "";
	}
	
	//=====================================================
	// extends & implement method 선언
	//=====================================================
	public void startPushPage2() throws UnsupportedEncodingException{
		Logger.formatLog(">> STDetailPage::init()");
		// Must run before setupContent so the subclass sees titleView; if the current layout lacks
		// this id, titleView is null.
		titleView = (TextView)findViewById(R.id.PAGE_DETAIL_COMMON_IV_MAIN_TITLE);
		setupContent();
	}
	
	/**
	 * Subclass hook that fills in the page; here it is reached only through startPushPage2, after
	 * titleView is assigned.
	 */
	protected abstract void setupContent();
	
	/**
	 * Only logs here; subclasses that need event wiring override it.
	 */
	public void installEvent2(){
		Logger.formatLog(">> STDetailPage::installEvent()");
	}
}
