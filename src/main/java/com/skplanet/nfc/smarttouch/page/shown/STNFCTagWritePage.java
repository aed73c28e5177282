/*
 * Shows a list of NFC tag modes read from a JSON array stored in shared preferences under
 * SHAREKEY_BASIC_MODE_LIST. Each element is itself a JSON array, held as a string, of icon, title,
 * feature, index and mode. Each onResume runs startPushPage2, which recreates the lists, parses
 * the entries, sorts them by index, fills an AllData store from several preference keys and
 * profile values, and sets a new NfcWizardBasicAdapter on the list view. An item click reads the
 * same preference again, finds the entry whose index equals the clicked position, and pushes the
 * page for that entry's mode. A key press first closes an open drawer in the adapter before any
 * default handling.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefChangerManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.AllData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.STViewTabManager;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.NfcWizardBasicAdapter;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.view.STNFCWizardBasicCategoryView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class STNFCTagWritePage extends STDetailPage implements AdapterView.OnItemClickListener {

	/**
	 * ----------------------------------------------------------------------
	 * [variable]
	 * ----------------------------------------------------------------------
	 */


	/** The category title string resource ids. */
	public static final int[] CATEGORY_TITLE_IDS = { R.string.page_nfcwb_category_namecard,
									R.string.page_nfcwb_category_app,
									R.string.page_nfcwb_category_driving_mode,
									R.string.page_nfcwb_category_sleeping_mode };
	
	/** The tab manager. */
	private STViewTabManager tabManager = null;

	/** The parent page. */
	private STPage parentPage = null;

	/** The category views. */
	private STNFCWizardBasicCategoryView[] categoryViews = null;

	/** The adapter. */
	public NfcWizardBasicAdapter adapter = null;

	/** The list view.  */
	public ListView listView = null;

	/** The mode store. */
	private AllData modeStore = null;

	/** The mode data list. */
	private ArrayList<WizardEditData> modeDataList = null;

	/** The mode check list. */
	private ArrayList<WizardEditCheckData> modeCheckList = null;

	/** The selected index. */
	private int selectedIndex = -1;

	/** The mode list default. */
	private String modeListDefault = "";

	/** The mode check default. */
	private String modeCheckDefault = "";

	/** The extra default. */
	private String extraDefault = "";

	/** The main index. */
	protected int mainIndex = 0;

	/** The sub index. */
	protected int subIndex  = 0;

	/* Preference(appData) Control */
	private SharedPrefChangerManager prefsSession = null;

	/**
	 * ----------------------------------------------------------------------
	 * [initialize]
	 * ----------------------------------------------------------------------
	 */
	private void loadModeData() {
		Logger.formatLog(">> STNFCTagWritePage::insertNfclEditData()");
		// Appends one WizardEditData per stored entry to modeDataList, so startPushPage2 must
		// create the list first; each element is a string holding a nested array, so it is parsed
		// a second time.
		try {
			// With the key absent the "" default does not parse as a JSON array, so the catch
			// below leaves modeDataList empty.
			String m_strJsonDataInfo = AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_LIST", modeListDefault);
			Logger.formatLog("++ m_strJsonDataInfo = " + m_strJsonDataInfo);


			JSONArray jArray = new JSONArray(SystemUtil.convertEscapedNewlines(m_strJsonDataInfo));
			for (int i = 0; i < jArray.length(); i++) {
				// Example: an element string ["3","Home","f","0","1"] yields icon 3, title Home,
				// feature f, index 0 and mode 1.
				JSONArray dataInfoList = new JSONArray(SystemUtil.convertEscapedNewlines(jArray.getString(i)));
				WizardEditData tempInfo = new WizardEditData();
				// Integer.parseInt throws NumberFormatException, which is not caught here, so a
				// non-numeric icon, index or mode leaves this method; entries added earlier
				// remain, and onResume's catch logs the exception.
				tempInfo.setIcon(Integer.parseInt(dataInfoList.getString(0)));		//Icon
				tempInfo.setTitle(dataInfoList.getString(1));							//Title
				tempInfo.setFeature(dataInfoList.getString(2));						//Feature
				tempInfo.setIndex(Integer.parseInt(dataInfoList.getString(3)));		// Index
				tempInfo.setMode(Integer.parseInt(dataInfoList.getString(4)));		// Mode
				modeDataList.add(tempInfo);
			}
		} catch (JSONException e) {
			// A JSON error stops the loop; entries already added stay in the list.
			e.printStackTrace();
		}
	}

	/**
	 * Sorting data info.
	 */
	private void sortModeData() {
		Logger.formatLog(">> STNFCTagWritePage::sortingDataInfo()");

		// For each i from 0 to size-1, collects every entry whose index equals i, keeping their
		// relative order. Example: indexes [2,0,1] become [0,1,2], while [0,0,5] become [0,0],
		// because duplicates are all kept and an index outside 0..size-1 is dropped.
		ArrayList<WizardEditData> list = new ArrayList<WizardEditData> ();
		// reorder the items by their index
		for (int i = 0; i < modeDataList.size(); i++) {
			for (int j = 0; j < modeDataList.size(); j++) {
				if (modeDataList.get(j).getIndex() == i) {
					list.add(modeDataList.get(j));
				}
			}
		}
		// The adapter is built from this field later in startPushPage2, so sorting must happen
		// before that.
		modeDataList = list;
		Logger.formatLog(">> STNFCTagWritePage::111111 === " + modeDataList);
	}

	/**
	 * ----------------------------------------------------------------------
	 * [initialize]
	 * ----------------------------------------------------------------------
	 */
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCSettingPage::init()");
		super.startPushPage2();


		// Dropping the old lists and creating new ones below keeps repeated onResume calls from
		// adding the same entries again.
		if(modeDataList != null){
			modeDataList = null;
		}
		if(modeCheckList != null){
			modeCheckList = null;
		}

		modeStore = new AllData();
		modeDataList = new ArrayList<WizardEditData>();
		modeCheckList = new ArrayList<WizardEditCheckData>();

		// Runs after the lists above exist, because it appends to modeDataList.
		loadModeData();
		this.listView = (ListView)this.findViewById(R.id.VW_NFCWB_LV);
		
		// Repeating the dotted-line bitmap horizontally makes it tile across the divider width
		// instead of stretching.
		BitmapDrawable divider =(BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);
		divider.setTileModeX(Shader.TileMode.REPEAT );
		listView.setDivider(divider);

		listView.setOnItemClickListener(this);

		Logger.formatLog(">> STNFCTagWritePage::init(ctx) -- " + AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_LIST", modeListDefault));
		Logger.formatLog(">> STNFCTagWritePage::init(ctx) -- " + AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", ""));

		sortModeData();

		// The store gets the raw preference strings; unlike loadModeData, these calls name their
		// defaults directly.
		modeStore.setEditData(AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_LIST", ""));
		modeStore.setEditCheckData(AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", ""));
		modeStore.setPackageData(AppRegistry.getSharedPrefManager().getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", null));
		modeStore.setName(AppRegistry.getProfileManager().getName());
		modeStore.setClassName(AppRegistry.getProfileManager().getTwitter());
		// Stored app data defaults to "default" when the key is absent.
		modeStore.setAppData(AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "default"));

		if(adapter != null){
			adapter = null;
		}

		// A new adapter is built on every call, over the sorted modeDataList and the freshly
		// filled store.
		adapter = new NfcWizardBasicAdapter(STNFCTagWritePage.this,
				R.layout.temp_listitem_nfcwizard_basic_category2,
				modeDataList,
				modeStore,
				1);
		listView.setAdapter(adapter);

		// The adapter's USIM flag mirrors SHAREKEY_EXIST_USIM_TAG, which is false when absent.
		if(AppRegistry.getSharedPrefManager().getSharedBoolean("SHAREKEY_EXIST_USIM_TAG", false)){
			adapter.setUsimEnabled(true);
		}else{
			adapter.setUsimEnabled(false);
		}

		// The view is shown only when SHAREKEY_VIEW_USIM_TAG is absent or empty, and hidden for
		// any other stored value.
		if(AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_VIEW_USIM_TAG", "").equals("")){
			LinearLayout modeSearch = (LinearLayout)this.findViewById(R.id.GONE_VISIVLE_VIEW);
			modeSearch.setVisibility(View.VISIBLE);
		}else{
			LinearLayout modeSearch = (LinearLayout)this.findViewById(R.id.GONE_VISIVLE_VIEW);
			modeSearch.setVisibility(View.GONE);
		}


	}

	/**
	 * ----------------------------------------------------------------------
	 * [installEvent]
	 * ----------------------------------------------------------------------
	 */


	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCSettingPage::installEvent()");

		// Adds nothing beyond the base page's event setup.
		super.installEvent2();
	}

	/**
	 * ----------------------------------------------------------------------
	 * [source]
	 * ----------------------------------------------------------------------
	 */
	/**
	 * Sets the detail title
	 */
	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCSettingPage::setDetailTitle()");
		titleView.setText(this.getString(R.string.title_text_usimtag));
	}

	/**
	 * ----------------------------------------------------------------------
	 * [implements of OnClickListener]
	 * ----------------------------------------------------------------------
	 */
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCSettingPage::onClick()");
		super.onClick(v);
	}

	/**
	 * ----------------------------------------------------------------------
	 * [implements of STPage]
	 * ----------------------------------------------------------------------
	 */
	/**
	 * onCreate()
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCSettingPage::onCreate()");
		// Content is filled in onResume rather than here, so it is built on the first show and
		// rebuilt each time the page resumes.
		this.pageId = STPage.PAGEID_NFC_TAG_WRITE;
		this.setContentView(R.layout.page_shown_nfc_tag_write);

		super.onCreate(savedInstanceState);
	}

	/**
	 * onRestart()
	 */
	@Override
	public void onRestart() {
		// This and the other plain lifecycle overrides only log and delegate.
		Logger.formatLog(">> STNFCSettingPage::onRestart()");

		super.onRestart();
	}

	/**
	 * onStart()
	 */
	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCSettingPage::onStart()");

		super.onStart();
	}

	/**
	 * onResume()
	 */
	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCSettingPage::onResume()");

		super.onResume();

		try {
			// If startPushPage2 throws, installEvent2 is skipped and the exception is only logged.
			this.startPushPage2();

			this.installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * onPause()
	 */
	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCSettingPage::onPause()");

		super.onPause();
	}

	/**
	 * onStop()
	 */
	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCSettingPage::onStop()");

		super.onStop();
	}

	/**
	 * onDestroy()
	 */
	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCSettingPage::onDestroy()");

		super.onDestroy();
	}


	/**
	 * Opens the page for the mode of the clicked item.
	 *
	 * @param parent the parent
	 * @param view the view
	 * @param pos the pos
	 * @param id the id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Logger.formatLog(">> STNFCTagWritePage::onItemClick()");


        // Stays -1 when no entry's index equals pos or parsing fails, which sends the click to the
        // default case and the add-mode page.
        int curMode = -1;
		// The mode is looked up again from the stored string, by matching pos against each entry's
		// index field, not taken from modeDataList.
		String dataInfo = AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_LIST", modeListDefault);
		JSONArray jArray = null;
		try {
			jArray = new JSONArray(SystemUtil.convertEscapedNewlines(dataInfo));
			for (int i = 0; i < jArray.length(); i++) {
				JSONArray dataInfoList = new JSONArray(SystemUtil.convertEscapedNewlines(jArray.getString(i)));
				// If several entries share index pos, the last one's mode wins; a non-numeric
				// field throws NumberFormatException, which this catch does not handle.
				if (pos == Integer.parseInt(dataInfoList.getString(3))) {
					curMode = Integer.parseInt(dataInfoList.getString(4));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}



		Logger.formatLog(">> STNFCTagWritePage::onItemClick() --- " + jArray);
		Logger.formatLog(">> STNFCTagWritePage::onItemClick()" + pos + "-" + curMode);


		Bundle bundle = null;
        // Example: an entry with index "2" and mode "3" clicked at pos 2 gives curMode 3, which
        // pushes the drive mode page with BUNDLE_KEY_MODE_INDEX 2.
        switch (curMode) {
            case 1:
                // without name card data, open the info page first
                if (StringUtil.isNull(AppRegistry.getProfileManager().getName()) == true) {
                    bundle = new Bundle();
                    bundle.putInt("BUNDLE_KEY_MYNAMESCAPE_PAGEID", 6);
                    AppRegistry.getPageManager().pushPage(this, STPage.PAGEID_NFCWB_MYNAMESCAPE_EDIT, bundle, 2);
                    // Leaving the switch here keeps the name card page below from being pushed as
                    // well.
                    break;
                }
                
                // With a name present, the name card page opens without a bundle.
                AppRegistry.getPageManager().pushPage(this, STPage.PAGEID_NFCWB_MYNAMESCAPE, null, 2);
                break;

            case 2:
                AppRegistry.getPageManager().pushPage(this, STPage.PAGEID_NFCWB_APP, null, 2);
                break;

            case 3:
                // Modes 3 and 4 and the default case pass the clicked position under the same key.
                bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_MODE_INDEX", pos);
                AppRegistry.getPageManager().pushPage(this, STPage.PAGEID_NFCWL_DRIVE_MODE, bundle, 2);
                break;

            case 4:
                bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_MODE_INDEX", pos);
                AppRegistry.getPageManager().pushPage(this, STPage.PAGEID_NFCWL_SLEEP_MODE, bundle, 2);
                break;
            default:
                bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_MODE_INDEX", pos);
                AppRegistry.getPageManager().pushPage(this, STPage.PAGEID_NFCWB_ADD_MODE, bundle, 2);
                break;
        }
	}

	/**
	 * On key down.
	 *
	 * @param keyCode the key code
	 * @param event the event
	 * @return false if an open drawer was closed, else the result of the default handling
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// adapter is null if startPushPage2 failed before creating it, and drawerView may not
		// exist yet, so both are checked.
		if (adapter != null && adapter.drawerView != null) {
			if(adapter.drawerView.isOpened() == true){
				adapter.drawerView.animateClose();
				// Returning without calling super.onKeyDown skips the default handling of this key
				// press while the drawer closes.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

}
