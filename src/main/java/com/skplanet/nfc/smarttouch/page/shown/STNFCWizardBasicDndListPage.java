/*
 * Shows a list fragment for editing wizard entries, with cancel and confirm buttons, and stores
 * the outcome in shared preferences. onCreate adds a HeaderFooterListFragment only on a fresh
 * start, so after recreation the existing one is found again by fragmentTag. Back and cancel call
 * saveLists, which parses the two JSON lists already in shared preferences and passes them to
 * prefsManager. Confirm reads the fragment's header entries, writes them under
 * SHAREKEY_BASIC_MODE_LIST, calls prefsManager's save methods and finishes.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefChangerManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.model.WizardPackageData;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.BaseListFragment;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.HeaderFooterListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hosts an editable list fragment. Back and cancel copy the stored lists through saveLists.
 * Confirm stores the fragment's header entries under SHAREKEY_BASIC_MODE_LIST.
 */
public class STNFCWizardBasicDndListPage extends FragmentActivity implements View.OnClickListener {

	/**
	 * These seven values are only read in this class; onCreate copies them into the new fragment.
	 */
	private int mode = 0;
	private int subMode = 0;
	private int count = 1;

	private boolean flagM = true;
	private int indexN = 0;
	private boolean flagO = true;
	private boolean flagP = true;

	/**
	 * Used both to add the fragment and to find it again on confirm, so both places must use the
	 * same tag.
	 */
	private String fragmentTag = "dslvTag";

	private Button cancelButton;
	private Button confirmButton = null;

