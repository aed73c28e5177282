/*
 * Shows the recommend, download, open, update and delete buttons on an application detail page and
 * carries out each action. setApplicationControlData checks whether the package is on the device
 * and picks a mode: installed (0) when the store type is "0" or "1" and the package is found,
 * download (1) when it is not found, and hidden (2) for any other store type. setUIMode then shows
 * the buttons for that mode. onClick sends each button to its action: store launches may first
 * need an agreement dialog and always go through a confirm dialog, and recommending offers SMS or
 * an NFC beam whose completion comes back through the handler.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.base.nfc.NdefMessageFactory;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcErrorCode;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcException;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcTool;
import com.skplanet.nfc.smarttouch.common.sound.BeepSoundPlayer;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

public class STAppControlView extends STAppDetailView implements View.OnClickListener {

	// Components
	private LinearLayout controlLayout = null;
	private Button recommendButton = null;
	private Button downloadButton = null;
	private Button openButton = null;
	Button updateButton = null;
	private Button deleteButton = null;
	
	// Variables
	STDetailPage page = null;
	ApplicationData appData = null;
	/**
	 * Mode last applied by setUIMode, used to skip repeated calls with the same mode.
	 */
	private int currentUiMode = -1; // -1: Not defined, 0: Installed Mode, 1: Download Mode, 2: Hide Mode
	/**
	 * Mode chosen from the most recent application data; stays -1 until setApplicationControlData
	 * runs.
	 */
	private int uiMode = -1; // -1: Not defined, 0: Installed Mode, 1: Download Mode, 2: Hide Mode
	NfcTool nfcTool = null;
	BeepSoundPlayer beepPlayer = null;
	BaseDialog dialog = null;
	/**
	 * Passed to nfcTool with each NDEF push in beamData.
	 */
	private final Handler handler = new NdefCompleteHandler(this);
	/**
	 * A single task per view, started from setApplicationControlData with the app's pid for
	 * installed store-type "0" apps.
	 */
	private final LatestVersionTask latestVersionTask = new LatestVersionTask(this);

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public STAppControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Logger.formatLog(">> STAppControlView::STAppControlView()");
		
		// Variables
		page = (STDetailPage)context;
		// NfcTool and BeepSoundPlayer are bound to the host activity, so the view must be inflated
		// inside an STDetailPage; the cast above throws ClassCastException for any other context.
		nfcTool = new NfcTool(page);
		beepPlayer = new BeepSoundPlayer(page);
		
		// Inflate layout
		LayoutInflater.from(context).inflate(R.layout.view_app_detail_control, this, true);

		// Initialize components
		this.init();
	}

	/**
	 * Initialize components.
	 */
	private void init(){
		
		// A missing view id is logged here and not rethrown, which leaves the later button fields
		// null.
		try{

			Logger.formatLog(">> STAppControlView::init()");
			
			// Find Controls
			controlLayout = (LinearLayout)findViewById(R.id.VW_APP_DETAIL_CONTROL_LL_CONTROL);
			recommendButton = (Button)findViewById(R.id.VW_APP_DETAIL_CONTROL_BT_RECOMMEND);
			downloadButton = (Button)findViewById(R.id.VW_APP_DETAIL_CONTROL_BT_DOWNLOAD);
			openButton = (Button)findViewById(R.id.VW_APP_DETAIL_CONTROL_BT_OPEN);
			updateButton = (Button)findViewById(R.id.VW_APP_DETAIL_CONTROL_BT_UPDATE);
			deleteButton = (Button)findViewById(R.id.VW_APP_DETAIL_CONTROL_BT_DELETE);
			
			// Initialize components
			controlLayout.setVisibility(View.GONE); // Button Area	
			// Both modes are -1 at this point, so setUIMode returns at once; the explicit GONE on
			// the button area is what keeps the controls hidden until data arrives.
			setUIMode(uiMode);
			
			// Install Events
			Logger.formatLog(">> STAppControlView::installEvent()");
			recommendButton.setOnClickListener(this);
			downloadButton.setOnClickListener(this);
			openButton.setOnClickListener(this);
			updateButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
		}catch(Exception e){
			Logger.logException(e);
		}
	}

	/**
	 * Set applications control data
	 * @param appData
	 */
	public void setApplicationControlData(ApplicationData appData){
		
		Logger.formatLog(">> STAppControlView::setApplicationControlData()");
		
		// Initialize Components
		updateButton.setEnabled(false);
		// Both buttons start disabled on each call; this method re-enables only delete, and only
		// for an installed non-system package.
		deleteButton.setEnabled(false);
		
		// UI State
		this.appData = appData;
		PackageInfo packageInfo = null;
		String strAppFrom = appData.getApplicationFrom();
		// Only store types "0" and "1" are checked against installed packages; any other value
		// goes straight to hidden mode.
		if(strAppFrom.equals("0") || strAppFrom.equals("1")) {
			try {
				// NameNotFoundException means the package is not installed, so packageInfo stays
				// null and the mode becomes download.
				packageInfo = page.getPackageManager().getPackageInfo(this.appData.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.logException(e);
			}
			boolean enableVersion = (packageInfo != null);
			if(enableVersion) {
				// Runs the version task only for applications from store type "0"
				if(strAppFrom.equals("0")) {
					latestVersionTask.execute(new String[]{appData.getPid()});
				}
				
				// Update Button State
				boolean isPreloaded = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
				boolean enableDelete = !isPreloaded;
				deleteButton.setEnabled(enableDelete);
				uiMode = 0;
			}else {
				uiMode = 1;
			}
		}else {
			uiMode = 2;
		}
		// Because setUIMode ignores an unchanged mode, a second call with data of the same mode
		// does not refresh the update button's visibility.
		setUIMode(uiMode);
	}
	
	/**
	 * Set UI mode.
	 * @param nControlState
	 */
	public void setUIMode(int nControlState){
		
		Logger.formatLog(">> STAppControlView::setUIMode()");
		Logger.formatLog("++ nControlState = " + nControlState);
		
		// Returning early keeps repeated calls from re-hiding and re-showing the same buttons.
		if(currentUiMode == nControlState){
			return;
		}
		
		// Hides controls
		controlLayout.setVisibility(View.GONE); // Button Area
		recommendButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		openButton.setVisibility(View.GONE);
		updateButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		
		// Shows controls
		switch(nControlState){
		case 0: // Show Installed Mode
			controlLayout.setVisibility(View.VISIBLE); // Button Area
			recommendButton.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.VISIBLE);
			// appData must be set before mode 0 is applied; setApplicationControlData assigns it
			// before calling here.
			if("0".equals(appData.getApplicationFrom())){ // Update Button only for store type "0"
				updateButton.setVisibility(View.VISIBLE);
			}
			deleteButton.setVisibility(View.VISIBLE);
			break;
		case 1: // Show Download Mode
			controlLayout.setVisibility(View.VISIBLE); // Button Area
			recommendButton.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);
			break;
		case 2: // Show Hide Mode
			break;
		}
		
		// Recorded even for unknown values, so the next call with the same value is skipped.
		currentUiMode = nControlState;
	}

	/**
	 * Executes application store.
	 */
	void executeAppStore(boolean isDownload){

		Logger.formatLog(">> STAppControlView::executeAppStore()");
		
		// Varialbes
		String strAppFrom = appData.getApplicationFrom();
		String strTitle	= "";
		String strMsg = "";
		Logger.formatLog("++ strAppFrom=" + strAppFrom);
		// Title and message depend on the store type: "0" uses download or update wording by
		// isDownload, while "1" always uses download wording.
		if ("0".equals(strAppFrom)) {
			strTitle = (isDownload) ? page.getString(R.string.view_detail_infocontrol_link_download_title)
									: page.getString(R.string.view_detail_infocontrol_link_update_title);
			strMsg = (isDownload) ? page.getString(R.string.view_detail_infocontrol_link_tstore_msg)
								  : page.getString(R.string.view_detail_infocontrol_link_tstore_update_msg);
		}else if ("1".equals(strAppFrom)) {
			strTitle = page.getString(R.string.view_detail_infocontrol_link_download_title);
			strMsg = page.getString(R.string.view_detail_infocontrol_link_playstore_msg);
		}

		// Launches store
		if (!StringUtil.isNull(strMsg)) {
			// Any other store type leaves strMsg empty, so no dialog is shown and no store is
			// launched.
			String okString = page.getString(R.string.ok);
			String cancelString = page.getString(R.string.cancel);
			// The store is launched only from StoreLaunchListener after the user presses OK; it
			// receives the download flag and the store type.
			page.showMsgDialogWithCancel(page, strTitle, strMsg, okString, cancelString,
					new StoreLaunchListener(this, isDownload, strAppFrom), null, null);
		}
	}

	/**
	 * Recommends application.
	 */
	private void recommendApp(){
		
		Logger.formatLog(">> STAppControlView::recommendApp()");

		// Varialbes
		String strTitle = page.getString(R.string.recommend_title);
		// Items and icons are index-aligned; position 0 is SMS and 1 is NFC, matching what
		// recommendAppByPosition expects.
		String[] items = {
				page.getString(R.string.recommend_by_sms), 
				page.getString(R.string.recommend_by_nfc)
		};
		Drawable[] drawableList = {
				page.getResources().getDrawable(R.drawable.pup_list_icon_mail),
				page.getResources().getDrawable(R.drawable.pup_list_icon_tag)
		};
		
		// Shows dialog
		page.showMsgListDialog(page, strTitle, items, drawableList, new ItemClickListener(this));
	}

	/**
	 * Recommends application by the selected way.
	 * @param nPos 0: SMS, 1: NFC
	 */
	void recommendAppByPosition(int nPos){

		Logger.formatLog(">> STAppControlView::recommandApp(nPos)");
		Logger.formatLog("++ nPos= " + nPos);

		// Builds recommend url by store type
		String strAppFrom = appData.getApplicationFrom();
		String strRecommandUrl = "";
		// The link depends on the store type: "0" uses the short store link with the pid and "1"
		// the Play Store page with the package name; other types leave it empty.
		if ("0".equals(strAppFrom)) {
			strRecommandUrl = "http://tsto.re/" + appData.getPid();
		} else if ("1".equals(strAppFrom)) {
			strRecommandUrl = "https://play.google.com/store/apps/details?id=" + appData.getPackageName();
		}
		Logger.formatLog("++ strRecommandUrl= " + strRecommandUrl);

		if (nPos == 0) { // SMS
			Logger.formatLog(">> STAppControlView::recommandAppBySMS()");
			Context context = page;
			Logger.formatLog(">> STUtilExecute::executeSMS()");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// An empty link opens the messaging screen with no body text.
			if (!StringUtil.isNull(strRecommandUrl)) {
				intent.putExtra("sms_body", strRecommandUrl);
			}
			// The mms-sms type routes the view intent to the messaging app.
			intent.setType("vnd.android-dir/mms-sms");
			context.startActivity(intent);
		} else if (1 == nPos) { // NFC
			Logger.formatLog(">> STAppControlView::recommandAppByNFC()");
			// When NFC is unavailable, a dialog is shown instead of beaming.
			if (!nfcTool.isAvailable()) {
				page.showMsgDialogWithCancel(page, page.getString(R.string.nfc_setting_title),
						page.getString(R.string.nfc_setting_message), page.getString(R.string.ok),
						page.getString(R.string.cancel), new DismissClickListener(this), null, null);
			} else {
				beamData(strRecommandUrl);
			}
		}
	}
	
	/**
	 * Beam data via NFC.
	 * @param strBeamMsg
	 */
	private boolean beamData(String strBeamMsg){

		Logger.formatLog(">> STAppControlView::beamData()");
		Logger.formatLog("++ strBeamMsg=" + strBeamMsg);

		boolean isSuccess = true;
		String strMessage = "";
		// The beamed message holds a single URI record built from the link.
		NdefMessageFactory factory = new NdefMessageFactory();
		factory.addUriRecord(strBeamMsg);
		NdefMessage message = factory.build();
		
		try{
			// Beam message
			nfcTool.setForegroundNdefPush(message, handler);
		}catch(NfcException e){
			// An unavailable adapter gets the NFC settings dialog and returns false without the
			// generic error dialog.
			if(NfcErrorCode.ADAPTER_IS_NOT_AVAILABLE.equals(e.getErrorCode())){
				String cancelString = page.getString(R.string.cancel);
				String okString = page.getString(R.string.ok);
				String strTitle = page.getString(R.string.page_nfcw_ready_dlg_beam_error_title);
				String message2 = page.getString(R.string.nfc_setting_message);
				page.showMsgDialogWithCancel(page, strTitle, message2, okString, cancelString,
						new ConfirmListener(this), null, null);
				Logger.formatLog("-- return (false)");
				return false;
			}else{
				// Any other NFC failure shows its exception message in the error dialog below.
				strMessage = e.getMessage();
				Logger.formatLog("-- return");
				isSuccess = false;
			}
		}
		
		// The waiting dialog is kept in a field so onBeamComplete can dismiss it.
		if(isSuccess){ // Success
			
			String strTitle = page.getString(R.string.nfc_beam_title);
			String strMessage2 = page.getString(R.string.nfc_beam_message);
			Drawable drawable = page.getResources().getDrawable(R.drawable.ani_phone_front);
			Drawable drawable2 = this.page.getResources().getDrawable(R.drawable.ani_phone_back);
			dialog = page.showMsgDialogWithIcons(page, strTitle, strMessage2, drawable,
					drawable2);
		}else{ // Error
			
			String okString = page.getString(R.string.ok);
			String strTitle = page.getString(R.string.page_nfcw_ready_dlg_beam_error_title);
			page.showMsgDialogWithCancel(page, strTitle, strMessage, okString, null, null, null,
					new CancelListener(this));
		}
		
		return isSuccess;
	}

	/**
	 * Called when beaming has been completed.
	 */
	void onBeamComplete(){

		Logger.formatLog(">> STAppControlView::onBeamComplete()");

		beepPlayer.playBeepAndVibrate();
		page.logTopActivity(page.getString(R.string.page_nfcw_ready_toast_beam_tag_success));
		// The dialog is null when no beam has succeeded yet, and may already be closed by the
		// user.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Moves to NFC setting.
	 */
	void moveNfcSetting(){

		Logger.formatLog(">> STAppControlView::moveNfcSetting()");

		// ActivityNotFoundException means there is no settings screen to open, so a not-supported
		// message is shown instead.
		try {
			AppLauncher.openNfcSettings(page);
		} catch (ActivityNotFoundException e) {
			Logger.logException(e);
			page.showMsgDialogWithCancel(page, page.getString(R.string.nfc_setting_title),
					page.getString(R.string.not_supported_nfc), page.getString(R.string.ok), null, null, null,
					null);
		}
	}

	/**
	 * Called when a view has been clicked.
	 */
	@Override
	public void onClick(View v) {

		Logger.formatLog(">> STAppControlView::onClick()");
		
		// Clicks are ignored while the page reports clicks as disabled.
		if(!page.isClickEnabled()){
			Logger.formatLog("-- return");
			return;
		}
		
		// Branches by id
		switch(v.getId()){
		case R.id.VW_APP_DETAIL_CONTROL_BT_RECOMMEND: // recommendButton
			recommendApp();
			break;
		case R.id.VW_APP_DETAIL_CONTROL_BT_UPDATE: // updateButton
		case R.id.VW_APP_DETAIL_CONTROL_BT_DOWNLOAD: // downloadButton
			
			// Update and download share one path; this flag only changes the dialog wording and
			// the listener's behaviour.
			boolean isDownload = v.getId() == R.id.VW_APP_DETAIL_CONTROL_BT_DOWNLOAD;
			
			// Shows agreement dialog unless the stored agreement value is 3
			if(SystemUtil.isSktMember(getContext())) {
				AppRegistry.getSharedPrefManager();
				// Defaults to 0 when nothing is stored, so a member with no stored agreement value
				// sees the dialog.
				int agreeCount = SharedPrefManager.getSharedInt("SHAREKEY_TERMS_AGREE_ID", 0);
				Logger.formatLog("++ STAppControlView - nAgreeCnt[" + agreeCount + "]");
				if(agreeCount != 3) {
					page.showMsgAgreementDialog(page, new ToggleConfirmListener(this, isDownload), null);
					Logger.formatLog("-- return");
					return;
				}
			}
			
			// Lauches store
			executeAppStore(isDownload);
			break;
		case R.id.VW_APP_DETAIL_CONTROL_BT_OPEN: // openButton
			AppLauncher.launchAppByPackageName(page, appData.getPackageName(), null, 0);
			break;
		case R.id.VW_APP_DETAIL_CONTROL_BT_DELETE: // deleteButton
			Uri packageURI = Uri.parse("package:"+appData.getPackageName());
			// ACTION_DELETE with a package: URI opens the system uninstall prompt; NEW_TASK lets
			// it start as its own task.
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			page.startActivity(uninstallIntent);
			break;
		}
	}
	
	
}
