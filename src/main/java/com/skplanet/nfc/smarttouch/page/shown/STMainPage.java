/*
 * Runs the main tabbed screen: four tab buttons and a menu button, a sliding drawer of tag and
 * history shortcuts, and a receiver for package install, remove and replace broadcasts. A tab
 * click passes through gates before changeTabUI switches the view. For the State and Recommend
 * tabs these are the terms-agreement count, the READ_PHONE_STATE permission and whether the SEIO
 * agent is installed. changeTabUI updates the button highlights and the STViewTabManager page,
 * hides the drawer area, and tracks currentTab and oldTab. startPushPage2 reverts to oldTab, and
 * onResume uses it when the Recommend tab is showing but the terms are no longer agreed.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.cache.GlobalsManager;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationListData;
import com.skplanet.nfc.smarttouch.core.catalog.SimData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.page.STMenuPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.STViewTabManager;

import java.util.ArrayList;

public class STMainPage extends STMenuPage implements View.OnLongClickListener, View.OnTouchListener{

	STViewTabManager tabManager = null;
	private View drawerView = null;
	private SlidingDrawer slidingDrawer = null;
	ImageView drawerHandle = null;

	private BaseDialog agreementDialog = null;
	boolean finishFlag = false;
	private Handler handler2 = null;
	private BroadcastReceiver packageReceiver = null;

	/**
	 * Tab indices are 0 Func, 1 State, 2 Recommend and 3 My App. oldTab stays -1 until the first
	 * real tab change.
	 */
	private int oldTab = -1;
	private int currentTab = 0;
	private Button funcTabButton = null;
	private Button stateTabButton = null;
	private Button recommendTabButton = null;
	private Button myAppTabButton = null;
	private Button menuButton = null;

	/**
	 * Both listeners are built once per instance and attached to slidingDrawer in onCreate.
	 */
	private final SlidingDrawer.OnDrawerOpenListener drawerOpenListener = new DrawerOpenListener(this);
	private final SlidingDrawer.OnDrawerCloseListener drawerCloseListener = new DrawerCloseListener(this);


	/**
	 * drawerView is the root inflated from the ViewStub in onCreate. Every tab change and every
	 * revert hides it.
	 */
	private void notifySlidingViewChanged()
	{
		Logger.formatLog(">> STMainPage::notifySlidingViewChanged()");
		drawerView.setVisibility(View.GONE);
	}

	/**
	 * The request uses code 1, which onRequestPermissionsResult turns into
	 * AppConfig.storagePermissionGranted. The rationale toast is only extra; the request is made
	 * whenever the permission is missing.
	 */
	private void requestStoragePermission()
	{
		Logger.formatLog(">> STMainPage::requestStoragePermission");
		if (!SystemUtil.checkPermission2(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showToastDelayed(getString(R.string.page_main_write_external_storage_desc), Toast.LENGTH_LONG);
			}
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}

	/**
	 * For SKT members the stored terms count must be exactly 3. Otherwise the agreement dialog is
	 * shown and no tab changes. Next READ_PHONE_STATE is checked: if granted, the flow continues
	 * in startPushPage3. If not, it is requested with code 0, and a grant resumes at the State tab
	 * whichever tab was clicked.
	 */
	private void checkAgreementInfo(int nViewId)
	{
		Logger.formatLog(">> STMainPage::checkAgreementInfo()");
		Logger.formatLog("++ nViewId= " + nViewId);

		if (SystemUtil.isSktMember(this.getApplicationContext()))
		{
			int nAgreeCnt = AppRegistry.getSharedPrefManager().getSharedInt("SHAREKEY_TERMS_AGREE_ID", 0);
			Logger.formatLog("++ STMainPage - nAgreeCnt[" + nAgreeCnt + "]");

			if (nAgreeCnt != 3) {

				// Keeps repeated clicks from stacking a second agreement dialog while one is still
				// visible.
				if (agreementDialog == null || agreementDialog.isShowing() != true)
				{
					agreementDialog = showMsgAgreementDialog(this,
							new AgreeDialogPositiveListener(this, nViewId),
							new AgreeDialogNegativeListener(this, nViewId));
				}

				Logger.formatLog("-- return");
				return;
			}
		}

		if (SystemUtil.checkPermission2(this, Manifest.permission.READ_PHONE_STATE)) {
			startPushPage3(nViewId);
		} else {
			Logger.formatLog(">> STMainPage::requestReadPhoneStatePermission");

			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
				showToastDelayed(getString(R.string.page_main_read_phone_state_desc), Toast.LENGTH_LONG);
			} else {
				showToastDelayed(getString(R.string.page_main_no_read_phone_state), Toast.LENGTH_LONG);
			}
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
		}
	}

	/**
	 * If the SEIO agent is missing, the user gets an install/cancel dialog and no tab changes.
	 * TabRetryListener keeps nViewId for the cancel path. Otherwise the view id goes to selectTab.
	 */
	final void startPushPage3(int nViewId)
	{
		Logger.formatLog(">> STMainPage::startPushPage()");
		Logger.formatLog("++ nViewId=" + nViewId);

		boolean bInstalled = SEUtility.isInstalledSeioAgent(getApplicationContext());
		Logger.formatLog("++ SEIOAgent Installed=" + bInstalled);
		if (!bInstalled)
		{
			Logger.formatLog(">> STMainPage::showSEIOAgentInstall()");

			showMsgDialogWithCancel(
					this,
					getString(R.string.dlg_seioagent_install_title),
					getString(R.string.dlg_seioagent_install_msg),
					getString(R.string.install),
					getString(R.string.cancel),
					new SeioInstallMainListener(this),
					new TabRetryListener(this, nViewId), null);

			Logger.formatLog("-- return");
			return;
		}

		selectTab(nViewId);
	}

	/**
	 * Maps only the State and Recommend view ids, to tabs 1 and 2, the two ids that onClick sends
	 * through checkAgreementInfo. Any other id does nothing. Nothing changes if that tab is
	 * already current.
	 */
	final void selectTab(int nViewId) {
		switch (nViewId)
		{
		case R.id.TAB_ID_NFC_WIZARD_STATE:
			Logger.formatLog("++ TAB_ID_NFC_WIZARD_STATE");
			if (currentTab != 1) {
				changeTabUI(1);
			}
			break;
		case R.id.TAB_ID_RECOMMEND_APP:
			Logger.formatLog("++ TAB_ID_RECOMMEND_APP");
			if (currentTab != 2) {
				changeTabUI(2);
			}
			break;
		}
	}

	private void refreshCurrentTab()
	{
		changeTabUI(currentTab);
	}

	/**
	 * oldTab moves only on a real change, so reapplying the same tab keeps the earlier oldTab.
	 * Example: currentTab 0, newTab 2 gives oldTab 0 and currentTab 2. A later refresh with 2
	 * leaves oldTab at 0.
	 */
	private void changeTabUI(int newTab)
	{
		Logger.writeDebugLog(">> STMainPage::changeTabUI - m_nOldTab[" + this.oldTab +"] m_nCurrentTab[" + this.currentTab +"] newTab[" + newTab +"]");
		if(currentTab != newTab) {
			oldTab = currentTab;
		}
		updateTabSelection(newTab);
		tabManager.setChangeView(newTab);
		notifySlidingViewChanged();
		// currentTab is written only after the highlights and the page have switched.
		if(currentTab != newTab) {
			currentTab = newTab;
		}
		Logger.writeDebugLog("-- STMainPage::changeTabUI");
	}

	/**
	 * The menu button is always deselected first. A value outside 0 to 3 leaves all four tab
	 * buttons as they were.
	 */
	private void updateTabSelection(int tab) {
		menuButton.setSelected(false);
		switch (tab) {
		case 0:
			Logger.formatLog("++ TAB_ID_NFC_WIZARD_FUNC");
			funcTabButton.setSelected(true);
			stateTabButton.setSelected(false);
			recommendTabButton.setSelected(false);
			myAppTabButton.setSelected(false);
			break;
		case 1:
			Logger.formatLog("++ TAB_ID_NFC_WIZARD_STATE");
			funcTabButton.setSelected(false);
			stateTabButton.setSelected(true);
			recommendTabButton.setSelected(false);
			myAppTabButton.setSelected(false);
			break;
		case 2:
			Logger.formatLog("++ TAB_ID_RECOMMEND_APP");
			funcTabButton.setSelected(false);
			stateTabButton.setSelected(false);
			recommendTabButton.setSelected(true);
			myAppTabButton.setSelected(false);
			break;
		case 3:
			Logger.formatLog("++ TAB_ID_MY_APP");
			funcTabButton.setSelected(false);
			stateTabButton.setSelected(false);
			recommendTabButton.setSelected(false);
			myAppTabButton.setSelected(true);
			break;
		}

	}

	/**
	 * Switches back to oldTab without updating oldTab itself. Example: after going from tab 0 to
	 * tab 2, this shows tab 0 and sets currentTab to 0, and oldTab stays 0.
	 */
	public final void startPushPage2()
	{
		Logger.writeDebugLog(">> STMainPage::returnTabUI() - m_nOldTab[" + this.oldTab +"] m_nCurrentTab[" + this.currentTab +"]");
		updateTabSelection(oldTab);
		tabManager.setChangeView(oldTab);
		notifySlidingViewChanged();
		currentTab = oldTab;
		Logger.writeDebugLog("-- STMainPage::returnTabUI() - m_nOldTab[" + this.oldTab +"] m_nCurrentTab[" + this.currentTab +"]");
	}

	@Override
	public final void onChangeLoadingBar3(int nMode)
	{
		Logger.formatLog(">> STMainPage::onChangeLoadingBar()");
		Logger.formatLog("++ STMainPage::nMode = " + nMode);
		super.onChangeLoadingBar3(nMode);
	}

	/**
	 * Despite the name, handles data updates. SimData is stored as the USIM info. An
	 * ApplicationListData copies server pids onto matching installed-app entries. Either way the
	 * superclass handler runs afterwards.
	 */
	@Override
	public final void onAppRemoved(BaseData baseData)
	{
		Logger.formatLog(">> STMainPage::onChangeData()");

		if (baseData instanceof SimData) {
			Logger.formatLog("++ STUSIMData");
			SimData usimData = (SimData)baseData;
			// Logs the total memory size divided by 1024.
			Logger.formatLog("++ nTotalMemory=" + usimData.getTotalMemorySize()/1024);
			AppRegistry.getDataManager().setUsimInfo(usimData);
		} else if (baseData instanceof ApplicationListData) {

			GlobalsManager logManager = AppRegistry.getGlobalsManager();
			ArrayList<ApplicationData> seAppDataList = ((ApplicationListData) baseData).getApplications();
			// For each installed entry, only the first application with a matching package name
			// sets its pid. A pid that StringUtil.isNull accepts is stored as null. Entries with
			// no match keep their previous pid. Each item is cast to InstalledAppEntryData.
			for (int i = 0; i < logManager.getItems().size(); i++) {
				for (ApplicationData seAppData : seAppDataList) {
					// The package info is re-read for every candidate application until a package
					// name matches.
					PackageInfo packageInfo = ((InstalledAppEntryData) logManager.getItems().get(i)).getPackageInfo();
					String strPID = seAppData.getPid();
					if (seAppData.getPackageName().equals(packageInfo.packageName)) {
						Logger.formatLog("++ strPID=" + strPID);
						Logger.formatLog("++ pkgName=" + packageInfo.packageName);
						if (StringUtil.isNull(strPID)) {
							strPID = null;
						}
						((InstalledAppEntryData) logManager.getItems().get(i)).setPid(strPID);
						break;
					}
				}
			}
		}

		super.onAppRemoved(baseData);
	}

	/**
	 * Errors reported to this page are ignored here, and the superclass handler is not called.
	 */
	@Override
	public final void onChangeError(ErrorData errorData)
	{

	}

	@Override
	public void finish()
	{
		Logger.writeDebugLog(">> STMainPage::finish()");
        // Runs before the receiver is unregistered and before AppRegistry.exit and super.finish.
        tabManager.setupLayout();
		// packageReceiver is not cleared here, so onDestroy tries to unregister it again. The
		// empty catch absorbs the failure when it is no longer registered.
		if (packageReceiver != null) {
			try {
				unregisterReceiver(packageReceiver);
			}catch(Exception e){
			}
		}
		AppRegistry.exit();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.writeDebugLog(">> STMainPage::onActivityResult() requestCode[" + requestCode + "] resultCode[" + resultCode +"]");
		super.onActivityResult(requestCode, resultCode, data);
		Logger.writeDebugLog("-- STMainPage::onActivityResult()");
	}

	/**
	 * Clicking the tab that is already current returns early, without reaching super.onClick. Func
	 * and My App switch directly, with My App first asking for storage permission. State and
	 * Recommend go through checkAgreementInfo, and Recommend also asks for storage first.
	 */
	@Override
	public void onClick(View v)
	{
		Logger.formatLog(">> STMainPage::onClick()");
		switch (v.getId())
		{
		case R.id.TAB_ID_NFC_WIZARD_FUNC:
			Logger.formatLog("++ TAB_ID_NFC_WIZARD_FUNC - m_nCurrentTab[" + currentTab +"]");
			if (currentTab != 0) {
				changeTabUI(0);
			} else {
				return;
			}
			break;
		case R.id.TAB_ID_NFC_WIZARD_STATE:
			Logger.formatLog("++ TAB_ID_NFC_WIZARD_STATE - m_nCurrentTab[" + currentTab +"]");
			if (currentTab != 1) {
				checkAgreementInfo(v.getId());
			} else {
				return;
			}
			break;
		case R.id.TAB_ID_RECOMMEND_APP:
			Logger.formatLog("++ TAB_ID_RECOMMEND_APP - m_nCurrentTab[" + currentTab +"]");
			if (currentTab != 2) {
				requestStoragePermission();
				checkAgreementInfo(v.getId());
			} else {
				return;
			}
			break;
		case R.id.TAB_ID_MY_APP:
			Logger.formatLog("++ TAB_ID_MY_APP - m_nCurrentTab[" + currentTab +"]");
			if (currentTab != 3) {
				requestStoragePermission();
				changeTabUI(3);
			} else {
				return;
			}
			break;
		case R.id.TAB_ID_MENU:
			Logger.formatLog("++ TAB_ID_MENU - m_nCurrentTab[" + currentTab +"]");
			// The menu button opens the options menu whatever tab is current.
			openOptionsMenu();
			break;
		case R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_READTAG:
		{
			// Read and delete both open the same tag page, told apart only by the TagMode in the
			// bundle.
			Bundle dataTag = new Bundle();
			dataTag.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_READ);
			AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, dataTag);
		}
			break;
		case R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_DELETETAG:
		{
			Bundle dataTag = new Bundle();
			dataTag.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_DELETE);
			AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, dataTag);
		}
			break;
		case R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_HISTORY:
			AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_HISTORY);
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.writeDebugLog(">> STMainPage::onCreate()");

		pageId = PAGEID_MAIN;

		// The layout is set before super.onCreate, so the views already exist while the
		// superclass's onCreate runs.
		this.setContentView(R.layout.page_shown_main);
		super.onCreate(savedInstanceState);

        // Debug logging from the SDK is on only when AppConfig is not in release mode.
        sdk.core.util.common.DebugLog.setEnabled(!AppConfig.releaseMode);
		if (AppConfig.realServer) {
			SEUtility.setServerType(this, true);
		}else{
			SEUtility.setServerType(this, false);
		}

        String szInfo = "Server : " + (SEUtility.isRealServer()?"Real":"Test") + "   ReleaseMode : " + (SEUtility.isReleaseMode()?"Real":"Test");
        szInfo += "\nstagingSEMS : " + SEUtility.getStagingYnSEMS(this) + "   stagingOTA : " + SEUtility.getStagingYnOTA(this);
        szInfo += "\nSEM Version : " + SEUtility.getSEMVersion();
        Logger.formatLog(">> STMainPage::CheckSEMState [" + szInfo + "]");

		// The USIM-tag flag is reset to false every time this page is created.
		AppRegistry.getSharedPrefManager().setSharedBoolean("SHAREKEY_EXIST_USIM_TAG", false);

		// Any exception here is logged, and the rest of initialization is skipped, leaving later
		// fields unset.
		try {

			Logger.writeDebugLog(">> STMainPage::init()");
			this.tabManager = (STViewTabManager)this.findViewById(R.id.PAGE_MAIN_VP_SMARTTOUCH);

			ViewStub drawerStub = (ViewStub) findViewById(R.id.PAGE_MAIN_SB_GMP_AREA);
			drawerView = drawerStub.inflate();

			//Slide Drawer
			slidingDrawer = (SlidingDrawer)drawerView.findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_SD_ETCLIST);
			this.drawerHandle = (ImageView)drawerView.findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_SD_ETCLIST_HANDLE);

			// the My App and Recommend tabs are only shown when the smartcard service is installed
			if (SystemUtil.isSktMember(this.getApplicationContext())) {
				if (SystemUtil.isAppInstalled(this.getApplicationContext(), "com.sktelecom.smartcard.SmartcardService")) {
					this.findViewById(R.id.TAB_ID_MY_APP).setVisibility(View.VISIBLE);
					if (SystemUtil.checkPermission2(this, Manifest.permission.READ_PHONE_STATE)) {
						this.findViewById(R.id.TAB_ID_RECOMMEND_APP).setVisibility(View.VISIBLE);
                    }
				}
			}

			funcTabButton = (Button) this.findViewById(R.id.TAB_ID_NFC_WIZARD_FUNC);
			stateTabButton = (Button) this.findViewById(R.id.TAB_ID_NFC_WIZARD_STATE);
			recommendTabButton = (Button) this.findViewById(R.id.TAB_ID_RECOMMEND_APP);
			myAppTabButton = (Button) this.findViewById(R.id.TAB_ID_MY_APP);
			menuButton = (Button) this.findViewById(R.id.TAB_ID_MENU);

			this.handler2 = new MainHandler(this);

			// These installed-app entries are the list that onAppRemoved later matches by package
			// name.
			AppRegistry.getGlobalsManager().setItems(InstalledAppManager.getInstalledApps(this.getApplicationContext()));

			Logger.writeDebugLog(">> STMainPage::installEvent()");
			this.drawerView.findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_READTAG).setOnClickListener(this);
			this.drawerView.findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_HISTORY).setOnClickListener(this);
			this.drawerView.findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_DELETETAG).setOnClickListener(this);

			// View.findViewById returns the view itself when its own id matches, so each call
			// gives back the same button it is called on.
			funcTabButton.findViewById(R.id.TAB_ID_NFC_WIZARD_FUNC).setOnClickListener(this);
			stateTabButton.findViewById(R.id.TAB_ID_NFC_WIZARD_STATE).setOnClickListener(this);
			recommendTabButton.findViewById(R.id.TAB_ID_RECOMMEND_APP).setOnClickListener(this);
			myAppTabButton.findViewById(R.id.TAB_ID_MY_APP).setOnClickListener(this);
			menuButton.findViewById(R.id.TAB_ID_MENU).setOnClickListener(this);

			slidingDrawer.setOnDrawerOpenListener(drawerOpenListener);
			slidingDrawer.setOnDrawerCloseListener(drawerCloseListener);

			// The receiver is registered with a permission string, so only broadcasters holding
			// that permission reach it. A registration failure is swallowed, and packageReceiver
			// stays non-null either way.
			this.packageReceiver = new PackageChangeReceiver2(this);
			try
			{
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
				intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
				intentFilter.addDataScheme("package");

				this.registerReceiver(packageReceiver, intentFilter, "com.skplanet.nfc.smarttouch.permission.PKG_RECEIVER", null);
			}catch(Exception e){
			}

			// Func starts as the current tab, and onResume's refresh applies it to the UI.
			currentTab = 0;

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	protected void onDestroy()
	{
		Logger.writeDebugLog(">> STMainPage::onDestroy()");
		if (packageReceiver != null) {
			try {
				unregisterReceiver(packageReceiver);
			}catch(Exception e){
			}
			// Clearing the field keeps a later call from unregistering the receiver again.
			packageReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * If the basic view's drawer is open, any key just closes it with an animation and returns
	 * false. If the registry is exiting, the method returns false. Otherwise only Back has special
	 * handling, and every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bResult = false;

		if(tabManager != null && tabManager.nfcWizardBasicView != null &&
				tabManager.nfcWizardBasicView.adapter != null && tabManager.nfcWizardBasicView.adapter.drawerView != null &&
				tabManager.nfcWizardBasicView.adapter.drawerView.isOpened()
		)
		{
			tabManager.nfcWizardBasicView.adapter.drawerView.animateClose();
		}
		else if(AppRegistry.isExit() == true)
		{
			Logger.formatLog("++ STApp.isExit()=" + AppRegistry.isExit());
			Logger.formatLog("-- return");
			return bResult;
		}
		else
		{
			Logger.formatLog(">> STMainPage::onKeyDown() RepeatCount["+event.getRepeatCount()+"]");
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				Logger.formatLog("++ KeyEvent.KEYCODE_BACK");
				Logger.formatLog("++ m_bFinishFlag= " + this.finishFlag);
				// Auto-repeated Back events are ignored, so holding the key does not count as a
				// second press.
				if(event.getRepeatCount() != 0){
					return bResult;
				}
				else if (!this.finishFlag)
				{
					// The first press shows the exit hint, sets finishFlag and posts message 0 to
					// handler2 after 2000 ms. It returns false without default handling.
					logTopActivity(getString(R.string.page_main_back_finish));
					this.finishFlag = true;
					this.handler2.sendEmptyMessageDelayed(0, 2000);

					Logger.formatLog("-- return (false)");
					return bResult;
				}
				else
				{
					Logger.formatLog("++ upsertStatisticsList");
					// A second press while finishFlag is set uploads statistics, then falls
					// through to the default Back handling.
					AppRegistry.getStatisticsManager().upload((AppEventListener) this);
					try
					{
						// Blocks the calling thread for 200 ms before super.onKeyDown runs.
						Thread.sleep(200);
					}
					catch (InterruptedException e)
					{
						Logger.logException(e);
					}
				}
			}
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}

	@Override
	public boolean onLongClick(View v)
	{
		Logger.formatLog(">> STMainPage::onLongClick()");
		// Returning false leaves long clicks unconsumed.
		return false;
	}

	@Override
	protected void onPause()
	{
		Logger.writeDebugLog(">> STMainPage::onPause()");
		super.onPause();
		// The tab manager is told after super.onPause has run.
		tabManager.notifyOnPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logger.writeDebugLog(">> STMainPage::onRequestPermissionsResult()");

		// Code 0 is READ_PHONE_STATE, from checkAgreementInfo, and code 1 is storage, from
		// requestStoragePermission. An empty grantResults array, as when the request is cancelled,
		// changes nothing.
		switch (requestCode) {
			case 0:
				if(grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						this.findViewById(R.id.TAB_ID_RECOMMEND_APP).setVisibility(View.VISIBLE);
						startPushPage3(R.id.TAB_ID_NFC_WIZARD_STATE);
					}
				}
				break;
			case 1:
				if(grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						AppConfig.storagePermissionGranted = true;
					}
				}
				break;
		}
	}

	@Override
	public void onRestart()
	{
		Logger.writeDebugLog(">> STMainPage::onRestart()");
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		Logger.writeDebugLog(">> STMainPage::onResume()");
		Logger.writeDebugLog(">> STMainPage::onResume - Activation1[" + this.isActivated() + "]");
		// Tab handling runs before super.onResume. On the Recommend tab, a terms count other than
		// 3 sends the user back to the previous tab. Any other case reapplies currentTab.
		tabManager.notifyOnResume();

		if (currentTab == 2) {
			int nAgreeCnt = AppRegistry.getSharedPrefManager().getSharedInt("SHAREKEY_TERMS_AGREE_ID", 0);
			Logger.formatLog("++ STMainPage - nAgreeCnt[" + nAgreeCnt + "]");
			if (nAgreeCnt != 3) {
				startPushPage2();
			} else {
				refreshCurrentTab();
			}
		} else {
			refreshCurrentTab();
		}

		Logger.writeDebugLog(">> STMainPage::onResume - Activation2[" + this.isActivated() + "]");
		super.onResume();
		Logger.writeDebugLog(">> STMainPage::onResume - Activation3[" + this.isActivated() + "]");
	}

	@Override
	protected void onStart()
	{
		Logger.writeDebugLog(">> STMainPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		Logger.writeDebugLog(">> STMainPage::onStop()");
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		Logger.formatLog(">> STMainPage::onTouch()");

		// A touch on the main pager closes the drawer at once, without animation. Returning false
		// lets the touch carry on to other handlers.
		switch (v.getId())
		{
		case R.id.PAGE_MAIN_VP_SMARTTOUCH:
			Logger.formatLog("++ PAGE_MAIN_VP_SMARTTOUCH");
			if(slidingDrawer != null){
				slidingDrawer.close();
			}
			break;
		}
		return false;
	}

	@Override
	public final String toString()
	{
		// Always returns an empty string rather than the default class-and-hash text.
		return "";
	}
}
