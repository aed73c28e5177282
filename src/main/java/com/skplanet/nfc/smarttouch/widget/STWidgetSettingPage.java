/*
 * Shows the pages stored under SHAREKEY_BASIC_MODE_LIST as a checkable list and sends the chosen
 * ones to the home-screen widget as a broadcast. startPushPage2 writes default mode, check and
 * app-info data to shared preferences when they are absent. It then parses the mode list twice:
 * into checkItems, the adapter's rows, and into pageItems, which hold the page ids, each placed at
 * its stored index. checkItems is then sorted by index so that a row's position lines up with its
 * pageItems slot. Item clicks toggle rows, up to the product of STWidgetMain's minimum cell
 * counts. Confirm turns the checked rows into three "/"-joined strings (page ids, indexes, icons),
 * broadcasts them and finishes.
 */
package com.skplanet.nfc.smarttouch.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.AllData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class STWidgetSettingPage extends STDetailPage implements AdapterView.OnItemClickListener {
	
	/**
	 * Bundles the stored mode list, check list, app info, profile name and app data for
	 * WidgetSettingAdapter; filled in startPushPage2.
	 */
	private AllData settingStore 						= null;
	/**
	 * Rows shown by the adapter and the holder of each row's check flag; replaced by a new list in
	 * sortingDataInfo, so anything holding the old reference sees the unsorted rows.
	 */
	private ArrayList<WizardEditData> checkItems		= null;
	/**
	 * Page entries placed at their stored index, so slot i describes the row whose index is i.
	 */
	private ArrayList<WidgetSettingData> pageItems		= null;
	private WidgetSettingAdapter listAdapter 			= null;
	private ListView listView 							= null;
	/**
	 * Fallback passed to getSharedJsonArray and overwritten with the seeded app-info text when
	 * that key is empty.
	 */
	private	String appInfoJson							= "";
	
	/**
	 * Default for SHAREKEY_BASIC_MODE_LIST in both parse methods and in the debug log.
	 */
	public static String defaultModeList = "";
	
	// default JSON
	private static Set<String> addDefaultCheck(Set<String> set, int id){
		// Produces a check entry whose fields are all null apart from index and init 0.
		return addCheckEntry2(set, id, null, null, null, null, null);
	}
	/**
	 * Serialises one page entry through WizardEditData.getAllData into the set; the set is a
	 * HashSet, so entry order is not kept and readers rely on the index field instead.
	 */
	private static Set<String> addPageEntry(Set<String> set, int icon, String title, String content, int id, int type){
		Logger.formatLog(">> STNFCWizardBasicView::settingDefaultData()");
		WizardEditData data = new WizardEditData();
		data.setIcon(icon);
		data.setTitle(title);
		data.setFeature(content);
		data.setIndex(id);
		data.setMode(type);
		set.add(data.getAllData());
		return set;
	}
	/**
	 * Like addPageEntry but for the per-page check data; init is always 0, and a null argument
	 * leaves that setting unset.
	 */
	private static Set<String> addCheckEntry2(Set<String> set, int id, String wifi, String bt, String sound, String alarm, String done){
		Logger.formatLog(">> STNFCWizardBasicView::settingDefaultCheckData()");
		WizardEditCheckData data = new WizardEditCheckData();
		data.setIndex(id);

		data.setInit(0);
		data.setWifi(wifi);
		data.setBluetooth(bt);
		data.setSound(sound);
		data.setAlarm(alarm);
		data.setAppStart(done);
		set.add(data.getAllData());
		return set;
	}
	
	/**
	 * Rebuilds pageItems from the stored mode list; each inner element gives icon at 0, title at 1
	 * and index at 3.
	 */
	private void insertWidgetSettingData(){
		Logger.formatLog(">> STWidgetSettingPage::insertWidgetSettingData()");
		
		pageItems.clear();
		
		try {
			//------------------------------------- parsing 과정 2
			AppRegistry.getSharedPrefManager();
			// Reads the same key and default as insertNfclEditData2, so both lists describe the
			// same entries.
			String strJsonDataInfo = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", defaultModeList);
	    	Logger.formatLog("++ m_strJsonDataInfo = "+strJsonDataInfo);
	    	
			JSONArray jarrList = new JSONArray(SystemUtil.convertEscapedNewlines(strJsonDataInfo));
			
			// Fills every slot with null first so that set() below can place entries in any order;
			// an index outside 0..length-1 throws IndexOutOfBoundsException, which the
			// JSONException catch does not handle.
			for (int index=0; index<jarrList.length(); index++) {
				pageItems.add(null);
			}
			
			for (int index=0; index<jarrList.length(); index++) {
				// Element 0 is the icon resource id and selects one of the four built-in pages, which
				// take a fixed title but keep their stored index. Any other icon keeps its own
				// title and index.
				JSONArray jarrEdit = new JSONArray(SystemUtil.convertEscapedNewlines(jarrList.getString(index)));
				if(Integer.parseInt(jarrEdit.getString(0)) == R.xml.sel_icn_2dep_obj_namecard){
					WidgetSettingData data = new WidgetSettingData();
					data.setIcon(R.xml.sel_icn_2dep_obj_namecard);
					data.setTitle(getResources().getString(R.string.page_title_mynamescape));
					data.setPageId(6);
					data.setIndex(Integer.parseInt(jarrEdit.getString(3)));
					pageItems.set(Integer.parseInt(jarrEdit.getString(3)), data);
				}else if(Integer.parseInt(jarrEdit.getString(0)) == R.xml.sel_icn_2dep_obj_appplay){
					WidgetSettingData data = new WidgetSettingData();
					data.setIcon(R.xml.sel_icn_2dep_obj_appplay);
					data.setTitle(getResources().getString(R.string.page_title_app));
					data.setPageId(7);
					data.setIndex(Integer.parseInt(jarrEdit.getString(3)));
					pageItems.set(Integer.parseInt(jarrEdit.getString(3)), data);
				}else if(Integer.parseInt(jarrEdit.getString(0)) == R.xml.sel_icn_2dep_obj_drive){
					WidgetSettingData data = new WidgetSettingData();
					data.setIcon(R.xml.sel_icn_2dep_obj_drive);
					data.setTitle(getResources().getString(R.string.page_nfcwl_tv_driving_mode_subtitle));
					data.setPageId(29);
					data.setIndex(Integer.parseInt(jarrEdit.getString(3)));
					pageItems.set(Integer.parseInt(jarrEdit.getString(3)), data);
				}else if(Integer.parseInt(jarrEdit.getString(0)) == R.xml.sel_icn_2dep_obj_sleep){
					WidgetSettingData data = new WidgetSettingData();
					data.setIcon(R.xml.sel_icn_2dep_obj_sleep);
					data.setTitle(getResources().getString(R.string.page_nfcwl_tv_sleep_mode_subtitle));
					data.setPageId(28);
					data.setIndex(Integer.parseInt(jarrEdit.getString(3)));
					pageItems.set(Integer.parseInt(jarrEdit.getString(3)), data);
				}else{
					WidgetSettingData data = new WidgetSettingData();
					data.setIcon(Integer.parseInt(jarrEdit.getString(0)));
					data.setTitle(jarrEdit.getString(1));
					data.setPageId(46);
					data.setIndex(Integer.parseInt(jarrEdit.getString(3)));
					pageItems.set(Integer.parseInt(jarrEdit.getString(3)), data);
				}
			}
			
		} catch (JSONException e) {
			// A malformed entry stops parsing, and the slots not yet reached stay null.
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts checked rows; used for the confirm button state and both selection limits.
	 */
	private int getCheckSize2(){
		Logger.formatLog(">> STWidgetSettingPage::getCheckSize()");
		int iTemp = 0;
		
		for(int index=0; index<checkItems.size(); index++){
			if(checkItems.get(index).isCheck()){
				iTemp++;
			}
		}
		
		return iTemp;
	}
	
	/**
	 * Returns the page ids of the checked rows, each prefixed with "/", in the order of the sorted
	 * rows. Example: rows with index 0 and 2 checked give "/0/2", which splits into "", "0", "2";
	 * indexes 0 and 2 match the default pages whose ids are 6 and 29, giving "/6/29".
	 */
	private String saveSettingListId(){
		Logger.formatLog(">> STWidgetSettingPage::saveSettingListId()");
		String strTemp = "";
		String strPageIds = "";
		String[] strArrIds = null;
		
		for(int index=0; index<checkItems.size(); index++){
			if(checkItems.get(index).isCheck()){
				strTemp += "/"+checkItems.get(index).getIndex();
			}
		}
		
		// Splitting a "/"-prefixed string yields an empty first element, so the loop below reads
		// from element 1; with nothing checked the split gives one empty element and no ids are
		// parsed.
		strArrIds = strTemp.split("/");
		ArrayList<Integer> aliTempIds = new ArrayList<Integer>();
		for(int index=0; index<strArrIds.length-1; index++){
			aliTempIds.add(Integer.parseInt(strArrIds[index+1]));
		}
		
		if(strArrIds != null && strArrIds.length>0){
			for(int index=0; index<aliTempIds.size(); index++){
				// Walks pageItems by the size of checkItems, which matches only because both lists
				// come from the same stored array.
				for(int temp=0; temp<checkItems.size(); temp++){
					if(aliTempIds.get(index) == pageItems.get(temp).getIndex()){
						strPageIds += "/"+pageItems.get(temp).getPageId();
					}
				}
			}
		}
		Logger.formatLog("++ strPageIds : "+strPageIds);
		
		return strPageIds;
	}
	
	/**
	 * Returns the checked rows' indexes as "/i/j", the same format setListCheck3 reads from
	 * WIDGET_PAGE_INDEX.
	 */
	private String saveSettingListIndex(){
		Logger.formatLog(">> STWidgetSettingPage::saveSettingListIndex()");
		String strTemp = "";
		
		for(int index=0; index<checkItems.size(); index++){
			if(checkItems.get(index).isCheck()){
				strTemp += "/"+checkItems.get(index).getIndex();
			}
		}
		Logger.formatLog("++ strIndex : "+strTemp);
		
		return strTemp;
	}
	
	/**
	 * Same order as saveSettingListId and saveSettingListIndex, so the three strings line up
	 * position by position.
	 */
	private String saveSettingListIcon(){
		Logger.formatLog(">> STWidgetSettingPage::saveSettingListIcon()");
		String strTemp = "";
		
		for(int index=0; index<checkItems.size(); index++){
			if(checkItems.get(index).isCheck()){
				strTemp += "/"+checkItems.get(index).getIcon();
			}
		}
		Logger.formatLog("++ strIcon : "+strTemp);
		
		return strTemp;
	}
	
	/**
	 * Marks as checked the rows whose index appears in WIDGET_PAGE_INDEX; for example "/1/3"
	 * checks the rows with index 1 and 3. A missing or empty value leaves every row unchecked.
	 */
	private void setListCheck3(){
		Logger.formatLog(">> STWidgetSettingPage::setListCheck()");
		AppRegistry.getSharedPrefManager();
		String strIndex = SharedPrefManager.getSharedString("WIDGET_PAGE_INDEX", "");
		
		if(strIndex == null || strIndex.equals("")){
			return;
		}
		
		String[] strArrIds = strIndex.split("/");
		ArrayList<Integer> aliTempIds = new ArrayList<Integer>();
		// This expects the same "/"-prefixed format as saveSettingListIndex. Skipping element 0
		// drops the empty string that comes before the first "/".
		for(int index=0; index<strArrIds.length-1; index++){
			aliTempIds.add(Integer.parseInt(strArrIds[index+1]));
		}
		
		if(strArrIds != null && strArrIds.length>0){
			for(int index=0; index<checkItems.size(); index++){
				if(aliTempIds.contains(checkItems.get(index).getIndex())){
					checkItems.get(index).setCheck(true);
				}
			}
		}else{
			Logger.formatLog("no page");
		}
	}
	
	// Nfc Field JSON 파싱
	private void insertNfclEditData2(){
		// Appends one WizardEditData per stored entry, taking icon, title, feature, index and mode
		// from elements 0 to 4, in stored order; sortingDataInfo reorders them afterwards.
		Logger.formatLog(">> STWidgetSettingPage::insertNfclEditData()");
		
		try {
			//------------------------------------- parsing 과정
			AppRegistry.getSharedPrefManager();
			String strJsonDataInfo = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", defaultModeList);
	    	Logger.formatLog("++ m_strJsonDataInfo = "+strJsonDataInfo);
	    	
			JSONArray jarrList = new JSONArray(SystemUtil.convertEscapedNewlines(strJsonDataInfo));
				for (int index=0; index<jarrList.length(); index++) {
					JSONArray jarrEdit = new JSONArray(SystemUtil.convertEscapedNewlines(jarrList.getString(index)));
					WizardEditData edit = new WizardEditData();
					edit.setIcon(Integer.parseInt(jarrEdit.getString(0)));
					edit.setTitle(jarrEdit.getString(1));
					edit.setFeature(jarrEdit.getString(2));
					edit.setIndex(Integer.parseInt(jarrEdit.getString(3)));
					edit.setMode(Integer.parseInt(jarrEdit.getString(4)));
					checkItems.add(edit);
			}
			
		} catch (JSONException e) {
			// On a parse error, rows already added are kept.
			e.printStackTrace();
		}
	}
	
	/**
	 * Orders rows by index with a nested scan: for each position p it collects the rows whose
	 * index equals p. Stored order 2,0,3,1 becomes 0,1,2,3. A row whose index is negative or not
	 * below the row count is dropped, and rows with a duplicate index are all kept.
	 */
	private void sortingDataInfo(){
		Logger.formatLog(">> STWidgetSettingPage::sortingDataInfo()");
		ArrayList<WizardEditData> aliTempData = new ArrayList<WizardEditData>();
		
		Logger.formatLog("m_alsitemsNfclEdit.size()="+checkItems.size());
		
		for(int index=0; index<checkItems.size(); index++){
			for(int temp=0; temp<checkItems.size(); temp++){
				if(checkItems.get(temp).getIndex() == index){
					aliTempData.add(checkItems.get(temp));
				}
			}
		}
		
		checkItems = aliTempData;
		Logger.formatLog(">> STWidgetSettingPage::111111 === "+checkItems);
	}

	/**
	 * Builds all state for the page; it must run after setContentView because it looks up views,
	 * and the adapter is built only after the rows are sorted.
	 */
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STWidgetSettingPage::init()");
		// 기본 초기화
		super.startPushPage2();
		
		// Fresh lists on every call, so a second call does not append to the old rows.
		if(checkItems != null) 	checkItems = null;
		if(pageItems != null)	pageItems = null;
		
		settingStore = new AllData();
		checkItems = new ArrayList<WizardEditData>();
		pageItems = new ArrayList<WidgetSettingData>();
		
		AppRegistry.getSharedPrefManager();
		// Default pages are written only once, guarded by this flag, so later edits to the stored
		// lists are not overwritten.
		if(! SharedPrefManager.getSharedBoolean("SHAREKEY_BASIC_MODE_LIST_FIRST", false)){
			Logger.formatLog(">> STWidgetSettingPage::insertNfclEditDefaultData()");
			Set<String> modeSet = new HashSet<String>();
			Set<String> modeCheckSet = new HashSet<String>();
			
			modeSet.clear();
			modeCheckSet.clear();
			
			// The four defaults take indexes 0 to 3 and modes 1 to 4; their index is what ties the
			// page, check and app-info entries together.
			modeSet = addPageEntry(modeSet, R.xml.sel_icn_2dep_obj_namecard, getResources().getString(R.string.page_nfcwb_category_namecard), "99", 0, 1);
			modeCheckSet = addDefaultCheck(modeCheckSet, 0);
			modeSet = addPageEntry(modeSet, R.xml.sel_icn_2dep_obj_appplay, getResources().getString(R.string.page_nfcwb_category_app), "99", 1, 2);
			modeCheckSet = addDefaultCheck(modeCheckSet, 1);
			modeSet = addPageEntry(modeSet, R.xml.sel_icn_2dep_obj_drive,  getResources().getString(R.string.page_nfcwb_category_driving_mode), "18000406", 2, 3);
			// The app-start value depends on whether SystemUtil.getApplicationName2 finds a name
			// for the given package.
			modeCheckSet = addCheckEntry2(modeCheckSet, 2, "0", "1", "2", null, !StringUtil.isNull(SystemUtil.getApplicationName2(getApplicationContext(), "com.skt.skaf.l001mtm091"))? "T map/com.skt.skaf.l001mtm091/null/2" : "스마트터치/com.skplanet.nfc.smarttouch/0000315953");
			modeSet = addPageEntry(modeSet, R.xml.sel_icn_2dep_obj_sleep,  getResources().getString(R.string.page_nfcwb_category_sleeping_mode), "130406", 3, 4);
			modeCheckSet = addCheckEntry2(modeCheckSet, 3, null, "1", "2", "0/00/00", null);
			
			AppRegistry.getSharedPrefManager();
			// Set.toString wraps the entries in brackets, separated by commas; both parse methods
			// read this back as the outer JSONArray.
			SharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_LIST", modeSet.toString());
			
			AppRegistry.getSharedPrefManager();
			SharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", modeCheckSet.toString());
			AppRegistry.getSharedPrefManager();
			// The flag is set only after both lists have been written.
			SharedPrefManager.setSharedBoolean("SHAREKEY_BASIC_MODE_LIST_FIRST", true);
		}
		
		insertNfclEditData2();
		
		AppRegistry.getSharedPrefManager();
		JSONArray jArry = SharedPrefManager.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", appInfoJson);

		// App info is written only when nothing is stored under SHAREKEY_NFC_ALL_MODE_APP_INFO.
		if (jArry == null || "".equals(jArry.toString()))
		{
			try {
				// app info 저장
				Logger.formatLog(">> STWidgetSettingPage::saveAppInfoSetting()");
				Set<String> appInfoSet = new HashSet<String>();
				
				appInfoSet.clear();
				
				// One entry per default page index, 0 to 3; the index is formatted as a string by
				// %s.
				appInfoSet.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치", "com.skplanet.nfc.smarttouch", "0000315953", 0));
				appInfoSet.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치", "com.skplanet.nfc.smarttouch", "0000315953", 1));
				
				// The entry for index 2 uses the detected app when it has a name, and otherwise
				// the same values as the other entries.
				String strAppName = SystemUtil.getApplicationName2(this, "com.skt.skaf.l001mtm091");
				if(!StringUtil.isNull(strAppName))
					appInfoSet.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", strAppName, "com.skt.skaf.l001mtm091", null, 2));
				else
					appInfoSet.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치", "com.skplanet.nfc.smarttouch", "0000315953", 2));
				
				appInfoSet.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치", "com.skplanet.nfc.smarttouch", "0000315953", 3));
				
				appInfoJson = appInfoSet.toString();
				AppRegistry.getSharedPrefManager();
				SharedPrefManager.setSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", appInfoSet.toString());
				
				// The parsed array is discarded; this line only raises JSONException, caught
				// below, when the saved text is not valid JSON.
				new JSONArray(SystemUtil.convertEscapedNewlines(appInfoJson));
			} catch (JSONException e){
				e.printStackTrace();
			}
		}
		
		((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_setting_list, listView, true);
		// Looked up after inflating the list layout.
		listView = ((ListView)findViewById(R.id.WIDGET_LIST_LV_CONTENT));
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		AppRegistry.getSharedPrefManager();
		Logger.log(">> STWidgetSettingPage::init(ctx) -- "+SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", defaultModeList));
		AppRegistry.getSharedPrefManager();
		Logger.log(">> STWidgetSettingPage::init(ctx) -- "+SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", ""));
		
		// Fills pageItems; it runs before sortingDataInfo, which relies on the same index values
		// to line rows up with slots.
		insertWidgetSettingData();
		
		// 설정된 데이터를 이용해서, 데이터를 위젯설정에 맞게 정렬한다.
		sortingDataInfo();
		
		// 설정을 위해 필요한 데이터를 색인한다.
		AppRegistry.getSharedPrefManager();
		// The store gets the raw stored strings, not the parsed lists.
		settingStore.setEditData(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", ""));
		AppRegistry.getSharedPrefManager();
		settingStore.setEditCheckData(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", ""));
		AppRegistry.getSharedPrefManager();
		// A null default here, unlike the appInfoJson default used above.
		settingStore.setPackageData(SharedPrefManager.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", null));
		settingStore.setName(AppRegistry.getProfileManager().getName());
		settingStore.setClassName(AppRegistry.getProfileManager().getTwitter());
		AppRegistry.getSharedPrefManager();
		settingStore.setAppData(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "default"));
		
		// 위젯에 이미 추가된 페이지를 체크 상태로 표시한다.
		setListCheck3();
		// With no page checked the confirm button starts disabled and gets the btn_ty02_act
		// background.
		if(getCheckSize2() > 0){
			findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setEnabled(true);
		}else{
			findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setEnabled(false);
			findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setBackgroundResource(R.drawable.btn_ty02_act);
		}
		if(listAdapter != null) listAdapter = null;
		// Built after sortingDataInfo, so the adapter holds the sorted list that onItemClick
		// indexes by position.
		listAdapter = new WidgetSettingAdapter(this, checkItems, settingStore, pageItems);
		listView.setAdapter(listAdapter);
	}

	/**
	 * Registers this page for both buttons; clicks reach onClick.
	 */
	@Override
	public final void installEvent2() {
		// 이벤트 리스너를 부착한다.
		findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setOnClickListener(this);
		findViewById(R.id.WIDGET_LIST_BTN_CANCEL).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STWidgetSettingPage::setDetailTitle()");
		// Sets the title text in the header view provided by STDetailPage.
		titleView.setText(getString(R.string.title_text_widget_setting));
	}
	
	@Override
	public final String toString() {
		return "";
	}

	@Override
	public void onClick(View v) {	
		Logger.formatLog(">> STWidgetSettingPage::onClick()");
		switch (v.getId()) {
			case R.id.WIDGET_LIST_BTN_CONFIRM:
				//-----------------------------------------------------------
				int getMaxCount = STWidgetMain.minWidthCells * STWidgetMain.minHeightCells;
				if(getCheckSize2() > getMaxCount){
					logTopActivity("최대 "+getMaxCount+"개까지 선택이 가능합니다.");
					break;
				}
				
				// The three strings are built from the same checked rows in the same order.
				String strPageId = saveSettingListId(); // 페이지ID
				String strPageIndex = saveSettingListIndex(); //INDEX
				String strPageIcon = saveSettingListIcon();
				
				Intent intentWidget = new Intent("smarttouch.appwidget.action.ACTION_BTN_ADD_PAGES");
				intentWidget.putExtra("INTENT_PAGE_IDS", strPageId);
				intentWidget.putExtra("INTENT_PAGE_IDX", strPageIndex);
				intentWidget.putExtra("INTENT_PAGE_ICN", strPageIcon);
				// With no break, control falls through to the cancel case, so the page finishes,
				// and then to default, which passes the click to STDetailPage.
				sendBroadcast(intentWidget);
				//-----------------------------------------------------------
			case R.id.WIDGET_LIST_BTN_CANCEL : 
				// Cancel also falls through to default and reaches super.onClick.
				finish();
			default : super.onClick(v); break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STWidgetSettingPage::onCreate()");
		// Sets AppRegistry up again when it reports an exit, before any shared-preference access.
		if (AppRegistry.isExit()) AppRegistry.init(getApplicationContext());
		pageId = PAGEID_WIDGET_SETTING;
		
		// The content view is set before super.onCreate and startPushPage2, which look up views in
		// it.
		setContentView(R.layout.widget_setting_list);
		
		super.onCreate(savedInstanceState);

		// Any exception thrown during setup is logged, and the page stays open with whatever state
		// was built before the failure.
		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Only logs and delegates to STDetailPage, as do the other lifecycle callbacks below.
	 */
	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STWidgetSettingPage::onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.formatLog(">> STWidgetSettingPage::onItemClick()");
		// position is used directly on checkItems, which is valid because the adapter was given
		// this same sorted list.
		WizardEditData data = checkItems.get(position);
		int getMaxCount = STWidgetMain.minWidthCells * STWidgetMain.minHeightCells;
		
		// A new check is refused once the count has reached the cell product, which matches the
		// limit applied on confirm.
		if(!data.isCheck() && getCheckSize2() >= getMaxCount){
			logTopActivity("최대 "+getMaxCount+"개까지 선택이 가능합니다.");
		}else{
			// Toggles the row and redraws the list so the adapter shows the new check state.
			data.setCheck(!data.isCheck());
			listAdapter.notifyDataSetChanged();
			
			if(getCheckSize2() > 0){
				findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setEnabled(true);
				// Restores the enabled background, the counterpart to btn_ty02_act set at start
				// when nothing was checked.
				findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setBackgroundResource(R.xml.sel_btn_ty02);
			}else{
				findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setEnabled(false);
			}
		}
		
	}

	/**
	 * Logs and delegates only.
	 */
	@Override
	protected void onPause() {
		Logger.formatLog(">> STWidgetSettingPage::onPause()");
		super.onPause();
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STWidgetSettingPage::onRestart()");
		super.onRestart();
	}

	/**
	 * Logs and delegates only; the list is not rebuilt on resume, so rows keep the check states
	 * set since onCreate.
	 */
	@Override
	protected void onResume() {
		Logger.formatLog(">> STWidgetSettingPage::onResume()");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STWidgetSettingPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STWidgetSettingPage::onStop()");
		super.onStop();
	}
}