	private BaseListFragment listFragment = null;
	private ArrayList<Integer> selectedIds = null;
	private SharedPrefChangerManager prefsManager = AppRegistry.getSharedPrefChangerManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test_bed_main);

		// Called with true here and with false in onBackPressed.
		UiUtil.setActivityAlphaAnimation(this, true);
		
		try {
			((TextView)findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(getString(R.string.page_nfcwb_lv_mode_editdel));
			
			cancelButton = (Button)findViewById(R.id.VW_NFCWB_LV_CANCEL_BTN);
			confirmButton = (Button)findViewById(R.id.VW_NFCWB_LV_CONFIRM_BTN);
			cancelButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}
		
		// A non-null savedInstanceState means the fragment manager restores the fragment, so
		// adding another would stack a second copy under the same tag.
		if(savedInstanceState == null) {

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			HeaderFooterListFragment newFragment = HeaderFooterListFragment.newInstance(mode, subMode);
			newFragment.indexN = indexN;
			newFragment.flagM = flagM;
			newFragment.count = count;
			newFragment.flagO = flagO;
			newFragment.flagP = flagP;

			ft.add(R.id.test_bed, newFragment, fragmentTag).commit();
		}

	}
	
	/**
	 * Reads both stored lists back from shared preferences and hands them to prefsManager.
	 */
	private void saveLists()
	{
		prefsManager.saveCheckDataList(loadCheckList());
		prefsManager.savePackageDataList(loadPackageList());
	}

	static ArrayList<WizardEditCheckData> loadCheckList() {

		ArrayList<WizardEditCheckData> checkList = new ArrayList<WizardEditCheckData>();
		JSONArray jsonArr;
		SharedPrefManager sharedPrefManager = null;
		try {
			sharedPrefManager = AppRegistry.getSharedPrefManager();
			String jsonString = sharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "");
			// The stored value is an outer JSON array whose elements are strings, each holding an
			// inner JSON array of at least 26 values, read by position.
			jsonArr = new JSONArray(SystemUtil.convertEscapedNewlines(jsonString));
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONArray jData = new JSONArray(SystemUtil.convertEscapedNewlines(jsonArr.getString(i)));
				WizardEditCheckData newCheckData = new WizardEditCheckData();
				// Example: an inner array starting "3", "0" gives index 3 and init 0, and
				// positions 2 to 25 are copied as strings into the matching setters.
				newCheckData.setIndex(Integer.parseInt(jData.getString(0)));
				newCheckData.setInit(Integer.parseInt(jData.getString(1)));
				newCheckData.setWifi(jData.getString(2));
				newCheckData.setWifiConn(jData.getString(3));
				newCheckData.setHotspotOnOff(jData.getString(4));
				newCheckData.setHotspot(jData.getString(5));
				newCheckData.setBluetooth(jData.getString(6));
				newCheckData.setMobileData(jData.getString(7));
				newCheckData.setSound(jData.getString(8));
				newCheckData.setBellSetting(jData.getString(9));
				newCheckData.setBellVolm(jData.getString(10));
				newCheckData.setBellandVibration(jData.getString(11));
				newCheckData.setMediafileVolm(jData.getString(12));
				newCheckData.setAlarmVolm(jData.getString(13));
				newCheckData.setSysVolm(jData.getString(14));
				newCheckData.setAlarm(jData.getString(15));
				newCheckData.setTimer(jData.getString(16));
				newCheckData.setDisplaySetting(jData.getString(17));
				newCheckData.setDisplayTimeSetting(jData.getString(18));
				newCheckData.setDisplayAutoRotate(jData.getString(19));
				newCheckData.setAppStart(jData.getString(20));
				newCheckData.setSms(jData.getString(21));
				newCheckData.setEmail(jData.getString(22));
				newCheckData.setUrluri(jData.getString(23));
				newCheckData.setCall(jData.getString(24));
				newCheckData.setCalendar(jData.getString(25));

				checkList.add(newCheckData);	        		
			}

		} catch (JSONException e) {
			// A JSONException ends parsing, and the entries added before it are still returned.
			e.printStackTrace();
		}
		return checkList;
	}

	private static ArrayList<WizardPackageData> loadPackageList() {

		ArrayList<WizardPackageData> packageList = new ArrayList<WizardPackageData>();
		JSONArray jsonArr;
		SharedPrefManager sharedPrefManager = null;
		try {
	
			sharedPrefManager = AppRegistry.getSharedPrefManager();
			// Each inner array holds app name, package name, app pid and index at positions 0 to
			// 3, with the index parsed as an int.
			String jsonString = sharedPrefManager.getSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", "2");
			jsonArr = new JSONArray(SystemUtil.convertEscapedNewlines(jsonString));
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONArray jData = new JSONArray(SystemUtil.convertEscapedNewlines(jsonArr.getString(i)));
				WizardPackageData newCheckData = new WizardPackageData();

				newCheckData.setAppName(jData.getString(0));
				newCheckData.setPackageName(jData.getString(1));
				newCheckData.setAppPid(jData.getString(2));
				newCheckData.setIndex(Integer.parseInt(jData.getString(3)));
				packageList.add(newCheckData);
			     
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packageList;
	}

	@Override
	public void onBackPressed() {

		// Back takes the same path as cancel, so both leave the stored lists to saveLists.
		saveLists();
		UiUtil.setActivityAlphaAnimation(this, false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) 
		{
		case R.id.VW_NFCWB_LV_CANCEL_BTN :
			Logger.formatLog("++ VW_NFCWB_LV_CANCEL_BTN");
			saveLists();
			finish();
			break;
		case R.id.VW_NFCWB_LV_CONFIRM_BTN :
			Logger.formatLog("++ VW_NFCWB_LV_CONFIRM_BTN");
			BaseListFragment listFragmentTemp = null;
			ArrayList<WizardEditData> headerData = null;
			listFragmentTemp = (BaseListFragment)getSupportFragmentManager().findFragmentByTag(fragmentTag);
			// The fragment is looked up by the tag it was added under in onCreate.
			headerData = listFragmentTemp.getHeaderDataList();

			// Each entry is stored as a JSON array of icon, title, features, index and mode
			Set<String> setTitle = new HashSet<String>();
			// Being a HashSet, identical entries collapse into one and the stored order is not the
			// list order. The string saved below is the set's toString form, for example two
			// entries give "[e1, e2]" with each e being one bracketed row.
			setTitle.clear();
			for(int i = 0; i < headerData.size(); i++)
			{
				setTitle.add(SystemUtil.convertEscapedNewlines("[\"" + 
						headerData.get(i).getIcon() + "\", \""
						+ headerData.get(i).getTitle() + "\", \""
						+ headerData.get(i).getFeatureJoined() + "\", \""
						+ headerData.get(i).getIndex() + "\", \""
						+ headerData.get(i).getMode() + "\"]"));
			}
			
			SharedPrefManager sharedPrefManager = AppRegistry.getSharedPrefManager();
			sharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_LIST", setTitle.toString());
			// Confirm calls saveCheckData and savePackageData instead of copying the stored
			// lists as saveLists does.
			prefsManager.saveCheckData();
			prefsManager.savePackageData();
			finish();
			break;
		}
	}

}
