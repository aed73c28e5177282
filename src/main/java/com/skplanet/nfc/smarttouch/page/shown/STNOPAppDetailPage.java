/*
 * Shows details of one application, named by a package name from the launching intent. onCreate
 * binds five section views, registers a package-change receiver, and then posts an
 * application-info request. An ApplicationData reply reaches onAppRemoved, which fills the
 * sections and posts an applet-list request. The AppletListData reply to that request fills the
 * features view. Images arrive separately through onChangeImage3 and are routed by image type, and
 * onDestroy unregisters the receiver and recycles two views.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletListData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view.STAppControlView;
import com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view.STAppFeaturesView;
import com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view.STAppInfoView;
import com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view.STAppIntroductionView;
import com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view.STAppQuestionView;

import java.io.UnsupportedEncodingException;

public class STNOPAppDetailPage extends STDetailPage {
	private STAppInfoView appInfoView = null;
	private STAppControlView appControlView = null;
	private STAppFeaturesView appFeaturesView = null;
	private STAppIntroductionView appIntroductionView = null;
	private STAppQuestionView appQuestionView = null;
	/**
	 * Package name from the launching intent. It keys both the application-info and the
	 * applet-list requests, and it is null if the extra is missing.
	 */
	String packageName = null;
	private BroadcastReceiver packageReceiver = null;
	
	
	/**
	 * Sends the package name along with the device phone number and UA code. This page is passed
	 * as the receiver of the reply.
	 */
	final void refreshData()
	{
		Logger.formatLog(">> STNOPAppDetailPage::refreshData()");
		String userTel = SystemUtil.getPhoneNumber(STNOPAppDetailPage.this);
		String UaCode  = SystemUtil.getDeviceUaCode(STNOPAppDetailPage.this) ;
		AppRegistry.getDataManager().postApplicationInfo(packageName, userTel, 
				UaCode, 
				this);		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNOPAppDetailPage::onCreate()");
		pageId = PAGEID_NOP_APP_DETAIL;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_shown_app_detail);
		Intent intent = getIntent();
		packageName = intent.getStringExtra("BUNDLE_KEY_PACKAGENAME_TEXT");
		Logger.formatLog("++ PKG_NAME = " + packageName);

		try {
			startPushPage2();
			installEvent2();
			
		}catch (Exception e) {
			Logger.logException(e);
		}
		
		// Called outside the try, so the request is sent even when view binding or receiver
		// registration threw.
		refreshData();
		
	}
	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNOPAppDetailPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_NOP));
	}
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNOPAppDetailPage::init()");
		super.startPushPage2();

		// These lookups depend on the layout set in onCreate; the reply and image callbacks below
		// write into these views.
		appInfoView = (STAppInfoView) findViewById(R.id.PAGE_MY_APP_DETAIL_INFO);
		appControlView = (STAppControlView) findViewById(R.id.PAGE_MY_APP_DETAIL_CONTROL);
		appFeaturesView = (STAppFeaturesView) findViewById(R.id.PAGE_MY_APP_DETAIL_FEATURES);
		appIntroductionView = (STAppIntroductionView) findViewById(R.id.PAGE_MY_APP_DETAIL_INTRODUCTION);
		appQuestionView = (STAppQuestionView) findViewById(R.id.PAGE_MY_APP_DETAIL_QUESTION);

	}

	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STMyAppDetailPage::installEvent()");
		
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The package scheme is required: package broadcasts carry package: data URIs, and a
		// filter with no data scheme would not match them.
		filter.addDataScheme("package");
		// Only senders holding the named permission can reach this receiver. onDestroy unregisters
		// it, keeping registration and unregistration paired.
		registerReceiver(packageReceiver, filter, "com.skplanet.nfc.smarttouch.permission.PKG_RECEIVER", null);


	}

	@Override
	public final void onAppRemoved(BaseData data) {
		Logger.formatLog(">> STNOPAppDetailPage::onChangeData()");
		if (data instanceof ApplicationData) {		
			ApplicationData receiverData = (ApplicationData) data;			
			Logger.formatLog(">> STNOPAppDetailPage::setApplicationData()");
			if (receiverData == null) {
				Logger.formatLog("-- return");
			} else {
				
				appInfoView.setAppInfo( receiverData );

				appControlView.setApplicationControlData( receiverData );
				appFeaturesView.setCategoryData(receiverData.getCategory());
				appIntroductionView.setIntroductionData( receiverData );
				appQuestionView.setQuestionData(receiverData.getBpName(),
												receiverData.getBpEmail(),
												receiverData.getBpTelNum());
				
			}
			String IMSI = SystemUtil.getSimSerialNumber(this);
			AppRegistry.getDataManager().postGetAppletList(
				1, IMSI, packageName, this);
			
		}
		else if (data instanceof AppletListData) {			
			appFeaturesView.setAppletListData( (AppletListData)data );
			
		}
		super.onAppRemoved(data);
	}
	
	@Override
	public final void onChangeImage3(ImageData data) {
		Logger.formatLog(">> STNOPAppDetailPage::onChangeImage()");
		Logger.formatLog("++ type=" 	  + data.getImageType());
		Logger.formatLog("++ url=" 	  + data.getUrl());
		Logger.formatLog("++ order=" 	  + data.getOrder());
		Logger.formatLog("++ drawable="   + data.getDrawable() );
		
		
		// Routes images by type value: 12 goes to the app thumbnail, 13 to the applet-list
		// thumbnails and 30 to the preview image. Any other type is only passed to the base class.
		switch (data.getImageType()) {
			case 12 :
					appInfoView.setAppThumbnail(data);			
				break;
			case 13:
					appFeaturesView.setAppletListThumbnail(data);
				break;
			case 30:
					appIntroductionView.setPreviewImg(data);
				break;
		}

		super.onChangeImage3(data);
	}
	
	

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNOPAppDetailPage::onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNOPAppDetailPage::onPause()");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNOPAppDetailPage::onStop()");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNOPAppDetailPage::onDestroy()");
		// Releases the receiver registered in installEvent2 and recycles the info and introduction
		// views before the base teardown.
		unregisterReceiver(packageReceiver);
		appInfoView.recycleView();
		appIntroductionView.recycleView();
		
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNOPAppDetailPage::onStart()");
		super.onStart();
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNOPAppDetailPage::onRestart()");
		super.onRestart();
	}	
}
