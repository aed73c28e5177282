/*
 * Lets the user choose which of a fixed set of coded feature rows belong to one wizard mode, then
 * writes that choice back to shared preferences. onCreate runs startPushPage2, which builds the
 * rows, checks the codes already stored for the mode and binds them to a LivingEditAdapter;
 * onResume then loads the installed-app list and finds the mode's stored app in it. On confirm,
 * codes checked now but not stored before go to a job dialog whose listener saves later; with
 * none, saveSettingList2 saves at once and the mode page is pushed. onActivityResult passes picked
 * phone numbers, e-mail addresses and ringtones into that dialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ContactManager;
import com.skplanet.nfc.smarttouch.common.cache.GlobalsManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.nativedata.ContactSource;
import com.skplanet.nfc.smarttouch.common.nativedata.NativeData;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationListData;
import com.skplanet.nfc.smarttouch.a.l.card.CardEntryData;
import com.skplanet.nfc.smarttouch.a.l.card.CardKind;
import com.skplanet.nfc.smarttouch.a.l.card.CardPhoneData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.living.LivingEditAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Detail page that registers itself as click listener for its confirm and cancel buttons; nfcMode
 * picks the per-mode preference keys (28 to 31, plus 46, which reads the basic-mode list), while
 * modeIndex picks the matching entry inside the shared JSON lists.
 */
public class STNFCWizardLivingEditPage extends STDetailPage {

	/**
	 * One row per feature code, filled by insertNfclEditData; the check flags on these rows are
	 * the live edit state read at confirm and save time.
	 */
	private ArrayList<WizardEditData> featureList 	= null;
	/**
	 * Installed apps as cached by GlobalsManager, or loaded directly when the cache returns null;
	 * set in onResume, so it is null until the page first resumes.
	 */
	List<InstalledAppEntryData> appList 			= null;
	/**
	 * Adapter created in startPushPage2 over featureList and the mode's app name.
	 */
	LivingEditAdapter featureAdapter 				= null;

	private ListView listView 			= null;
	/**
	 * Mode number from the intent extra; selects which per-mode preference keys are read and
	 * written. Stays -1 until startPushPage2 runs.
	 */
	int nfcMode 						= -1;
	/**
	 * Index of this mode's entry; compared with element 3 of basic-mode-list and app-info entries
	 * and with element 0 of check-list entries.
	 */
	private int modeIndex 				= -1;
	/**
	 * Position in appList of the package stored for this mode, found in onResume; keeps its
	 * earlier value (initially -1) when no installed package matches.
	 */
	int selectedAppIndex 				= -1;

	private ContactManager serviceLocator = null;
	
	/**
	 * Feature codes stored for the mode before editing, set by setListCheck2; stays null when no
	 * stored code string is found.
	 */
	private String[] endFeatures 		= null;
	/**
	 * Codes that were checked at the moment confirm was pressed.
	 */
	private String[] selectedFeatures 	= null;
	/**
	 * Codes checked at confirm that were not among endFeatures; these are the ones handed to the
	 * job dialog, and saveSettingList2 passes this field, not its own argument, to
	 * saveUpdateCheckDataList.
	 */
	String[] addFeatures 				= null;
	
	/**
	 * The dialog opened for added features; onActivityResult casts it to JobDialog to hand it
	 * contact, e-mail and ringtone results, so those results assume it was opened first.
	 */
	BaseDialog optionDialog				= null;
	/**
	 * Numbers of the last picked contact, kept so the list-dialog listeners can read the one the
	 * user taps.
	 */
	String[] phoneNumbers;

