/*
 * Keeps two parallel, index-ordered lists of per-mode check settings and per-mode app package
 * info, loaded lazily from shared preferences and written back as strings. insertSlot and
 * removeSlot load both lists on first use, change them together, renumber each entry's index to
 * its position and save the package list. The entries removed last are held in temp fields so
 * insertSlot can put them back. Saving turns each entry into a string with getAllData, gathers the
 * strings in a HashSet and stores the set's toString text under a fixed key; loading parses that
 * text as a JSON array of JSON arrays and sorts by index, since the set keeps no order.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.model.WizardPackageData;

public final class SharedPrefChangerManager {
	/**
	 * The check and package lists are kept parallel: after a load and sort, position i in each
	 * holds the entry whose index is i. insertSlot and removeSlot rely on both lists having the
	 * same length.
	 */
	private ArrayList<WizardEditData> slotHistory = new ArrayList<WizardEditData>();											// NFC 슬롯 정보 객체 - 추가삭제
	private ArrayList<WizardEditCheckData> checkDataList = new ArrayList<WizardEditCheckData>();					// 모드 체크 정보 객체		- 추가삭제
	private ArrayList<WizardPackageData> packageDataList = new ArrayList<WizardPackageData>();						// iO 셋팅 정보 객체			- 추가삭제

	/**
	 * The backups are assigned only by removeSlot, which points them at the live list objects
	 * themselves, and they are emptied by clearAll.
	 */
	private ArrayList<WizardEditData> slotBackup = new ArrayList<WizardEditData>();											// NFC 슬롯 백업용  - 삭제
	private ArrayList<WizardEditCheckData> checkDataBackup = new ArrayList<WizardEditCheckData>();					// 모드 체크 정보 객체 백업용  - 삭제
	private ArrayList<WizardPackageData> packageDataBackup = new ArrayList<WizardPackageData>();						// iO 셋팅 정보 객체 백업용  - 삭제

	/**
	 * checkDataTemp and packageDataTemp hold the entries last taken out by removeSlot, and
	 * insertSlot puts those same objects back.
	 */
	private WizardEditData slotTemp = new WizardEditData();																	// NFC 슬롯 정보 객체 임시- 추가삭제
	private WizardEditCheckData checkDataTemp = new WizardEditCheckData();											// 모드 체크 정보 객체임시 - 추가삭제
	private WizardPackageData packageDataTemp = new WizardPackageData();												// iO 셋팅 정보 객체 임시 - 추가삭제

	/**
	 * Created on the first getInstance call and kept until release sets it to null.
	 */
	private static SharedPrefChangerManager instance;
	/**
	 * Overwritten on every getInstance call, even when the instance already exists.
	 */
	private static Context context = null;




	/**
	 * 초기화
	 */
	public static void init() {
		// Only logs; it neither creates the instance nor loads any data.
		Logger.log(">> STSharedPrefChangerManager::init()");

	}




	/**
	 * 싱글톤 객체 리턴
	 * @param context
	 */
	public static SharedPrefChangerManager getInstance(Context context) {
		Logger.log(">> STSharedPrefChangerManager::getInstance(ctx)");
		// The context is replaced before the null check, so the latest caller's context is always
		// the one held.
		SharedPrefChangerManager.context = context;

		if (instance == null) {
			instance = new SharedPrefChangerManager();
		}

		return instance;
	}




	/**
	 * After this, the next getInstance builds a fresh object with empty lists, so data is reloaded
	 * from preferences on first use; the static context is left as it was.
	 */
	public static void release(){
		Logger.log(">> STSharedPrefChangerManager::exit()");
		Logger.log(">> STSharedPrefChangerManager::release()");

		if(instance != null){
			instance = null;
		}
	}




	/**
	 * 임시로 보관한 데이터를 지정한 위치에 다시 삽입한다.
	 * @param editMode
	 */
	public final void insertSlot(int editMode) {
		// Loading happens only while a list is empty, because the load methods append to the
		// current list instead of replacing it.
		if(checkDataList.isEmpty())  loadCheckDataList();
		if(packageDataList.isEmpty()) loadPackageDataList();

		// If either list is still empty after loading, nothing is inserted and nothing is saved.
		if((checkDataList.size() > 0) && (packageDataList.size() > 0)) {
				// editMode must lie between 0 and the list size, or add throws
				// IndexOutOfBoundsException. For example, with 3 entries and editMode 1, the temp
				// entry takes position 1 and the old entries 1 and 2 move to 2 and 3.
				checkDataList.add(editMode, checkDataTemp);
				packageDataList.add(editMode, packageDataTemp);

				// Every index is rewritten to match its position, so in the example above the
				// indices become 0, 1, 2, 3. packageDataList must be at least as long as
				// checkDataList here.
				for(int i = 0; i < checkDataList.size(); i++) {
					checkDataList.get(i).setIndex(i);
					packageDataList.get(i).setIndex(i);
				}

				savePackageData();
		 }
	}




	/**
	 * 지정한 슬롯을 삭제하고 삭제한 데이터를 임시로 보관한다.
	 * @param data
	 */
	public final void removeSlot(WizardEditData data) {
		// pos must be a valid position in both lists, or the get calls below throw
		// IndexOutOfBoundsException.
		int pos = data.getIndex();

		if(checkDataList.isEmpty())  loadCheckDataList();
		if(packageDataList.isEmpty()) loadPackageDataList();

		if((checkDataList.size() > 0) && (packageDataList.size() > 0)) {
			checkDataBackup = checkDataList;
			packageDataBackup = packageDataList;

			// The removed entries are kept so that a later insertSlot can put them back at any
			// position.
			checkDataTemp = checkDataList.get(pos);
			packageDataTemp = packageDataList.get(pos);

			// Removing shifts later entries down one place, so renumbering starts at pos. For
			// example, when 4 entries lose position 1, the old entries 2 and 3 become 1 and 2,
			// while entry 0 keeps its index.
			checkDataList.remove(pos);
			packageDataList.remove(pos);

			// 삭제 후 재정렬
			for(int i = pos; i < checkDataList.size(); i++) {
				checkDataList.get(i).setIndex(i);
				packageDataList.get(i).setIndex(i);
			}

			savePackageData();
		}
	}




	/**
	 *  Data 초기화
	 */
	public final void clearAll() {
		// With the lists emptied, the next insertSlot or removeSlot reloads both lists from
		// preferences.
		slotHistory.clear();
		checkDataList.clear();
		packageDataList.clear();

		slotBackup.clear();
		checkDataBackup.clear();
		packageDataBackup.clear();

		// The temp objects are reset in place by init and are not replaced.
		slotTemp.init();
		checkDataTemp.init();
		packageDataTemp.init();
	}



	/**
	 * NFC 모드 정보 저장.
	 *
	 */
	public final void saveCheckData() {
		Logger.log(">> STNFCWizardPackageData::setSharedPrefCheckData()");
		// A HashSet drops entries whose strings are identical and keeps no order, so the stored
		// text is not in index order and loading has to sort it.
		Set<String> data2 = new HashSet<String>();

		Logger.log(">> STNFCWizardPackageData::setSharedPrefCheckData() --- " + checkDataList);

		for(int i=0; i<checkDataList.size(); i++) {
			// Each entry is copied field by field into a fresh object, and only the fields set
			// below reach the saved string.
			WizardEditCheckData temp2 = new WizardEditCheckData();

			temp2.setIndex(checkDataList.get(i).getIndex());
			temp2.setInit(checkDataList.get(i).getInit());
			temp2.setWifi(checkDataList.get(i).getWifi());
			temp2.setWifiConn(checkDataList.get(i).getWifiConn());
			temp2.setHotspotOnOff(checkDataList.get(i).getHotspotOnOff());		// 핫스팟 on/off
			temp2.setHotspot(checkDataList.get(i).getHotspot());					// 핫스팟 설정
			temp2.setBluetooth(checkDataList.get(i).getBluetooth());
			temp2.setMobileData(checkDataList.get(i).getMobileData());
			temp2.setSound(checkDataList.get(i).getSound());
			temp2.setBellSetting(checkDataList.get(i).getBellSetting());
			temp2.setBellVolm(checkDataList.get(i).getBellVolm());
			temp2.setBellandVibration(checkDataList.get(i).getBellandVibration());
			temp2.setMediafileVolm(checkDataList.get(i).getMediafileVolm());
			temp2.setAlarmVolm(checkDataList.get(i).getAlarmVolm());
			temp2.setSysVolm(checkDataList.get(i).getSysVolm());
			temp2.setAlarm(checkDataList.get(i).getAlarm());
			temp2.setTimer(checkDataList.get(i).getTimer());
			temp2.setDisplaySetting(checkDataList.get(i).getDisplaySetting());
			temp2.setDisplayTimeSetting(checkDataList.get(i).getDisplayTimeSetting());
			temp2.setDisplayAutoRotate(checkDataList.get(i).getDisplayAutoRotate());
			temp2.setAppStart(checkDataList.get(i).getAppStart());
			temp2.setSms(checkDataList.get(i).getSms());
			temp2.setEmail(checkDataList.get(i).getEmail());
			temp2.setUrluri(checkDataList.get(i).getUrluri());
			temp2.setCall(checkDataList.get(i).getCall());
			temp2.setCalendar(checkDataList.get(i).getCalendar());

			String test2 = temp2.getAllData();
			data2.add(test2);

		}

		AppRegistry.getSharedPrefManager();
		// loadCheckDataList reads this same key, and saveCheckDataList writes it, so each save
		// replaces the whole stored list.
		SharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", data2.toString());		// NFC 모드 체크 정보 설정 정보 저장.
	}




	/**
	 *  iO 모드 저장.
	 */
	public final void savePackageData() {
		Logger.log(">> STNFCWizardPackageData::setSharedPrefPackageData()");
		Set<String> data4 = new HashSet<String>();

		Logger.log(">> STNFCWizardPackageData::setSharedPrefPackageData() --- " + packageDataList);

		for(int i=0; i<packageDataList.size(); i++) {
			WizardPackageData temp4 = new WizardPackageData();
			temp4.setAppName(packageDataList.get(i).getAppName());
			temp4.setPackageName(packageDataList.get(i).getPackageName());
			temp4.setAppPid(packageDataList.get(i).getAppPid());
			temp4.setIndex(packageDataList.get(i).getIndex());

			String test4 = temp4.getAllData();
			data4.add(test4);

		}
		AppRegistry.getSharedPrefManager();
		// Shares its key with savePackageDataList and loadPackageDataList, and the whole stored
		// list is replaced.
		SharedPrefManager.setSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", data4.toString());		// iO 모드 앱 정보 저장.
	}




	/**
	 * 전달된 모드 체크 정보 리스트를 저장한다.
	 */
	public static void saveCheckDataList(ArrayList<WizardEditCheckData> editcheckDataList) {
		Logger.log(">> STNFCWizardPackageData::setSharedPrefCheckData()");
		Set<String> data2 = new HashSet<String>();

		Logger.log(">> STNFCWizardPackageData::setSharedPrefCheckData() --- " + editcheckDataList);

		// Same encoding as saveCheckData, but it reads the caller's list and leaves the instance
		// lists untouched.
		for(int i=0; i<editcheckDataList.size(); i++) {
			WizardEditCheckData temp2 = new WizardEditCheckData();

			temp2.setIndex(editcheckDataList.get(i).getIndex());
			temp2.setInit(editcheckDataList.get(i).getInit());
			temp2.setWifi(editcheckDataList.get(i).getWifi());
			temp2.setWifiConn(editcheckDataList.get(i).getWifiConn());
			temp2.setHotspotOnOff(editcheckDataList.get(i).getHotspotOnOff());		// 핫스팟 on/off
			temp2.setHotspot(editcheckDataList.get(i).getHotspot());					// 핫스팟 설정
			temp2.setBluetooth(editcheckDataList.get(i).getBluetooth());
			temp2.setMobileData(editcheckDataList.get(i).getMobileData());
			temp2.setSound(editcheckDataList.get(i).getSound());
			temp2.setBellSetting(editcheckDataList.get(i).getBellSetting());
			temp2.setBellVolm(editcheckDataList.get(i).getBellVolm());
			temp2.setBellandVibration(editcheckDataList.get(i).getBellandVibration());
			temp2.setMediafileVolm(editcheckDataList.get(i).getMediafileVolm());
			temp2.setAlarmVolm(editcheckDataList.get(i).getAlarmVolm());
			temp2.setSysVolm(editcheckDataList.get(i).getSysVolm());
			temp2.setAlarm(editcheckDataList.get(i).getAlarm());
			temp2.setTimer(editcheckDataList.get(i).getTimer());
			temp2.setDisplaySetting(editcheckDataList.get(i).getDisplaySetting());
			temp2.setDisplayTimeSetting(editcheckDataList.get(i).getDisplayTimeSetting());
			temp2.setDisplayAutoRotate(editcheckDataList.get(i).getDisplayAutoRotate());
			temp2.setAppStart(editcheckDataList.get(i).getAppStart());
			temp2.setSms(editcheckDataList.get(i).getSms());
			temp2.setEmail(editcheckDataList.get(i).getEmail());
			temp2.setUrluri(editcheckDataList.get(i).getUrluri());
			temp2.setCall(editcheckDataList.get(i).getCall());
			temp2.setCalendar(editcheckDataList.get(i).getCalendar());

			String test2 = temp2.getAllData();
			data2.add(test2);

		}

		AppRegistry.getSharedPrefManager();
		SharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", data2.toString());		// NFC 모드 체크 정보 설정 정보 저장.
	}



	/**
	 *  전달된 iO 앱 정보 리스트를 저장한다.
	 */
	public static void savePackageDataList(ArrayList<WizardPackageData> editpackageDataList) {
		Logger.log(">> STNFCWizardPackageData::setSharedPrefPackageData()");
		Set<String> data4 = new HashSet<String>();

		Logger.log(">> STNFCWizardPackageData::setSharedPrefPackageData() --- " + editpackageDataList);
		// Same encoding as savePackageData, applied to the caller's list.
		for(int i=0; i<editpackageDataList.size(); i++) {
			WizardPackageData temp4 = new WizardPackageData();
			temp4.setAppName(editpackageDataList.get(i).getAppName());
			temp4.setPackageName(editpackageDataList.get(i).getPackageName());
			temp4.setAppPid(editpackageDataList.get(i).getAppPid());
			temp4.setIndex(editpackageDataList.get(i).getIndex());

			String test4 = temp4.getAllData();
			data4.add(test4);

		}

		AppRegistry.getSharedPrefManager();
		SharedPrefManager.setSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", data4.toString());		// iO 모드 앱 정보 저장.
	}




	/**
	 * 저장된 모드 체크 정보 문자열을 불러와 checkDataList를 만든다.
	 */
	private ArrayList<WizardEditCheckData> loadCheckDataList(){
		String jObject = null;
		JSONArray jArray = null;
		try {
			AppRegistry.getSharedPrefManager();
			jObject = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "");
			Logger.log("++ STNFCWizardLivingEditCheckData = " + jObject);		// 만들어진 기본모드 전부 다 돌면서 불러옴.

			// The outer array's elements are strings, and each one is parsed again as its own JSON
			// array.
			jArray = new JSONArray(SystemUtil.convertEscapedNewlines(jObject));
			for(int i=0; i<jArray.length(); i++) {
				String str_JSONArray = jArray.getString(i);
				JSONArray JSONArray = new JSONArray(SystemUtil.convertEscapedNewlines(str_JSONArray));

				WizardEditCheckData editCheckData = new WizardEditCheckData();
				// Positions 0 to 25 map to the fields in the same order saveCheckData sets them,
				// and only positions 0 and 1 are parsed as integers.
				editCheckData.setIndex(Integer.parseInt(JSONArray.getString(0)));
				editCheckData.setInit(Integer.parseInt(JSONArray.getString(1)));
				editCheckData.setWifi(JSONArray.getString(2));
				editCheckData.setWifiConn(JSONArray.getString(3));
				editCheckData.setHotspotOnOff(JSONArray.getString(4));			// 핫스팟 on/off
				editCheckData.setHotspot(JSONArray.getString(5));					// 핫스팟 설정
				editCheckData.setBluetooth(JSONArray.getString(6));
				editCheckData.setMobileData(JSONArray.getString(7));
				editCheckData.setSound(JSONArray.getString(8));
				editCheckData.setBellSetting(JSONArray.getString(9));
				editCheckData.setBellVolm(JSONArray.getString(10));
				editCheckData.setBellandVibration(JSONArray.getString(11));
				editCheckData.setMediafileVolm(JSONArray.getString(12));
				editCheckData.setAlarmVolm(JSONArray.getString(13));
				editCheckData.setSysVolm(JSONArray.getString(14));
				editCheckData.setAlarm(JSONArray.getString(15));
				editCheckData.setTimer(JSONArray.getString(16));
				editCheckData.setDisplaySetting(JSONArray.getString(17));
				editCheckData.setDisplayTimeSetting(JSONArray.getString(18));
				editCheckData.setDisplayAutoRotate(JSONArray.getString(19));
				editCheckData.setAppStart(JSONArray.getString(20));
				editCheckData.setSms(JSONArray.getString(21));
				editCheckData.setEmail(JSONArray.getString(22));
				editCheckData.setUrluri(JSONArray.getString(23));
				editCheckData.setCall(JSONArray.getString(24));
				editCheckData.setCalendar(JSONArray.getString(25));

				// Appends to whatever the list already holds, so in this file it is called only
				// while the list is empty.
				checkDataList.add(editCheckData);							// 체크 정보 저장
			}

		} catch (JSONException e) {
			// On a JSON error, the entries added before the failure stay in the list and the sort
			// below still runs.
			e.printStackTrace();
		}

		sortCheckDataList();

		return checkDataList;
	}


	/**
	 * checkdata를 인덱스 순서대로 정렬한다.
	 */
	private void sortCheckDataList(){
		Logger.log(">> STNFCWizardLivingEditCheckData::sortingCheckDataInfo()");

		ArrayList<WizardEditCheckData> sortCheckList = new ArrayList<WizardEditCheckData>();

		// For each target index i from 0 to size minus 1, takes the entries whose index equals i.
		// For example, indices 2, 0, 1 come out as 0, 1, 2; with indices 0 and 5, only the entry
		// with index 0 is kept; two entries that share an index are both kept.
		for(int i=0; i<checkDataList.size(); i++) {
			for(int j=0; j<checkDataList.size(); j++) {
				if(checkDataList.get(j).getIndex() == i) {
					sortCheckList.add(checkDataList.get(j));
				}
			}
		}

		// The field now points to a new list object, and any earlier reference to the old list is
		// left as it was.
		checkDataList = sortCheckList;
	}



	/**
	 * Same flow as loadCheckDataList, but each inner array holds four positions and reads into
	 * packageDataList.
	 */
	private ArrayList<WizardPackageData> loadPackageDataList(){
		String jObject = null;
		JSONArray jArray = null;
		try {

			AppRegistry.getSharedPrefManager();
			jObject = SharedPrefManager.getSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", "");
			Logger.log("++ STNFCWizardPackageData = " + jObject);		// 만들어진 iO 모드 전부 다 돌면서 불러옴
		      jArray = new JSONArray(SystemUtil.convertEscapedNewlines(jObject));
		      for(int i=0; i<jArray.length(); i++) {
		    	  	String str_JSONArray = jArray.getString(i);
		    	  	JSONArray JSONArray = new JSONArray(SystemUtil.convertEscapedNewlines(str_JSONArray));

		    	  	WizardPackageData packageData = new WizardPackageData();
		    	  	packageData.setAppName(JSONArray.getString(0));
		    	  	packageData.setPackageName(JSONArray.getString(1));
		    	  	packageData.setAppPid(JSONArray.getString(2));
		    	  	// Position 3 holds the index, matching the order of the setters in
		    	  	// savePackageData.
		    	  	packageData.setIndex(Integer.parseInt(JSONArray.getString(3)));
		    	  	packageDataList.add(packageData);	// IO 정보 저장
		      }

	    } catch (JSONException e) {
	    	e.printStackTrace();
		}

		sortPackageDataList();

		return packageDataList;
	}




	/**
	 * packagedata를 인덱스 순서대로 정렬한다.
	 */
	private void sortPackageDataList(){
		Logger.log(">> STNFCWizardPackageData::sortingPackageDataInfo()");

		ArrayList<WizardPackageData> sortPackageList = new ArrayList<WizardPackageData>();

		for(int i=0; i<packageDataList.size(); i++) {
			for(int j=0; j<packageDataList.size(); j++) {
				// Uses the same bucketing as sortCheckDataList, so entries with an index outside 0
				// to size minus 1 are left out of the sorted list.
				if(packageDataList.get(j).getIndex() == i) {
					sortPackageList.add(packageDataList.get(j));
				}
			}
		}

		packageDataList = sortPackageList;
	}



}
