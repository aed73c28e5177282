/*
 * Lets the user pick one installed app and turns that choice into NFC tag data. The start-up code
 * sets up the screen and a list adapter, then starts a background loader; `createMyAppData` reads
 * the installed apps into `packageEntries`. A tap on a row marks that row and saves its package
 * name and pid to shared preferences as a vCard-style string. A bottom-bar click turns the same
 * selection into a Bundle and pushes the tag-ready page. `selectedIndex` is used as an index into
 * both the list rows and `packageEntries`, so row positions must match the entry order.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.pm.PackageInfo;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationListData;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.model.WizardMyAppData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.myapp.MyAppAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class STNFCWizardBasicMyAppPage extends STDetailPage implements
		AdapterView.OnItemClickListener {
	MyAppAdapter adapter = null;

	ListView listView = null;

	private CheckBox readOnlyCheckBox = null;

	ArrayList<WizardMyAppData> appItems = null;

	ArrayList<WizardMyAppData> myAppItems = null;

	// 선택된 app
	int selectedIndex = -1;

	/**
	 * Installed-app entries in list order; each pid may be overwritten later by `onAppRemoved`.
	 */
	List<InstalledAppEntryData> packageEntries = null;

	/**
	 * Running counter sent as the `what` value of each empty handler message, so each data or
	 * error callback gets a distinct number.
	 */
	int eventCount = 0;

	// default로 선택된 app
	int defaultIndex = -1;

	/**
	 * Builds the extras for the tag-ready page from the selected entry; needs `selectedIndex` to
	 * be a valid index into `packageEntries`, which `onClick` checks first.
	 */
	private Bundle makeBundle4(TagMode oTagType) {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::makeBundle()");
		Logger.formatLog("++ oTagType=" + oTagType);
		VCardBuilder oVCardBuilder = new VCardBuilder();

		// `addNode` is given "APN" with the package name and "AID" with the pid; `onItemClick`
		// builds the same two nodes for the saved preference.
		oVCardBuilder.addNode(
				"APN",
				packageEntries.get(selectedIndex).getPackageInfo().packageName);

		oVCardBuilder.addNode("AID",
				packageEntries.get(selectedIndex).getPid());

		Bundle oExtra = new Bundle();

		oExtra.putSerializable("BUNDLE_KEY_TAGMODE", oTagType);
		oExtra.putInt("BUNDLE_KEY_INT_TAGTYPE", 1);
		oExtra.putBoolean("BUNDLE_KEY_READ_ONLY",
				readOnlyCheckBox.isChecked());
		oExtra.putString("BUNDLE_KEY_STR_DATA",
				oVCardBuilder.toString());
		// Passes on the launching intent's widget-start flag, which defaults to false when absent.
		oExtra.putBoolean("ACTIVITY_START_WIDGET", getIntent()
				.getExtras().getBoolean("ACTIVITY_START_WIDGET",
						false));

		return oExtra;
	}

	/**
	 * True only when a row has been chosen; otherwise it shows the "select application" message
	 * and returns false.
	 */
	private boolean checkInputText4() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::checkInputText()");

		boolean result = false;

		if (selectedIndex == -1) {
			logTopActivity(getResources().getString(
					R.string.page_nfcwb_toast_select_application));
			result = false;
			Logger.formatLog("-- return (false)");
		} else {
			result = true;
			Logger.formatLog("-- return (true)");
		}

		return result;
	}

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::init()");

		super.startPushPage2();

		// 각 페이지의 타이틀 이미지 초기화
		findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON)
				.setBackgroundResource(R.drawable.icn_2dep_obj_app_blue);

		// 각 페이지의 타이틀 초기화
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE))
				.setText(getString(R.string.page_title_app));

		// 각 페이지의 설명 내용 초기화
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION))
				.setText(getString(R.string.page_desc_app));

		listView = (ListView) findViewById(R.id.PAGE_MYAPP_LV_APP_CHOICE);
		// Tiles the dotted divider image horizontally so it fills the row width instead of being
		// stretched.
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
				R.drawable.list_dotline);
		bd.setTileModeX(Shader.TileMode.REPEAT);
		listView.setDivider(bd);

		readOnlyCheckBox = (CheckBox) findViewById(R.id.VW_NFCL_DETAIL_CB_READ_ONLY);

		// 어댑터에 넣을 목록 생성
		appItems = new ArrayList<WizardMyAppData>();

		String strAppPid = "";

		// "1" is the default when nothing is saved; only a saved record is parsed, and its app
		// name is handed to the adapter.
		if (!AppRegistry
				.getSharedPrefManager()
				.getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "1")
				.equals("1")) {
			strAppPid = AppRecordData.parseContent(
					this,
					AppRegistry
							.getSharedPrefManager()
							.getSharedString(
									"SHAREKEY_BASIC_MODE_APP_DATA",
									"")).getAppName();
		}

		adapter = new MyAppAdapter(this, appItems, strAppPid);
		listView.setAdapter(adapter);
		// Installed apps are loaded on a separate thread so the page can show before the list is
		// filled.
		MyAppLoadThread loadThread = new MyAppLoadThread(this);
		loadThread.start();
	}

	/**
	 * Wires row taps and the three bottom-bar buttons; each button is optional in the layout, so
	 * each is null-checked.
	 */
	@Override
	public final void installEvent2() {

		Logger.formatLog(">> STNFCWizardBasicMyAppPage::installEvent()");

		listView.setOnItemClickListener(this);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM);
		if (rl != null)
			rl.setOnClickListener(this);

		rl = (RelativeLayout) findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG);
		if (rl != null)
			rl.setOnClickListener(this);

		// The USIM write button is still wired but only enabled when the preference says a USIM
		// tag exists.
		boolean hasUsimTag = AppRegistry.getSharedPrefManager()
				.getSharedBoolean("SHAREKEY_EXIST_USIM_TAG", false);
		rl = (RelativeLayout) findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_USIM_WRITE_TAG);
		if (rl != null) {
			rl.setOnClickListener(this);
			rl.setEnabled(hasUsimTag);
		}
	}

	/* read app list */
	void createMyAppData() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::createMyAppData()");

		myAppItems = new ArrayList<WizardMyAppData>();
		packageEntries = InstalledAppManager
				.getInstalledApps(getApplicationContext());

		// Runs on every entry; if the saved name matches more than one label, `defaultIndex` ends
		// up at the last match.
		int nListSize = packageEntries.size();
		Logger.formatLog("++ nListSize=" + nListSize);

		for (int i = 0; i < nListSize; i++) {
			WizardMyAppData appData = new WizardMyAppData();
			PackageInfo pkgInfo = packageEntries.get(i).getPackageInfo();
			if (pkgInfo != null) {
				appData.setAppInfo(pkgInfo.applicationInfo);
			}

			String strAppName = "";

			// The same saved record is parsed again on every pass of the loop, giving the same
			// name each time.
			if (!AppRegistry
					.getSharedPrefManager()
					.getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "1")
					.equals("1")) {
				strAppName = AppRecordData.parseContent(
						this,
						AppRegistry
								.getSharedPrefManager()
								.getSharedString(
										"SHAREKEY_BASIC_MODE_APP_DATA",
										"")).getAppName();
			}

			// 저장된 앱과 이름이 같으면 기본 선택 인덱스로 지정
			if (appData.getAppInfo() != null
					&& appData.getAppInfo()
					.loadLabel(getPackageManager()).toString()
					.equals(strAppName)) {
				// A match compares the app's display label with the saved name, not the package
				// name.
				defaultIndex = i;
			}

			myAppItems.add(appData);
		}
	}

	/**
	 * Receives the counter messages from the data and error callbacks below.
	 */
	final Handler handler4 = new MyAppHandler(this);

	@Override
	public final void onAppRemoved(BaseData a_data) {

		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onChangeData()");
		// The handler is notified before any pid is updated; the message number is the counter
		// value before it is increased.
		handler4.sendEmptyMessage(eventCount++);

		if (a_data instanceof ApplicationListData) {
			ArrayList<ApplicationData> appList = ((ApplicationListData) a_data)
					.getApplications();

			// For each installed entry, scans the incoming list for the same package name and
			// copies that app's pid; the inner loop stops at the first match. Entries with no
			// match keep their old pid.
			for (int i = 0; i < packageEntries.size(); i++) {
				final Iterator<ApplicationData> appIter = appList.iterator();
				while (appIter.hasNext()) {
					final ApplicationData app = appIter.next();
					final PackageInfo pkgInfo = this.packageEntries.get(i)
							.getPackageInfo();
					String strPID = app.getPid();

					if (app.getPackageName().equals(pkgInfo.packageName)) {

						Logger.formatLog("++ strPID=" + strPID);
						Logger.formatLog("++ pkgName=" + pkgInfo.packageName);

						// An empty pid from the list is stored as null rather than as an empty
						// string.
						if (StringUtil.isNull(strPID)) {
							strPID = null;
						}

						this.packageEntries.get(i).setPid(strPID);
						break;
					}
				}
			}
		}

	}

	@Override
	public final void onChangeError(ErrorData result) {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onChangeError()");
		handler4.sendEmptyMessage(eventCount++);
	}

	@Override
	public final void onChangeImage3(ImageData result) {

	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::setDetailTitle()");

		titleView.setText(getString(R.string.title_text_nfc01));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Only one click per 1000 ms is handled. With no app selected, no page is pushed and
	 * `super.onClick` is not called either.
	 */
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onClick()");

		if (!isEnableClickEvent(1000)) {
			// 일정시간 이전에 클릭한 이력이 있으면 더이상 처리하지 않음.
			Logger.formatLog("-- return");
			return;
		}

		if (checkInputText4()) {
			switch (v.getId()) {
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM: {
				Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM");
				Bundle oExtra = makeBundle4(TagMode.MODE_BEAM);
				AppRegistry.getPageManager().pushPage(
						STNFCWizardBasicMyAppPage.this,
						PAGEID_NFCW_TAG_READY, oExtra);
			}
				break;
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG: {
				Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG");
				Bundle oExtra = makeBundle4(TagMode.MODE_WRITE);
				AppRegistry.getPageManager().pushPage(
						STNFCWizardBasicMyAppPage.this,
						PAGEID_NFCW_TAG_READY, oExtra);
			}
				break;
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_USIM_WRITE_TAG: {
				Bundle oExtra = makeBundle4(TagMode.MODE_USIM_WRITE);
				AppRegistry.getPageManager().pushPage(STNFCWizardBasicMyAppPage.this,
						PAGEID_NFCW_TAG_READY, oExtra);
			}
				break;
			default:
				break;
			}

			// Runs for every view id once a selection exists, including ids the switch ignores.
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onCreate()");
		// `pageId` and the content view are set before `super.onCreate`, which may depend on them.
		pageId = PAGEID_NFCWB_APP;

		this.setContentView(R.layout.page_shown_nfcwizard_basic_myapp);

		super.onCreate(savedInstanceState);

		// Any exception from screen setup or event wiring is only logged, so the page stays open
		// even if setup fails partway.
		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onDestroy()");
		super.onDestroy();
	}

	/**
	 * Single choice: clears the mark on the row chosen before, marks the tapped row, and saves the
	 * choice at once.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onItemClick()");

		// `selectedIndex` still holds the previous position at this point, because it is only
		// updated after the new row is marked.
		if (selectedIndex != -1) {
			((WizardMyAppData) adapterView.getItemAtPosition(selectedIndex))
					.setChecked(false);
		}

		((WizardMyAppData) adapterView.getItemAtPosition(position))
				.setChecked(true);

		selectedIndex = position;

		// Always passes here because `selectedIndex` was just set to the tapped position.
		if (checkInputText4()) {
			VCardBuilder oVCardBuilder = new VCardBuilder();

			oVCardBuilder
					.addNode(
							"APN",
							packageEntries.get(selectedIndex).getPackageInfo().packageName);

			oVCardBuilder.addNode("AID",
					packageEntries.get(selectedIndex).getPid());

			// Saved in the form that the start-up code and `createMyAppData` parse back to find
			// the default app.
			AppRegistry.getSharedPrefManager().setSharedString(
					"SHAREKEY_BASIC_MODE_APP_DATA",
					oVCardBuilder.toString());
		}

		// Redraws the rows so the changed check marks show.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onPause()");
		super.onPause();
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onRestart()");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onResume()");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCWizardBasicMyAppPage::onStop()");
		super.onStop();
	}

	/**
	 * Returns an empty string instead of the default object description.
	 */
	@Override
	public final String toString() {
		return "";
	}
}