	@Override
	public final void onChangeError(ErrorData errorData) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onChangeError()");
		
	}

	@Override
	public final void onChangeImage3(ImageData imageData) {
		
	}

	@Override
	public final String toString() {
		return "";
	}

	/**
	 * Despite its name, this handler copies store PIDs onto cached installed apps: for each cached
	 * item, the first entry in the incoming list with the same package name gives its PID. Data of
	 * any other type is ignored.
	 */
	@Override
	public final void onAppRemoved(BaseData oChangedData) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onChangeData()");
		if (oChangedData instanceof ApplicationListData) {
			GlobalsManager appCache = AppRegistry.getGlobalsManager();
			ArrayList<ApplicationData> list = ((ApplicationListData) oChangedData).getApplications();
			// Outer loop walks the cache, inner loop the incoming list; the break stops at the
			// first matching package, so later duplicates in the list are skipped.
			for (int i = 0; i < appCache.getItems().size(); i++) {
				
				for(ApplicationData spa : list) {
					PackageInfo packageInfo = appCache.getItems().get(i).getPackageInfo();
					String strPID = spa.getPid();
					String pkgName = spa.getPackageName();
					if( pkgName.equals(packageInfo.packageName) ) {
						Logger.formatLog("++ strPID=" + strPID);
						Logger.formatLog("++ pkgName=" + packageInfo.packageName);
						// A PID that StringUtil.isNull rejects is stored as null rather than as
						// the raw string.
						if(StringUtil.isNull(strPID)) strPID = null;
						appCache.getItems().get(i).setPid(strPID);
						break;
					}
				}
			}
			return;
		}
	}

	/**
	 * Builds the page: reads mode and index from the intent, styles the list, fills the feature
	 * rows, marks the stored ones and binds the adapter.
	 */
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardLivingEditPage::init()");
		
		super.startPushPage2();

		Intent pageIntent = getIntent();
		Bundle bundle = pageIntent.getExtras();

		// getExtras is dereferenced directly, so the launching intent must carry extras; a missing
		// key reads as 0.
		nfcMode = bundle.getInt("BUNDLE_KEY_NFCL_MODE");
		modeIndex = bundle.getInt("BUNDLE_KEY_MODE_INDEX");
		Logger.formatLog("++ m_nTagType=" + nfcMode);
		Logger.formatLog("++ m_nSelectedIdx=" + modeIndex);

		listView = (ListView) findViewById(R.id.PAGE_NFCL_EDIT_LV_CONTENT);

		// set line between ui contents
		Drawable lineDrawable = getResources().getDrawable( R.drawable.list_dotline );
		// The cast requires list_dotline to be a bitmap drawable; tiling it on X repeats the
		// dotted image across the full divider width.
		BitmapDrawable lineBitmapDrawable = (BitmapDrawable) lineDrawable;
		lineBitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
		listView.setDivider( lineBitmapDrawable );

		featureList = new ArrayList<WizardEditData>();
		insertNfclEditData();
		
		TextView textView = (TextView) findViewById(R.id.PAGE_DETAIL_COMMON_IV_MAIN_TITLE);
		textView.setText(getString(R.string.title_text_list_edit));
		
		// Must follow insertNfclEditData, since it checks rows that must already exist, and
		// precede the adapter, so the adapter starts with the check flags set.
		setListCheck2();

		// Add Array List & Set Adapter
		featureAdapter = new LivingEditAdapter(this, featureList, getSelectedAppName(), 0);
		listView.setAdapter(featureAdapter);

		serviceLocator = AppRegistry.getContactManager();
		
	}

	/**
	 * Rebuilds featureList with one row per code from 00 to 23 in code order; clearing first keeps
	 * repeated calls from duplicating rows. Code 05 is only added below Lollipop, so on newer
	 * devices there are 23 rows and positions no longer equal codes: position 5 holds code 06. The
	 * other methods match rows by getFeatureJoined, not by position.
	 */
	private void insertNfclEditData() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::insertNfclEditData()");
		
		featureList.clear();

		WizardEditData editData0 = new WizardEditData();
		editData0.setIcon(R.xml.sel_icn_slist_wifi);
		editData0.setTitle(getResources().getString(R.string.page_nfcwl_tv_wifi));
		editData0.setFeature("00");
		featureList.add(editData0);

		WizardEditData editData1 = new WizardEditData();
		editData1.setIcon(R.xml.sel_icn_slist_wifi_join);
		editData1.setTitle(getResources().getString(R.string.page_nfcwl_tv_wificonn));
		editData1.setFeature("01");
		featureList.add(editData1);

		WizardEditData editData2 = new WizardEditData();
		editData2.setIcon(R.xml.sel_icn_slist_hotspot);
		editData2.setTitle(getResources().getString(R.string.page_nfcwl_tv_wifihotspotonoff));
		editData2.setFeature("02");
		featureList.add(editData2);

		WizardEditData editData3 = new WizardEditData();
		editData3.setIcon(R.xml.sel_icn_slist_hotspot_join);
		editData3.setTitle(getResources().getString(R.string.page_nfcwl_tv_wifihotspot));
		editData3.setFeature("03");
		featureList.add(editData3);

		WizardEditData editData4 = new WizardEditData();
		editData4.setIcon(R.xml.sel_icn_slist_bluetooth);
		editData4.setTitle(getResources().getString(R.string.page_nfcwl_tv_bluetooth));
		editData4.setFeature("04");
		featureList.add(editData4);

		// Because code 05 has no row from Lollipop on, a stored 05 finds nothing to check there.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
			WizardEditData editData5 = new WizardEditData();
			editData5.setIcon(R.xml.sel_icn_slist_3glte);
			editData5.setTitle(getResources().getString(R.string.page_nfcwl_tv_mobiledata));
			editData5.setFeature("05");
			featureList.add(editData5);
		}

		WizardEditData editData6 = new WizardEditData();
		editData6.setIcon(R.xml.sel_icn_slist_sound);
		editData6.setTitle(getResources().getString(R.string.page_nfcwl_tv_sound));
		editData6.setFeature("06");
		featureList.add(editData6);

		WizardEditData editData7 = new WizardEditData();
		editData7.setIcon(R.xml.sel_icn_slist_bell);
		editData7.setTitle(getResources().getString(R.string.page_nfcwl_tv_bellsetting));
		editData7.setFeature("07");
		featureList.add(editData7);

		WizardEditData editData8 = new WizardEditData();
		editData8.setIcon(R.xml.sel_icn_slist_bellvolm);
		editData8.setTitle(getResources().getString(R.string.page_nfcwl_tv_bellvolm));
		editData8.setFeature("08");
		featureList.add(editData8);

		WizardEditData editData9 = new WizardEditData();
		editData9.setIcon(R.xml.sel_icn_slist_vibrate);
		editData9.setTitle(getResources().getString(R.string.page_nfcwl_tv_bellandvibration));
		editData9.setFeature("09");
		featureList.add(editData9);

		WizardEditData editData10 = new WizardEditData();
		editData10.setIcon(R.xml.sel_icn_slist_mediavolm);
		editData10.setTitle(getResources().getString(R.string.page_nfcwl_tv_mediafilevolm));
		editData10.setFeature("10");
		featureList.add(editData10);

		WizardEditData editData11 = new WizardEditData();
		editData11.setIcon(R.xml.sel_icn_slist_alimvolm);
		editData11.setTitle(getResources().getString(R.string.page_nfcwl_tv_alarmvolm));
		editData11.setFeature("11");
		featureList.add(editData11);

		WizardEditData editData12 = new WizardEditData();
		editData12.setIcon(R.xml.sel_icn_slist_systemvolm);
		editData12.setTitle(getResources().getString(R.string.page_nfcwl_tv_sysvolm));
		editData12.setFeature("12");
		featureList.add(editData12);

		WizardEditData editData13 = new WizardEditData();
		editData13.setIcon(R.xml.sel_icn_slist_alim1);
		editData13.setTitle(getResources().getString(R.string.page_nfcwl_tv_alarm));
		editData13.setFeature("13");
		featureList.add(editData13);

		WizardEditData editData14 = new WizardEditData();
		editData14.setIcon(R.xml.sel_icn_slist_timer);
		editData14.setTitle(getResources().getString(R.string.page_nfcwl_tv_timer));
		editData14.setFeature("14");
		featureList.add(editData14);

		WizardEditData editData15 = new WizardEditData();
		editData15.setIcon(R.xml.sel_icn_slist_bright);
		editData15.setTitle(getResources().getString(R.string.page_nfcwl_tv_displaysetting));
		editData15.setFeature("15");
		featureList.add(editData15);

		WizardEditData editData16 = new WizardEditData();
		editData16.setIcon(R.xml.sel_icn_slist_display);
		editData16.setTitle(getResources().getString(R.string.page_nfcwl_tv_displaytimesetting));
		editData16.setFeature("16");
		featureList.add(editData16);

		WizardEditData editData17 = new WizardEditData();
		editData17.setIcon(R.xml.sel_icn_slist_rotate);
		editData17.setTitle(getResources().getString(R.string.page_nfcwl_tv_displayautorotate));
		editData17.setFeature("17");
		featureList.add(editData17);

		// Code 18 is the app row; saveSettingList2 builds the stored app info alongside this code.
		WizardEditData editData18 = new WizardEditData();
		editData18.setIcon(R.xml.sel_icn_slist_appplay);
		editData18.setTitle(getResources().getString(R.string.page_nfcwl_tv_app));
		editData18.setFeature("18");
		featureList.add(editData18);

		WizardEditData editData19 = new WizardEditData();
		editData19.setIcon(R.xml.sel_icn_slist_sms);
		editData19.setTitle(getResources().getString(R.string.page_nfcwl_tv_sms));
		editData19.setFeature("19");
		featureList.add(editData19);

		WizardEditData editData20 = new WizardEditData();
		editData20.setIcon(R.xml.sel_icn_slist_email);
		editData20.setTitle(getResources().getString(R.string.page_nfcwl_tv_email));
		editData20.setFeature("20");
		featureList.add(editData20);

		WizardEditData editData21 = new WizardEditData();
		editData21.setIcon(R.xml.sel_icn_slist_url);
		editData21.setTitle(getResources().getString(R.string.page_nfcwl_tv_urluri));
		editData21.setFeature("21");
		featureList.add(editData21);

		WizardEditData editData22 = new WizardEditData();
		editData22.setIcon(R.xml.sel_icn_slist_call);
		editData22.setTitle(getResources().getString(R.string.page_nfcwl_tv_call));
		editData22.setFeature("22");
		featureList.add(editData22);

		WizardEditData editData23 = new WizardEditData();
		editData23.setIcon(R.xml.sel_icn_slist_calendar);
		editData23.setTitle(getResources().getString(R.string.page_nfcwl_tv_calendarevent));
		editData23.setFeature("23");
		featureList.add(editData23);
		
	}

	/**
	 * Sets the subtitle and icon for the mode and checks the rows whose codes are stored for it.
	 * The code string comes from the mode's own feature key (with a built-in default), but a
	 * basic-mode-list entry whose element 3 equals modeIndex overrides it with its element 2. The
	 * resulting parts become endFeatures.
	 */
	private void setListCheck2() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::setListCheck()");
		String strPageIds = "";
		
		SharedPrefManager sp = AppRegistry.getSharedPrefManager();

		TextView tvSubTitle = null;
		View ivIcon = null;

		CharSequence csTitle = "";

		// Modes 28 to 31 use fixed subtitles, icons and default code strings; 46 takes title and
		// icon from the basic-mode list and falls back to the sleep-mode feature key.
		switch(nfcMode) {
			case 28:
		        tvSubTitle = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
		        csTitle = getString(R.string.page_nfcwl_tv_sleep_mode_subtitle_edit2);
		        tvSubTitle.setText(csTitle);

		        ivIcon = findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
		        ivIcon.setBackgroundResource(R.drawable.icn_2dep_obj_sleep_blue);
		        
		        strPageIds = sp.getSharedString("SHAREKEY_NFC_SLEEP_MODE_FEATURE", "13/04/06");
		        
		        break;
			case 29:
		        tvSubTitle = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
		        csTitle = getString(R.string.page_nfcwl_tv_driving_mode_subtitle_edit2);
		        tvSubTitle.setText(csTitle);

		        ivIcon = findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
		        ivIcon.setBackgroundResource(R.drawable.icn_2dep_obj_drive_blue);

		        strPageIds = sp.getSharedString("SHAREKEY_NFC_DRIVE_MODE_FEATURE", "18/00/04/06");
		        
		        break;
			case 30:
		        tvSubTitle = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
		        csTitle = getString(R.string.page_nfcwl_tv_office_mode_subtitle_edit);
		        tvSubTitle.setText(csTitle);

		        ivIcon = findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
		        ivIcon.setBackgroundResource(R.drawable.main_icon_contact_nor);

		        strPageIds = sp.getSharedString("SHAREKEY_NFC_OFFICE_MODE_FEATURE", "18/00/06");
		        
		        break;
			case 31:
		        tvSubTitle = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
		        csTitle = getString(R.string.page_nfcwl_tv_meeting_mode_subtitle_edit);
		        tvSubTitle.setText(csTitle);

		        ivIcon = findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
		        ivIcon.setBackgroundResource(R.drawable.main_icon_contact_nor);

		        strPageIds = sp.getSharedString("SHAREKEY_NFC_MEETING_MODE_FEATURE", "18/00/06");
		        
		        break;
			// Basic-mode-list entries are JSON arrays stored as strings: element 0 an icon
			// resource id, 1 a title, 2 the code string, 3 the mode index, and 4 a mode as written
			// by saveBasicModeList. This loop does not break, so the last matching entry sets the
			// header.
			case 46:
		        String strBasicList4 = sp.getSharedString("SHAREKEY_BASIC_MODE_LIST", "");

				try {
					JSONArray jArray = new JSONArray(SystemUtil.convertEscapedNewlines(strBasicList4));
					JSONArray jTmpArray = null;
					for(int i = 0; i < jArray.length(); i++) {
						jTmpArray = new JSONArray(SystemUtil.convertEscapedNewlines(jArray.getString(i)));
						if(modeIndex == Integer.parseInt(jTmpArray.getString(3)) ) {
							
							 // 기본동작 - 동작모드
							tvSubTitle = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
							csTitle = jTmpArray.getString(1);
							tvSubTitle.setText(csTitle);

					        ivIcon = findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
					        // Element 0 is parsed as a drawable resource id; a non-numeric value
					        // throws NumberFormatException out of this method.
					        ivIcon.setBackgroundResource(Integer.parseInt(jTmpArray.getString(0)));
						}
					}
				} catch(JSONException e) {
			        // A malformed list only logs the stack trace; subtitle and icon then keep what
			        // the layout gives them.
			        e.printStackTrace();
			    }
		        
		        strPageIds = sp.getSharedString("SHAREKEY_NFC_SLEEP_MODE_FEATURE", "13/04/06");

		        break;
		default:
			break;
		}
		
		// FeatureList
		JSONArray jArray = sp.getSharedJsonArray("SHAREKEY_BASIC_MODE_LIST", "");
		Logger.formatLog("++ strPageIds000=" + jArray);
		
		try {
			for(int i = 0; i < jArray.length(); i++) {
				JSONArray jTmpArray = new JSONArray(SystemUtil.convertEscapedNewlines(jArray.getString(i)));
				// Here the first match wins and the loop stops; the entry string is parsed twice,
				// once to test element 3 and once to read element 2.
				if(modeIndex == Integer.parseInt(jTmpArray.getString(3)) ) {
					JSONArray jArray2 = new JSONArray(SystemUtil.convertEscapedNewlines(jArray.getString(i)));
					strPageIds = jArray2.getString(2);
					break;
				}
			}
		} catch(JSONException e) {
	        e.printStackTrace();
	    }
		
		Logger.formatLog("++ strPageIds=" + strPageIds);

		// When no code string was found, endFeatures stays null and no row is checked.
		if (!StringUtil.isNull(strPageIds)) {
			WizardEditData p3Data = new WizardEditData();
			p3Data.setFeature(strPageIds);
			// Each part is compared with every row's code, so for parts 13, 04 and 06 the rows
			// with those codes become checked whatever their position; a part with no row checks
			// nothing.
			endFeatures = p3Data.getFeatureParts();

			for (int i = 0; i < featureList.size(); i++) {
			    for (int j = 0; j < endFeatures.length; j++) {
			    	if(endFeatures[j].equals(featureList.get(i).getFeatureJoined())) {
			    		featureList.get(i).setCheck(true);
					 }
			    }
			 }
		}
		else {
			Logger.formatLog("-- return");
		}
	}
	
	/**
	 * Returns the display name of the app stored for this mode, shown by the adapter. The per-mode
	 * app key (modes 28 to 31) gives element 0, but an all-mode app-info entry whose element 3
	 * equals modeIndex replaces it; that loop does not break, so the last match wins. Mode 46 has
	 * no per-mode key and relies only on that list. With nothing found or an unreadable element 0,
	 * the built-in app name literal is returned.
	 */
	private String getSelectedAppName() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::getSelectedAppName()");
		
		SharedPrefManager sp = AppRegistry.getSharedPrefManager();
		JSONArray jInfo = null;

		try {
			// 각 모드 어플리케이션 설정 정보 획득
			switch(nfcMode) {
				case 28:
					jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_SLEEP_MODE_APP", STNFCWizardLivingRootPage.defaultAppList);
					break;
				case 29:
					jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_DRIVE_MODE_APP", STNFCWizardLivingRootPage.driveDefaultAppList);
					break;
				case 30:
					jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_OFFICE_MODE_APP", STNFCWizardLivingRootPage.officeDefaultAppList);
					break;
				case 31:
					jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_MEETING_MODE_APP", STNFCWizardLivingRootPage.defaultAppList);
					break;
				default:
					break;
			}
			
			// App-info entries hold name, package, PID and mode index in elements 0 to 3, as
			// written by saveSettingList2.
			JSONArray jAppInfo = sp.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", STNFCWizardLivingRootPage.defaultAppList);
			JSONArray jTmpArray = null;
			for(int i = 0; i < jAppInfo.length(); i++) {
				jTmpArray = new JSONArray(SystemUtil.convertEscapedNewlines(jAppInfo.getString(i)));
				if(modeIndex == Integer.parseInt(jTmpArray.getString(3)) ) {
					jInfo = new JSONArray(SystemUtil.convertEscapedNewlines(jAppInfo.getString(i)));
				}
			}
			
		} catch(JSONException e) {
			// A parse failure part way keeps whatever jInfo already held, so the per-mode value
			// can still be returned.
			Logger.logException(e);
		}
		
		if (jInfo != null) {
			try {
				return jInfo.getString(0);
			} catch (JSONException oException) {
				Logger.logException(oException);
			}
		}

		return "스마트터치";
	}

	/**
	 * Reads the current mode's app key (the meeting-mode key for any other mode), and returns
	 * element 1, the package name.
	 */
	private String getSelectedPkgName() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::getSelectedPkgName()");
		
		SharedPrefManager sp = AppRegistry.getSharedPrefManager();
		JSONArray jInfo = null;
		
		// The all-mode app-info list is not consulted here, unlike getSelectedAppName, so name and
		// package can come from different sources for the same mode.
		switch(nfcMode) {
			case 28:
				jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_SLEEP_MODE_APP", STNFCWizardLivingRootPage.defaultAppList);
				break;
			case 29:
				jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_DRIVE_MODE_APP", STNFCWizardLivingRootPage.driveDefaultAppList);
				break;
			case 30:
				jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_OFFICE_MODE_APP", STNFCWizardLivingRootPage.officeDefaultAppList);
				break;
			default:
				jInfo = sp.getSharedJsonArray("SHAREKEY_NFC_MEETING_MODE_APP", STNFCWizardLivingRootPage.defaultAppList);
				break;
		}

		if (jInfo != null) {
			try {
				return jInfo.getString(1);
			} catch (JSONException oException) {
				Logger.logException(oException);
			}
		}

		// Fallback when element 1 is missing or unreadable: this app's own package name.
		return "com.skplanet.nfc.smarttouch";
	}

	/**
	 * Wires both footer buttons to onClick; called from onCreate right after startPushPage2.
	 */
	@Override
	public final void installEvent2() {
		findViewById(R.id.PAGE_NFCL_EDIT_BTN_CONFIRM).setOnClickListener(this);
		findViewById(R.id.PAGE_NFCL_EDIT_BTN_CANCEL).setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onClick()");
		// Clicks are handled only when isEnableClickEvent(1000) returns true; otherwise the click
		// is just logged.
		if (isEnableClickEvent(1000)) {
			switch (view.getId()) {
				case R.id.PAGE_NFCL_EDIT_BTN_CONFIRM: {
					// dnewFeature first collects every checked code, then loses those already
					// stored, leaving only the additions.
					ArrayList<String> dnewFeature = new ArrayList<String>();

					for (int i = 0; i < featureList.size(); i++) {
						if (featureList.get(i).isCheck()) {
							dnewFeature.add(featureList.get(i).getFeatureJoined());
						}
					}

					selectedFeatures = dnewFeature.toArray(new String[dnewFeature.size()]);

					for(int i = 0; i < selectedFeatures.length; i++) {
						Logger.formatLog(">> m_endFeature --- " + selectedFeatures[i]);
					}

					// Example: endFeatures {13, 04} and checked {04, 18} leave addFeatures {18}.
					// endFeatures is dereferenced here, so setListCheck2 must have found a stored
					// code string.
					for (int i = 0; i < endFeatures.length; i++) {
						for (int j = 0; j < selectedFeatures.length; j++) {
							if (endFeatures[i].equals(selectedFeatures[j])) {
								// remove(Object) drops the first equal string; each code appears
								// on one row only, so one removal per match suffices.
								dnewFeature.remove(selectedFeatures[j]);
							}
						}
					}
					
					addFeatures = dnewFeature.toArray(new String[dnewFeature.size()]);
					
					for(int i = 0; i < addFeatures.length; i++) {
						Logger.formatLog(">> m_addFeature --- " + addFeatures[i]);
					}
					
					// With nothing added there is nothing to configure, so the rows are saved
					// straight away and the mode page is pushed for nfcMode.
					if( addFeatures.length == 0 ) {
						saveSettingList2(false, null, null);
						
						AppRegistry.getPageManager().pushPage(this, nfcMode);
					} else {
						// The dialog gets the added codes, the installed apps and modeIndex;
						// LivingEditSaveClickListener then drives the save. The reference is kept
						// so onActivityResult can fill in picked values.
						optionDialog = showJobDialog(this, "작업설정", addFeatures, appList, modeIndex, false, new LivingEditSaveClickListener(this));
					}
					break;
				}
				case R.id.PAGE_NFCL_EDIT_BTN_CANCEL: {
					AppRegistry.getPageManager().popPage();
					break;
				}
				default: {
					break;
				}
			}// switch(view.getId()) {
			// The base handler runs after this page's own handling for each click that passed the
			// check above.
			super.onClick(view);
		} else {
			Logger.formatLog("-- return");
		}
	}

	/**
	 * Persists the checked rows for the mode. Each checked code is appended to one string with no
	 * separator (checked 04 and 18 give 0418), which goes to the basic-mode list and the mode's
	 * feature key; a checked code 18 also builds the app info JSON. bUpdateCheck also updates the
	 * check list; features is only searched for 18.
	 */
	void saveSettingList2(boolean bUpdateCheck, WizardEditCheckData checkData, String[] features) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::saveSettingList()");

		String strPageIds = "";
		JSONArray jArray = null;
		boolean isCreateApp  = false;
		
		for (int i = 0; i < featureList.size(); i++) {
			// Defaults rebuilt on every row: the built-in app name, this package, a fixed PID
			// string and modeIndex; they are replaced only when the row is code 18.
			String strAppInfo = String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치", "com.skplanet.nfc.smarttouch", "YOUR_STORE_PID", Integer.valueOf(modeIndex));
			String strAllAppInfo = String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치", "com.skplanet.nfc.smarttouch", "YOUR_STORE_PID", Integer.valueOf(modeIndex));

			// isCreateApp ends true when any element of features is 18, since the loop stops at
			// the first hit; with features null it is false and the checkData branch below is not
			// taken.
			if (features != null) {
				for (int j = 0; j < features.length; j++) {
					isCreateApp = "18".equals(features[j]) ? true : false;
					if( isCreateApp ) break;
				}
			} else {
				isCreateApp = false;
			}
			if (featureList.get(i).isCheck()) {
				String temp = featureList.get(i).getFeatureJoined();
				// Among the two-digit codes only 18 is contained in the string 18, so this selects
				// the app row.
				if ("18".contains(temp)) {
					Logger.formatLog(">> STNFCWizardLivingEditPage::m_nSelectedApp() --- " + selectedAppIndex);
					// Three sources for the app, in order: the app at selectedAppIndex when one is
					// known and no new 18 was added; otherwise the all-mode app-info entry for
					// modeIndex; otherwise, when 18 was just added, the dialog's app-start value.
					if( selectedAppIndex != -1 && !isCreateApp ) {
						String strAppName = String.valueOf(appList.get(selectedAppIndex).getPackageInfo().applicationInfo.loadLabel(getPackageManager()));
						String strAppPkgName = appList.get(selectedAppIndex).getPackageInfo().packageName;
						String strPID = appList.get(selectedAppIndex).getPid();
						Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + strAllAppInfo);
						// The per-mode form has three elements (name, package, PID); the all-mode
						// form appends modeIndex as element 3.
						strAppInfo = "[\"" + strAppName + "\", \"" + strAppPkgName + "\", \"" + strPID + "\"]";
						strAllAppInfo = "[\"" + strAppName + "\", \"" + strAppPkgName + "\", \"" + strPID + "\", \"" + modeIndex + "\"]";
						Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + strAllAppInfo);
					} else if( !isCreateApp ) {
						SharedPrefManager sp = AppRegistry.getSharedPrefManager();
						JSONArray jAppInfo0 = sp.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", STNFCWizardLivingRootPage.defaultAppList);
						Logger.formatLog(">> STNFCWizardLivingEditPage::5555 === " + modeIndex);
						Logger.formatLog(">> STNFCWizardLivingEditPage::5555 === " + jAppInfo0);
						// No break on match, so the last entry for modeIndex is used; a parse
						// error stops the scan and keeps the defaults or an earlier match.
						for(int m = 0; m < jAppInfo0.length(); m++) {
							try {
								jArray = new JSONArray(SystemUtil.convertEscapedNewlines(jAppInfo0.getString(m)));
								Logger.formatLog(">> STNFCWizardLivingEditPage::tttttttttt === " + jArray.toString());
								if(modeIndex == Integer.parseInt(jArray.getString(3)) ) {
									strAppInfo = "[\"" + jArray.getString(0) + "\", \"" + jArray.getString(1) + "\", \"" + jArray.getString(2) + "\"]";
									strAllAppInfo = "[\"" + jArray.getString(0) + "\", \"" + jArray.getString(1) + "\", \"" + jArray.getString(2) + "\", \"" + modeIndex + "\"]";
								}
						    } catch(JSONException e) {
						        e.printStackTrace();
						        break;
						    }
						}
					} else {
						// getAppStart is split on slashes into at most three parts, name, package
						// and PID, so the value must hold at least two slashes.
						String[] strsAppInfo = checkData.getAppStart().split("/", 3);
						strAppInfo = "[\"" + strsAppInfo[0] + "\", \"" + strsAppInfo[1] + "\", \"" + strsAppInfo[2] + "\"]";
						strAllAppInfo = "[\"" + strsAppInfo[0] + "\", \"" + strsAppInfo[1] + "\", \"" + strsAppInfo[2] + "\", \"" + modeIndex + "\"]";
						Logger.formatLog(">> STNFCWizardLivingEditPage::222() --- " + strAllAppInfo);
					}
					Logger.formatLog("++ strJsonAppInfo= " + strAppInfo);
					Logger.formatLog("++ strJsonAllAppInfo= " + strAllAppInfo);

					try {
						// JSON parsing
						jArray = new JSONArray(SystemUtil.convertEscapedNewlines(strAppInfo));
						new JSONArray(SystemUtil.convertEscapedNewlines(strAllAppInfo));
					} catch (JSONException e) {
						Logger.logException(e);
					}
				}
				// Codes are appended back to back; nothing is added between them.
				strPageIds = strPageIds.concat(temp);

				// A newly added app row also replaces the mode's entry in the all-mode app-info
				// list. Entries go into a HashSet, the match is removed and the new string added,
				// and the set's toString, such as [a, b], is stored as the JSON array text, so
				// entry order is not kept.
				if( isCreateApp && "18".equals(temp) ) {
					try {
						Set<String> addAppInfoSet = new HashSet<String>();
						SharedPrefManager sp = AppRegistry.getSharedPrefManager();
						JSONArray jAppInfo0 = sp.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", "");
						Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + jAppInfo0);
						
						for(int k = 0; k < jAppInfo0.length(); k++) {
							addAppInfoSet.add(SystemUtil.convertEscapedNewlines(jAppInfo0.get(k).toString()));
						}
						
						for(int k = 0; k < jAppInfo0.length(); k++) {
							JSONArray jArray2 = new JSONArray(SystemUtil.convertEscapedNewlines(jAppInfo0.getString(k)));
							if(modeIndex == Integer.parseInt(jArray2.getString(3)) ) {
								
								Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + addAppInfoSet);
								addAppInfoSet.remove(SystemUtil.convertEscapedNewlines(jArray2.toString()));
								Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + addAppInfoSet);
								addAppInfoSet.add(SystemUtil.convertEscapedNewlines(strAllAppInfo));
								Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + addAppInfoSet);
								
								SharedPrefManager sp4 = AppRegistry.getSharedPrefManager();
								// Written once per matching entry; with no entry for modeIndex the
								// list is left unchanged.
								sp4.setSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", addAppInfoSet.toString());
								Logger.log(">> STNFCWizardLivingEditPage::111() --- " + sp4.getSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", "asd"));
							}
						}
				    } catch(JSONException e) {
				        e.printStackTrace();
				    }
					
				}
			}// if (featureList.get(i).isCheck()) { 
		}// for (int i = 0; i < featureList.size(); i++) {

		Logger.formatLog("++ strPageIds : " + strPageIds);

		// Shared에 저장된 정보를 갱신한다.
		saveBasicModeList(strPageIds);
		
		// 업데이트 체크박스 리스트 쉐어드에 저장
		if(bUpdateCheck) {
			// Passes the addFeatures field set in onClick, not this method's features argument.
			saveUpdateCheckDataList(addFeatures, checkData);
		}
		
		SharedPrefManager sp = AppRegistry.getSharedPrefManager();
		// Modes 28 to 31 store both the code string and jArray under their own keys; mode 46
		// writes only the code string, to the sleep-mode feature key. jArray is the last array
		// this method parsed, or null when none was.
		switch(nfcMode) {
			case 28:
				sp.setSharedString("SHAREKEY_NFC_SLEEP_MODE_FEATURE", strPageIds);
				sp.setSharedJsonArray("SHAREKEY_NFC_SLEEP_MODE_APP", jArray);
				
				break;
			case 29:
				sp.setSharedString("SHAREKEY_NFC_DRIVE_MODE_FEATURE", strPageIds);
				sp.setSharedJsonArray("SHAREKEY_NFC_DRIVE_MODE_APP", jArray);
				
				break;
			case 30:
				sp.setSharedString("SHAREKEY_NFC_OFFICE_MODE_FEATURE", strPageIds);
				sp.setSharedJsonArray("SHAREKEY_NFC_OFFICE_MODE_APP", jArray);
				
				break;
			case 31:
				sp.setSharedString("SHAREKEY_NFC_MEETING_MODE_FEATURE", strPageIds);
				sp.setSharedJsonArray("SHAREKEY_NFC_MEETING_MODE_APP", jArray);

				break;
			case 46:
				sp.setSharedString("SHAREKEY_NFC_SLEEP_MODE_FEATURE", strPageIds);
				
				break;
			default:
				break;
		}
		Logger.log(">> STNFCWizardLivingEditPage::111 --- " + sp.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", ""));
	}
	
	/**
	 * Updates this mode's entry in the check list. Entries are JSON arrays whose element 0 is the
	 * mode index and elements 2 to 25 hold one value per feature code 00 to 23, so a code's value
	 * sits at element code + 2 (code 18, app start, is element 20). The entry is rebuilt from
	 * stored values, each added code then takes its value from checkData, and the set is written
	 * back.
	 */
	private void saveUpdateCheckDataList(String[] addFeature, WizardEditCheckData checkData) {
		SharedPrefManager sp = AppRegistry.getSharedPrefManager();
		String strUpdateCheckList = sp.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "");
		Set<String> addAppInfoSet = new HashSet<String>();
		
		
		// checkData is dereferenced before anything is read, so it must be non-null whenever this
		// method is called.
		Logger.formatLog(">> saveUpdateCheckDataList AllData === " + checkData.getAllData());

		try {
			JSONArray jArrayTmp = new JSONArray(SystemUtil.convertEscapedNewlines(strUpdateCheckList));
			JSONArray jArrayTmp2 = null;
			
			for(int k = 0; k < jArrayTmp.length(); k++) {
				addAppInfoSet.add(jArrayTmp.getString(k));
			}
			
			for(int i = 0; i < jArrayTmp.length(); i++) {
				jArrayTmp2 = new JSONArray(SystemUtil.convertEscapedNewlines(jArrayTmp.getString(i)));
				// Only the first entry for modeIndex is updated; the break below ends the scan.
				// With no entry nothing is written.
				if(modeIndex == Integer.parseInt(jArrayTmp2.getString(0)) ) {
					WizardEditCheckData data = new WizardEditCheckData();
					data.setIndex(modeIndex);
					data.setInit(1);
					
					data.setWifi(jArrayTmp2.getString(2));
					data.setWifiConn(jArrayTmp2.getString(3));
					data.setHotspotOnOff(jArrayTmp2.getString(4));
					data.setHotspot(jArrayTmp2.getString(5));
					data.setBluetooth(jArrayTmp2.getString(6));
					data.setMobileData(jArrayTmp2.getString(7));
					
					data.setSound(jArrayTmp2.getString(8));
					data.setBellSetting(jArrayTmp2.getString(9));
					data.setBellVolm(jArrayTmp2.getString(10));
					data.setBellandVibration(jArrayTmp2.getString(11));
					data.setMediafileVolm(jArrayTmp2.getString(12));
					data.setAlarmVolm(jArrayTmp2.getString(13));
					data.setSysVolm(jArrayTmp2.getString(14));
					
					data.setAlarm(jArrayTmp2.getString(15));
					data.setTimer(jArrayTmp2.getString(16));
					
					data.setDisplaySetting(jArrayTmp2.getString(17));
					data.setDisplayTimeSetting(jArrayTmp2.getString(18));
					data.setDisplayAutoRotate(jArrayTmp2.getString(19));
					data.setAppStart(jArrayTmp2.getString(20));
					data.setSms(jArrayTmp2.getString(21));
					data.setEmail(jArrayTmp2.getString(22));
					data.setUrluri(jArrayTmp2.getString(23));
					data.setCall(jArrayTmp2.getString(24));
					data.setCalendar(jArrayTmp2.getString(25));
					
					
					Logger.formatLog(">> saveUpdateCheckDataList test1 === " + addAppInfoSet.toString());
					Logger.formatLog(">> saveUpdateCheckDataList test2 === " + jArrayTmp2.toString());
					// The old entry string is removed so its rebuilt form replaces it rather than
					// sitting beside it.
					addAppInfoSet.remove(jArrayTmp2.toString());
					Logger.formatLog(">> saveUpdateCheckDataList test3 === " + addAppInfoSet.toString());
					
					for(int j = 0; j < addFeature.length; j++) {
						Logger.formatLog(">> saveUpdateCheckDataList _addFeature === " + addFeature[j]);
					}
					
					for(int j = 0; j < addFeature.length; j++) {
						// Codes are parsed as numbers, so leading zeros drop: 05 becomes 5 and
						// selects setMobileData. A code outside 0 to 23 matches no case and
						// changes nothing.
						int _addFeatures = Integer.parseInt(addFeature[j]);
						switch(_addFeatures){
							case 0 : data.setWifi(checkData.getWifi());break;
							case 1 : data.setWifiConn(checkData.getWifiConn());break;
							case 2 : data.setHotspotOnOff(checkData.getHotspotOnOff());break;
							case 3 : data.setHotspot(checkData.getHotspot());break;
							case 4 : data.setBluetooth(checkData.getBluetooth());break;
							case 5 : data.setMobileData(checkData.getMobileData());break;
							
							case 6 : data.setSound(checkData.getSound());break;
							case 7 : data.setBellSetting(checkData.getBellSetting());break;
							case 8 : data.setBellVolm(checkData.getBellVolm());break;
							case 9 : data.setBellandVibration(checkData.getBellandVibration());break;
							case 10 : data.setMediafileVolm(checkData.getMediafileVolm());break;
							case 11 : data.setAlarmVolm(checkData.getAlarmVolm());break;
							case 12 : data.setSysVolm(checkData.getSysVolm());break;
							
							case 13 : data.setAlarm(checkData.getAlarm());break;
							case 14 : data.setTimer(checkData.getTimer());break;
							
							case 15 : data.setDisplaySetting(checkData.getDisplaySetting());break;
							case 16 : data.setDisplayTimeSetting(checkData.getDisplayTimeSetting());break;
							case 17 : data.setDisplayAutoRotate(checkData.getDisplayAutoRotate());break;
							case 18 : data.setAppStart(checkData.getAppStart());break;
							case 19 : data.setSms(checkData.getSms());break;
							case 20 : data.setEmail(checkData.getEmail());break;
							case 21 : data.setUrluri(checkData.getUrluri());break;
							case 22 : data.setCall(checkData.getCall());break;
							case 23 : data.setCalendar(checkData.getCalendar());break;
							default : break;
						}
					}
					
					addAppInfoSet.add(data.getAllData());
					Logger.formatLog(">> saveUpdateCheckDataList alldata === " + data.getAllData());
					
					SharedPrefManager sp4 = AppRegistry.getSharedPrefManager();
					// Saved as the set's toString, like the other lists, so entry order is not
					// preserved.
					sp4.setSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", addAppInfoSet.toString());
					
					break;
				}
			}
			
		} catch( JSONException ex ) {
			// A malformed list is only logged and nothing is saved.
			ex.printStackTrace();
		}
		
		
	}
	
	/**
	 * Replaces this mode's basic-mode-list entry with one that keeps its icon, title, index and
	 * mode (elements 0, 1, 3 and 4) and takes the new code string. Only the first matching entry
	 * is replaced; with none, or on a parse error, nothing is saved.
	 */
	private void saveBasicModeList(String strSelectedFeature) {
		SharedPrefManager sp = AppRegistry.getSharedPrefManager();
		String strBasicList = sp.getSharedString("SHAREKEY_BASIC_MODE_LIST", "");
		Set<String> addAppInfoSet = new HashSet<String>();

		try {
			JSONArray jArrayTmp = new JSONArray(SystemUtil.convertEscapedNewlines(strBasicList));
			JSONArray jArrayTmp2 = null;
			
			for(int k = 0; k < jArrayTmp.length(); k++) {
				addAppInfoSet.add(SystemUtil.convertEscapedNewlines(jArrayTmp.getString(k)));
			}
			
			for(int i = 0; i < jArrayTmp.length(); i++) {
				jArrayTmp2 = new JSONArray(SystemUtil.convertEscapedNewlines(jArrayTmp.getString(i)));
				if(modeIndex == Integer.parseInt(jArrayTmp2.getString(3)) ) {
					
					addAppInfoSet.remove(SystemUtil.convertEscapedNewlines(jArrayTmp2.toString()));
					
					WizardEditData editData1 = new WizardEditData();
					// Icon, index and mode are parsed from strings; a non-numeric value throws
					// NumberFormatException, which the JSONException handler below does not cover.
					editData1.setIcon(Integer.parseInt(jArrayTmp2.getString(0)));
					editData1.setTitle(jArrayTmp2.getString(1));
					editData1.setFeature(strSelectedFeature);
					editData1.setIndex(Integer.parseInt(jArrayTmp2.getString(3)));
					editData1.setMode(Integer.parseInt(jArrayTmp2.getString(4)));
					addAppInfoSet.add(editData1.getAllData());
					
					SharedPrefManager sp4 = AppRegistry.getSharedPrefManager();
					sp4.setSharedString("SHAREKEY_BASIC_MODE_LIST", addAppInfoSet.toString());
					break;
				}
			}
			
		} catch(JSONException e) {
	        e.printStackTrace();
	    }
	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::setDetailTitle()");
		
		// Sets the text of the title view provided by the base page.
		titleView.setText(getString(R.string.title_text_nfc02));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onCreate()");
		
		// pageId and the layout are set before super.onCreate, and the page is then built from
		// that layout.
		pageId = PAGEID_NFCWL_EDIT_MODE;

		setContentView(R.layout.page_shown_nfcwizard_living_edit);

		super.onCreate(savedInstanceState);

		try {
			startPushPage2();
			installEvent2();
		} catch (Exception oException) {
			// An exception from either build step is logged and swallowed, leaving the page as far
			// as it got.
			Logger.logException(oException);
		}

	}

	/**
	 * Routes picker results into optionDialog: 1 and 2 fill the primary and secondary phone, 3 the
	 * e-mail, 4 the ringtone. onRequestPermissionsResult starts the contact picker with its own
	 * request code, so a permission request code reappears here as the pick result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onActivityResult()");
		Logger.formatLog("++ requestCode=" + requestCode);
		Logger.formatLog("++ resultCode=" + resultCode);
		
		switch(requestCode) {
			case 1:
				if(resultCode == Activity.RESULT_OK && data != null) {
					Uri contactData = data.getData();
					
					ContactSource source = (ContactSource)ContactManager.getProviderService(ContactSource.class);
					// The picked contact URI is resolved to a contact id, then only its phone
					// cards are fetched.
					long contactId = source.getContactEntry(contactData).getContactId();
					Logger.formatLog("++ contactId=" + contactId);
					
					NativeData oNativeData = (NativeData)ContactManager.getProviderService(NativeData.class);
					ArrayList<CardEntryData> arrCards = oNativeData.getCardEntriesForContact(contactId, new CardKind[] {CardKind.PHONE});
	
					int cnt = 0;
					String strNumber = "";
					// Only the first card's phones are read; a null list gives zero numbers, while
					// a non-null list must hold at least one card.
					if (arrCards != null) {
						cnt = arrCards.get(0).getPhoneList().size();
					}
					Logger.formatLog("++ Phone Size= " + cnt);
					
					phoneNumbers = new String[cnt];
					for(int i = 0; i < cnt; i++) {
						CardPhoneData phone = arrCards.get(0).getPhoneList().get(i);
						strNumber = phone.getNumber();
						phoneNumbers[i] = strNumber;
						
						Logger.formatLog("++ Phone Number["+ i +"] = [" + phoneNumbers[i] + "]");
					}
					
					// More than one number opens a chooser whose listener reads phoneNumbers;
					// exactly one is set directly; none sets the primary phone to an empty string.
					if(cnt > 1) showMsgListDialog(this, getResources().getString(R.string.page_nfcwb_popup_phonenum_choice), phoneNumbers, null, firstPhoneClickListener);
					else if(cnt == 1) ((JobDialog)optionDialog).setPrimaryPhone(phoneNumbers[0]);
					else ((JobDialog)optionDialog).setPrimaryPhone("");
				}
				break;
			case 2: 
				if(resultCode == Activity.RESULT_OK && data != null) {
					Uri contactData = data.getData();
					
					ContactSource source = (ContactSource)ContactManager.getProviderService(ContactSource.class);
					long contactId = source.getContactEntry(contactData).getContactId();
					
					NativeData oNativeData = (NativeData)ContactManager.getProviderService(NativeData.class);
					ArrayList<CardEntryData> arrCards = oNativeData.getCardEntriesForContact(contactId, new CardKind[] {CardKind.PHONE});
					
					int cnt = 0;
					String strNumber = "";
					if (arrCards != null) {
						cnt = arrCards.get(0).getPhoneList().size();
					}
					Logger.formatLog("++ Phone Size= " + cnt);

					phoneNumbers = new String[cnt];
					for(int i = 0; i < cnt; i++) {
						CardPhoneData phone = arrCards.get(0).getPhoneList().get(i);
						strNumber = phone.getNumber();
						phoneNumbers[i] = strNumber;
						
						Logger.formatLog("++ Phone Number["+ i +"] = [" + phoneNumbers[i] + "]");
					}
					
					// Same as request 1, but the result goes to the secondary phone through
					// secondPhoneClickListener.
					if(cnt > 1) showMsgListDialog(this, getResources().getString(R.string.page_nfcwb_popup_phonenum_choice), phoneNumbers, null, secondPhoneClickListener);
					else if(cnt == 1) ((JobDialog)optionDialog).setSecondaryPhone(phoneNumbers[0]);
					else ((JobDialog)optionDialog).setSecondaryPhone("");
				}
				break;
			case 3:
				if(resultCode == Activity.RESULT_OK) {
					Uri contactData = data.getData();
					String strEmail = "";
					Cursor cursor = null;
					if (contactData != null) {
						try { 
							// Queries the picked row for contact id, name and address; index 2 is
							// the DATA1 column, the address itself.
							cursor = getContentResolver().query( contactData, new String[] { 
										ContactsContract.CommonDataKinds.Email.CONTACT_ID, 
										ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, 
										ContactsContract.CommonDataKinds.Email.DATA1 }, 
							null, null, null ); 
							if (cursor != null && cursor.moveToFirst()) { 
								strEmail = cursor.getString(2);
							} 
						} finally { 
							// The cursor is closed even if the query or read throws.
							if (cursor != null) { 
								cursor.close(); 
							} 
						} 
					}
					
					((JobDialog)optionDialog).setEmail(strEmail);
				}
				break;
			case 4: 
				if(resultCode == Activity.RESULT_OK && data != null) {
					// The picker returns the chosen ringtone URI as an extra; both it and the
					// tone's title must be non-null before the dialog is updated.
					Uri strURI = (Uri)data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					Ringtone ring = RingtoneManager.getRingtone(getApplicationContext(), strURI); 
					String toneName = ring.getTitle(getApplicationContext());
					if(strURI != null && toneName != null) ((JobDialog)optionDialog).setRingtone(strURI, toneName);
				}
				break;
			default:
				break;
		}
		
		// The base class also sees every result, after this page has handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onDestroy()");
		
		super.onDestroy();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onRequestPermissionsResult()");
		Logger.formatLog("++ requestCode=" + requestCode);
		
		// Only the first grant result is checked; on grant the contact picker starts with the same
		// request code, so its result returns to onActivityResult under it. A denial does nothing.
		if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
			AppLauncher.startContactPick(this, requestCode);
		}
	}
	
	@Override
    protected void onPause() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onPause()");
		
        super.onPause();
        
    }
	
	@Override
    public void onRestart() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onRestart()");
		
	        super.onRestart();
    }
	
	/**
	 * Reloads appList on each resume and looks up the mode's stored package in it again, so
	 * selectedAppIndex follows the current list; if the package is no longer found, the earlier
	 * index is kept.
	 */
	@Override
    protected void onResume() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onResume()");
		
	        super.onResume();
	        
	        GlobalsManager appCache = AppRegistry.getGlobalsManager();
	        appList = appCache.getItems();
	        // Falls back to querying installed apps directly when the cache returns null.
	        if( appList == null ) appList = InstalledAppManager.getInstalledApps(getApplicationContext());
	        
	        String selectedAppPkgName = getSelectedPkgName();
	        Logger.formatLog("++ strSelectedPkgName= " + selectedAppPkgName);
	        
	        if(!StringUtil.isNull(selectedAppPkgName)) {
				int cnt = appList.size();
				for(int i = 0; i < cnt; i++) {
					// First match wins; packages are compared by exact name.
					if(selectedAppPkgName.equals(appList.get(i).getPackageInfo().packageName)) {
						selectedAppIndex = i;
						break;
					}
				}
		    }
    }
	
	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onStart()");
		
		super.onStart();
	}
	
	@Override
    protected void onStop() {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onStop()");
		
	        super.onStop();
    }

	// Dialog listeners
	private final DialogInterface.OnClickListener dialogClickListener = new LivingEditAppChoiceListener(this);
	/**
	 * Chooser listener used when a request-2 contact has several numbers.
	 */
	private AdapterView.OnItemClickListener secondPhoneClickListener = new LivingEditItemSelectListener(this);
	/**
	 * Chooser listener used when a request-1 contact has several numbers.
	 */
	private AdapterView.OnItemClickListener firstPhoneClickListener = new LivingEditItemRemoveListener(this);
}
