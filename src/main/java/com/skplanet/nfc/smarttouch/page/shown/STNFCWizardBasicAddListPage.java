/*
 * Builds a checklist of phone actions (Wi-Fi, hotspot, Bluetooth, sound, display, app launch, SMS,
 * email, URL, call, calendar), each with a two-digit feature code, and lets the user pick an icon
 * and a title for a new mode. startPushPage2 fills itemList and the adapter, installEvent2 wires
 * the buttons, and onResume resolves installedApps and selectedAppIndex. On confirm, the checked
 * codes are joined and a job dialog is opened and kept in popupDialog, so that later contact and
 * ringtone results in onActivityResult can fill it. The save paths write JSON-array text into
 * shared preferences, rebuilding each list through a HashSet, so duplicates collapse and stored
 * order is not kept.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ContactManager;
import com.skplanet.nfc.smarttouch.common.cache.GlobalsManager;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.dialog.DialogBuilder;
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
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.infolist.InfoAdapter;
import com.skplanet.nfc.smarttouch.page.shown.living.LivingEditAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 스마트터치 기본 2차메뉴 편집 화면
 */
public class STNFCWizardBasicAddListPage extends STDetailPage implements
        View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * Contact service lookup set at the end of startPushPage2; onActivityResult uses it to resolve
     * picked contacts, so a result arriving before then would find it null.
     */
    private ContactManager serviceLocator = null;

    /**
     * Numbers of the last picked contact, rebuilt on each contact result and shown in the choice
     * dialog when there is more than one.
     */
    String[] phoneNumbers = null;
    //vo
    private String selectedDescription = "";
    private String selectedTitle = "";
    private String selectedSubtitle = "";
    /**
     * Copy of the same bundle value as addIndex; nothing shown here reads it.
     */
    public int bundleModeIndex = 0;
    private String lastSelectedName = "";

    //list
    public ArrayList<WizardEditData> itemList = new ArrayList<WizardEditData>();

    /**
     * Adapter over itemList; it is built once in startPushPage2, and itemList is not replaced
     * after that.
     */
    LivingEditAdapter itemAdapter = null;
    private ListView addListView = null;
    private ListView secondaryListView = null;
    private InfoAdapter cachedAdapter = null;

    //dialog
    BaseDialog popupDialog = null;

    //icon
    ImageButton iconButton = null;
    /**
     * Captured from the icon button before any change; onClick compares the current background to
     * it by identity to tell whether an icon was chosen.
     */
    private Drawable defaultIconBackground = null;
    private LinearLayout iconButtonLayout = null;
    private TextView nameEditText = null;

    /**
     * Index into iconResIds picked in the icon dialog; -1 means none, and saveEditData then stores
     * the default selector icon.
     */
    int selectedIconIndex = -1;
    /**
     * Chooses which mode preference keys saveSettingList writes; -1 and any value other than 28 to
     * 31 or 46 write nothing in that switch.
     */
    int modeType = -1;
    /**
     * Mode index from the intent; written as the last element of each app-info array and matched
     * against element 3 of stored list entries.
     */
    int addIndex = -1;
    protected int rowOffset = 0;
    protected int columnOffset = 0;

    //list
    List<InstalledAppEntryData> installedApps = null;
    /**
     * Stays null in the shown code.
     */
    private ArrayList<String> pageIdList = null;
    /**
     * Position in installedApps of the app whose package name matched the stored app info in
     * onResume; -1 when nothing has matched yet.
     */
    int selectedAppIndex = -1;

    /**
     * Optional rows whose String tags saveEditData appends to the feature id; a null row is
     * skipped.
     */
    protected RelativeLayout optionLayoutA = null;
    protected RelativeLayout optionLayoutE = null;
    protected RelativeLayout optionLayoutB = null;
    protected RelativeLayout optionLayoutC = null;
    protected RelativeLayout optionLayoutD = null;
    protected RelativeLayout optionLayoutF = null;
    protected CheckBox checkBox = null;
    protected TextView summaryTextView = null;
    /**
     * Mode value strings; the On and OnAlt, and Off and OffAlt, pairs hold equal text.
     */
    protected final String modeValueOn = "1";
    protected final String modeValueOff = "0";
    protected final String modeValueJoin = "2";
    protected final String modeValueOnAlt = "1";
    protected final String modeValueOffAlt = "0";
    private Calendar calendar = null;


    /**
     * Four-element JSON array text whose last element is empty; it has the same shape as the
     * per-item default built in saveSettingList, which puts addIndex last.
     */
    public static final String appInfoFormat = String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치",
            "com.skplanet.nfc.smarttouch", "0000315953", "");

    /**
     * Parts of the joined feature string handed to the job dialog on confirm.
     */
    String[] dialogItems = null;

    /**
     * Returning false leaves the touch unconsumed, so the views keep their normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Only logs; list row taps are handled inside the adapter rather than here.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        Logger.formatLog(">> STNFCWizardLivingEditPage::onItemClick()");
    }

    /**
     * Appends one serialized check record to the stored check list. The stored text is parsed as a
     * JSON array, each element goes into a HashSet, the new record is added, and the set's
     * toString, in the form "[a, b]", is written back. An identical record already stored is kept
     * only once.
     */
    public static void saveBasicCheckList(WizardEditCheckData editData) {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::saveEditCheckData()");
        String strJsonDataInfo = AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "");
        Set<String> strListData = new HashSet<String>();
        try {
            // If the stored text does not parse as a JSON array, the catch below runs and nothing
            // is written.
            JSONArray jsonarry = new JSONArray(SystemUtil.convertEscapedNewlines(strJsonDataInfo));

            for (int i = 0; i < jsonarry.length(); i++) {
                strListData.add(SystemUtil.convertEscapedNewlines(jsonarry.getString(i)));
            }
            strListData.add(editData.getAllData());

            Logger.formatLog(">> strJsonDataInfo=== " + strListData);

            AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST",
                    strListData.toString());

            Logger.log(">> setSharedValue CHECK_LIST === " + AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "asd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * For each checked row, appends its feature code to strPageIds and adds one app-info string to
     * the all-mode app list. For the app-launch row it also builds a three-element app array from
     * the selected installed app, or from the edit data when none is selected. It then updates the
     * matching basic-list entry and stores the features and app array under the keys for modeType.
     */
    void saveSettingList(WizardEditCheckData editData) {
        Logger.formatLog(">> STNFCWizardLivingEditPage::saveSettingList()");

        String strPageIds = "";
        // Stays null unless an app-launch row parses below; in that case the mode switch stores
        // null as the app array.
        JSONArray appInfoArray = null;

        for (int i = 0; i < itemList.size(); i++) {
            String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치",
                    "com.skplanet.nfc.smarttouch", "0000315953", Integer.valueOf(addIndex));
            // Default entry for rows that are not app launch; with addIndex 3 its last element is
            // "3".
            String strJsonAllAppInfo = String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치",
                    "com.skplanet.nfc.smarttouch", "0000315953", Integer.valueOf(addIndex));

            if (itemList.get(i).isCheck()) {
                String strFeature = itemList.get(i).getFeatureJoined();

                // app launch item
                if ("18".contains(strFeature)) {
                    Logger.formatLog(">> STNFCWizardLivingEditPage::m_nSelectedApp() --- " + selectedAppIndex);

                    String strJsonAppInfo;

                    // A matched installed app takes priority; its label comes from the
                    // PackageManager and its pid from the cached entry.
                    if (selectedAppIndex != -1) {
                        PackageInfo pkgInfo = installedApps.get(selectedAppIndex).getPackageInfo();
                        String appName = String.valueOf(pkgInfo.applicationInfo.loadLabel(getPackageManager()));
                        String packageName = pkgInfo.packageName;
                        String strPID = installedApps.get(selectedAppIndex).getPid();

                        Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + strJsonAllAppInfo);

                        strJsonAppInfo = "[\"" + appName + "\", \"" + packageName + "\", \"" + strPID + "\"]";
                        strJsonAllAppInfo = "[\"" + appName + "\", \"" + packageName + "\", \"" + strPID + "\", \""
                                + addIndex + "\"]";

                        Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + strJsonAllAppInfo);
                    } else {
                        // Expects "name/package/pid"; a limit of 3 keeps any further slashes
                        // inside the pid part, and text with fewer than two slashes leaves fewer
                        // than three parts, so the index access throws.
                        String[] appInfo = editData.getAppStart().split("/", 3);
                        String appName = appInfo[0];
                        String packageName = appInfo[1];
                        String strPID = appInfo[2];

                        strJsonAppInfo = "[\"" + appName + "\", \"" + packageName + "\", \"" + strPID + "\"]";
                        strJsonAllAppInfo = "[\"" + appName + "\", \"" + packageName + "\", \"" + strPID + "\", \""
                                + addIndex + "\"]";

                        Logger.formatLog(">> STNFCWizardLivingEditPage::222() --- " + strJsonAllAppInfo);
                    }

                    Logger.formatLog("++ strJsonAppInfo= " + strJsonAppInfo);
                    Logger.formatLog("++ strJsonAllAppInfo= " + strJsonAllAppInfo);

                    try {
                        // Only the first array is kept; the four-element one is parsed just to
                        // check it, and its result is dropped.
                        appInfoArray = new JSONArray(SystemUtil.convertEscapedNewlines(strJsonAppInfo));
                        new JSONArray(SystemUtil.convertEscapedNewlines(strJsonAllAppInfo));
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }

                // Codes join without separators: checked rows "04" and "18" give "0418".
                strPageIds = strPageIds.concat(strFeature);

                try {
                    Set<String> strListData = new HashSet<String>();
                    // Runs for every checked row, so each one adds its app-info string; equal
                    // strings collapse in the set.
                    JSONArray allAppInfo = AppRegistry.getSharedPrefManager().getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", "");

                    Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + allAppInfo);

                    for (int j = 0; j < allAppInfo.length(); j++) {
                        strListData.add(SystemUtil.convertEscapedNewlines(allAppInfo.get(j).toString()));
                    }

                    Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + strListData);
                    Logger.formatLog(">> STNFCWizardLivingEditPage::111() --- " + strJsonAllAppInfo);

                    strListData.add(strJsonAllAppInfo);

                    AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO",
                            strListData.toString());

                    Logger.log(">> STNFCWizardLivingEditPage::111() --- " + AppRegistry.getSharedPrefManager().getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", "asd"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Logger.formatLog("++ strPageIds : " + strPageIds);

        // Runs before the mode switch, so the basic list gets the new feature string even when
        // modeType matches no case.
        updateBasicListItem(strPageIds);

        switch (modeType) {
            case 28:
                AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_NFC_SLEEP_MODE_FEATURE", strPageIds);
                AppRegistry.getSharedPrefManager().setSharedJsonArray("SHAREKEY_NFC_SLEEP_MODE_APP", appInfoArray);
                break;
            case 29:
                AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_NFC_DRIVE_MODE_FEATURE", strPageIds);
                AppRegistry.getSharedPrefManager().setSharedJsonArray("SHAREKEY_NFC_DRIVE_MODE_APP", appInfoArray);
                break;
            case 30:
                AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_NFC_OFFICE_MODE_FEATURE", strPageIds);
                AppRegistry.getSharedPrefManager().setSharedJsonArray("SHAREKEY_NFC_OFFICE_MODE_APP", appInfoArray);
                break;
            case 31:
                AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_NFC_MEETING_MODE_FEATURE", strPageIds);
                AppRegistry.getSharedPrefManager().setSharedJsonArray("SHAREKEY_NFC_MEETING_MODE_APP", appInfoArray);
                break;
            // Mode 46 writes only the sleep feature key and leaves the sleep app array as it was.
            case 46:
                AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_NFC_SLEEP_MODE_FEATURE", strPageIds);
                break;
            default:
                break;
        }

        Logger.log(">> STNFCWizardLivingEditPage::111 --- " + AppRegistry.getSharedPrefManager().getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", ""));
    }
    
    /**
     * Finds the first stored basic-list entry whose element 3 equals addIndex and rewrites it with
     * lastCheck as its feature. Icon, title, index and mode are copied from elements 0, 1, 3 and
     * 4. It writes only on a match; with no match, the preferences are left unchanged.
     */
    private void updateBasicListItem(String lastCheck) {

        String strJsonDataInfo = AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_LIST", "");
        Set<String> strListData = new HashSet<String>();
        try {
            JSONArray jsonarry = new JSONArray(SystemUtil.convertEscapedNewlines(strJsonDataInfo));

            for (int i = 0; i < jsonarry.length(); i++) {
                strListData.add(SystemUtil.convertEscapedNewlines(jsonarry.getString(i)));
            }
            
            for (int i = 0; i < jsonarry.length(); i++) {

                JSONArray item = new JSONArray(SystemUtil.convertEscapedNewlines(jsonarry.getString(i)));
                
                // Element 3 must be numeric text; a NumberFormatException from parseInt is not
                // caught by the JSONException handler.
                if (addIndex == Integer.parseInt(item.getString(3))) {
                // The removal succeeds only if the re-serialized array equals the stored string
                // character for character; otherwise the old and the rebuilt entry are both
                // written.
                strListData.remove(SystemUtil.convertEscapedNewlines(item.toString()));
                
                WizardEditData editData = new WizardEditData();
                
                editData.setIcon(Integer.parseInt(item.getString(0)));
                editData.setTitle(item.getString(1));
                editData.setFeature(lastCheck);
                editData.setIndex(Integer.parseInt(item.getString(3)));
                editData.setMode(Integer.parseInt(item.getString(4)));
                
                strListData.add(editData.getAllData());

                AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_BASIC_MODE_LIST",
                        strListData.toString());
                
                // Stops at the first match, so a later entry with the same index is left as it
                // was.
                return;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns element 1 of the stored meeting-mode app array, falling back to the default array
     * from STNFCWizardLivingRootPage. A null array, or a read error, gives the fixed package name
     * below.
     */
    private static String getSelectedPackageName() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::getSelectedPkgName()");

        JSONArray selectedAppInfo = AppRegistry.getSharedPrefManager().getSharedJsonArray("SHAREKEY_NFC_MEETING_MODE_APP", STNFCWizardLivingRootPage.defaultAppInfo);

        if (selectedAppInfo != null) {
            try {
                return selectedAppInfo.getString(1);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }

        return "com.skplanet.nfc.smarttouch";
    }

    /**
     * Reads the mode index from the intent extras and sets up the list. It then adds one
     * WizardEditData per action in display order, attaches the adapter, and fetches the contact
     * manager. A missing extras bundle throws here, and onCreate's catch then skips installEvent2
     * as well.
     */
    @Override
    public final void startPushPage2() throws UnsupportedEncodingException {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::init()");

        super.startPushPage2();
        //intent bundle
        Bundle extra = getIntent().getExtras();
        
        addIndex = extra.getInt("BUNDLE_KEY_MODE_INDEX");
        bundleModeIndex = extra.getInt("BUNDLE_KEY_MODE_INDEX");

        Logger.formatLog("++ m_nAddIdx=" + addIndex);

        addListView = (ListView) findViewById(R.id.PAGE_NFCW_BASIC_ADD_LISTVIEW);
        
        //list divider
        BitmapDrawable dot = (BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);
        // Repeating the bitmap horizontally draws the dotted divider across the full row width
        // instead of stretching one dot.
        dot.setTileModeX(Shader.TileMode.REPEAT);
        addListView.setDivider(dot);
        addListView.setOnTouchListener(new HideKeyboardOnTouchListener(this));

        // Gives a fresh list on each call, so a repeated init does not reuse rows already shown.
        itemList = new ArrayList<WizardEditData>();
        //make connectivity edit data
        Logger.formatLog(">> STNFCWizardLivingEditPage::insertNfclEditData()");
        itemList.clear();

        // Each row carries a two-digit code; the joined codes of the checked rows later form the
        // mode's feature string.
        WizardEditData data0 = new WizardEditData();
        data0.setIcon(R.xml.sel_icn_slist_wifi);
        data0.setTitle(getResources().getString(R.string.page_nfcwl_tv_wifi));
        data0.setFeature("00");
        itemList.add(data0);

        WizardEditData data1 = new WizardEditData();
        data1.setIcon(R.xml.sel_icn_slist_wifi_join);
        data1.setTitle(getResources().getString(R.string.page_nfcwl_tv_wificonn));
        data1.setFeature("01");
        itemList.add(data1);

        WizardEditData data2 = new WizardEditData();
        data2.setIcon(R.xml.sel_icn_slist_hotspot);
        data2.setTitle(getResources().getString(R.string.page_nfcwl_tv_wifihotspotonoff));
        data2.setFeature("02");
        itemList.add(data2);
        
        WizardEditData data3 = new WizardEditData();
        data3.setIcon(R.xml.sel_icn_slist_hotspot_join);
        data3.setTitle(getResources().getString(R.string.page_nfcwl_tv_wifihotspot));
        data3.setFeature("03");
        itemList.add(data3);

        WizardEditData data4 = new WizardEditData();
        data4.setIcon(R.xml.sel_icn_slist_bluetooth);
        data4.setTitle(getResources().getString(R.string.page_nfcwl_tv_bluetooth));
        data4.setFeature("04");
        itemList.add(data4);

        // The mobile-data row, code "05", is added only below API 21. Above that the list has one
        // row fewer, and later rows shift position but keep their own codes.
        if (Build.VERSION.SDK_INT < 21) {

            WizardEditData data5 = new WizardEditData();
            data5.setIcon(R.xml.sel_icn_slist_3glte);
            data5.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_mobiledata));
            data5.setFeature("05");
            itemList.add(data5);
        }
        //make interface edit data
        WizardEditData data6 = new WizardEditData();
        data6.setIcon(R.xml.sel_icn_slist_sound);
        data6.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_sound));
        data6.setFeature("06");
        itemList.add(data6);

        WizardEditData data7 = new WizardEditData();
        data7.setIcon(R.xml.sel_icn_slist_bell);
        data7.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_bellsetting));
        data7.setFeature("07");
        itemList.add(data7);

        WizardEditData data8 = new WizardEditData();
        data8.setIcon(R.xml.sel_icn_slist_bellvolm);
        data8.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_bellvolm));
        data8.setFeature("08");
        itemList.add(data8);

        WizardEditData data9 = new WizardEditData();
        data9.setIcon(R.xml.sel_icn_slist_vibrate);
        data9.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_bellandvibration));
        data9.setFeature("09");
        itemList.add(data9);

        WizardEditData data10 = new WizardEditData();
        data10.setIcon(R.xml.sel_icn_slist_mediavolm);
        data10.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_mediafilevolm));
        data10.setFeature("10");
        itemList.add(data10);

        WizardEditData data11 = new WizardEditData();
        data11.setIcon(R.xml.sel_icn_slist_alimvolm);
        data11.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_alarmvolm));
        data11.setFeature("11");
        itemList.add(data11);

        WizardEditData data12 = new WizardEditData();
        data12.setIcon(R.xml.sel_icn_slist_systemvolm);
        data12.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_sysvolm));
        data12.setFeature("12");
        itemList.add(data12);
        
        WizardEditData data13 = new WizardEditData();
        data13.setIcon(R.xml.sel_icn_slist_alim1);
        data13.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_alarm));
        data13.setFeature("13");
        itemList.add(data13);

        WizardEditData data14 = new WizardEditData();
        data14.setIcon(R.xml.sel_icn_slist_timer);
        data14.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_timer));
        data14.setFeature("14");
        itemList.add(data14);
        
        WizardEditData data15 = new WizardEditData();
        data15.setIcon(R.xml.sel_icn_slist_bright);
        data15.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_displaysetting));
        data15.setFeature("15");
        itemList.add(data15);
        
        WizardEditData data16 = new WizardEditData();
        data16.setIcon(R.xml.sel_icn_slist_display);
        data16.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_displaytimesetting));
        data16.setFeature("16");
        itemList.add(data16);
        
        WizardEditData data17 = new WizardEditData();
        data17.setIcon(R.xml.sel_icn_slist_rotate);
        data17.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_displayautorotate));
        data17.setFeature("17");
        itemList.add(data17);
        
        //make app edit
        WizardEditData data18 = new WizardEditData();
        data18.setIcon(R.xml.sel_icn_slist_appplay);
        data18.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_app));
        data18.setFeature("18");
        itemList.add(data18);
        
        WizardEditData data19 = new WizardEditData();
        data19.setIcon(R.xml.sel_icn_slist_sms);
        data19.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_sms));
        data19.setFeature("19");
        itemList.add(data19);
        
        WizardEditData data20 = new WizardEditData();
        data20.setIcon(R.xml.sel_icn_slist_email);
        data20.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_email));
        data20.setFeature("20");
        itemList.add(data20);
        
        WizardEditData data21 = new WizardEditData();
        data21.setIcon(R.xml.sel_icn_slist_url);
        data21.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_urluri));
        data21.setFeature("21");
        itemList.add(data21);
        
        
        WizardEditData data22 = new WizardEditData();
        data22.setIcon(R.xml.sel_icn_slist_call);
        data22.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_call));
        data22.setFeature("22");
        itemList.add(data22);
        
        WizardEditData data23 = new WizardEditData();
        data23.setIcon(R.xml.sel_icn_slist_calendar);
        data23.setTitle(this.getResources().getString(R.string.page_nfcwl_tv_calendarevent));
        data23.setFeature("23");
        itemList.add(data23);
        
        // Main title view of the detail layout; setupContent sets a separate titleView.
        final TextView pageTitle = (TextView) findViewById(R.id.PAGE_DETAIL_COMMON_IV_MAIN_TITLE);
         pageTitle.setText(getString(R.string.title_text_list_edit));
        
        itemAdapter = new LivingEditAdapter(this, itemList, "\uc2a4\ub9c8\ud2b8\ud130\uce58",1);
        addListView.setAdapter(itemAdapter);

        // Must be set before any contact-pick result arrives, because onActivityResult uses it
        // without a null check.
        serviceLocator = AppRegistry.getContactManager();

    }

    /**
     * Binds the icon, cancel, confirm and title views to this page's onClick. The confirm button
     * starts disabled with its act background.
     */
    @Override
    public final void installEvent2() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::installEvent()");

        // 버튼 이벤트 리스너 설정
        iconButton = (ImageButton) findViewById(R.id.PAGE_NFCW_BASIC_ADD_ICON_BTN);
        // Captured before any icon is picked, so the identity check in onClick and the reset in
        // BackgroundSelectItemClickListener compare against the layout's original drawable.
        this.defaultIconBackground = iconButton.getBackground();
        iconButtonLayout = (LinearLayout)findViewById(R.id.PAGE_NFCW_BASIC_ADD_ICON_BTN_LO);
        findViewById(R.id.PAGE_NFCW_BASIC_ADD_ICON_BTN).setOnClickListener(this);
        findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CANCEL).setOnClickListener(this);
        Button confirmButton = (Button) findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM);
        confirmButton.setBackgroundResource(R.drawable.btn_ty02_act);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);

        findViewById(R.id.PAGE_NFCW_BASIC_ADD_EDITTEXT).setOnClickListener(this);

        nameEditText = (TextView)findViewById(R.id.PAGE_NFCW_BASIC_ADD_EDITTEXT);

    }

    /**
     * Refreshes pids in the cached installed-app list from an incoming application list; any other
     * data type is ignored.
     */
    @Override
    public final void onAppRemoved(BaseData baseData) {
        Logger.formatLog(">> STNFCWizardLivingEditPage::onChangeData()");

        if (!(baseData instanceof ApplicationListData)) {
            return;
        }

        ApplicationListData appData = (ApplicationListData) baseData;
        GlobalsManager cache = AppRegistry.getGlobalsManager();
        ArrayList<ApplicationData> apps = appData.getApplications();

        // For every cached installed app, the pid is copied from the first incoming entry with the
        // same package name. A pid that StringUtil.isNull flags is stored as null.
        for (int i = 0; i < cache.getItems().size(); i++) {
            for (ApplicationData appData2 : apps) {
                PackageInfo pkgInfo = ((InstalledAppEntryData) cache.getItems().get(i)).getPackageInfo();
                String strPID = appData2.getPid();
                if (appData2.getPackageName().equals(pkgInfo.packageName)) {
                    Logger.formatLog("++ strPID=" + strPID);
                    Logger.formatLog("++ pkgName=" + pkgInfo.packageName);
                    if (StringUtil.isNull(strPID)) {
                        strPID = null;
                    }

                    ((InstalledAppEntryData) cache.getItems().get(i)).setPid(strPID);
                    break;
                }
            }
        }
    }

    /**
     * Errors reported here are ignored.
     */
    @Override
    public final void onChangeError(final ErrorData error) {
    }


    /**
     * Sets the shared detail title to the add-mode text.
     */
    @Override
    protected final void setupContent() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::setDetailTitle()");
        titleView.setText(getString(R.string.title_text_add_mode));
    }


    /**
     * Returns an empty string for every instance.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.toString();
    }

    /**
     * Adds a new mode record to the basic list. The feature is "99" plus the tags of whichever
     * option rows are set, taken in the order B, C, D, F, E; for example, tags "04" on B and "18"
     * on E give "990418". The record's index becomes the current count of stored entries, and its
     * mode is -1.
     */
    public final void saveEditData(){
        Logger.formatLog(">> STNFCWizardBasicAddListPage::saveEditData()");

        Set<String> strListData = new HashSet<String>();
        strListData.clear();

        String pageIdStr = "99";

        if (optionLayoutB != null) {
            String strSelectedPageId = (String) optionLayoutB.getTag();
            pageIdStr = pageIdStr + strSelectedPageId;
            Logger.formatLog(">> STNFCWizardBasicAddListPage::1");
        }

        if (optionLayoutC != null) {
            String strSelectedPageId2 = (String) optionLayoutC.getTag();
            pageIdStr = pageIdStr + strSelectedPageId2;
            Logger.formatLog(">> STNFCWizardBasicAddListPage::2");
        }
        if (optionLayoutD != null) {
            String strSelectedPageId3 = (String) optionLayoutD.getTag();
            pageIdStr = pageIdStr + strSelectedPageId3;
            Logger.formatLog(">> STNFCWizardBasicAddListPage::3");
        }

        if (optionLayoutF != null) {
            String strSelectedPageId5 = (String) optionLayoutF.getTag();
            pageIdStr = pageIdStr + strSelectedPageId5;
            Logger.formatLog(">> STNFCWizardBasicAddListPage::4");
        }
        if (optionLayoutE != null) {
            String strSelectedPageId4 = (String) optionLayoutE.getTag();
            pageIdStr = pageIdStr + strSelectedPageId4;
            Logger.formatLog(">> STNFCWizardBasicAddListPage::5");
        }

        Logger.formatLog(">> STNFCWizardBasicAddListPage::str() --- " + pageIdStr);

        try {

        WizardEditData data = new WizardEditData();

        // -1 selects the default selector icon; any other value must be a valid position in
        // iconResIds.
        data.setIcon((selectedIconIndex == -1) ? R.xml.sel_icn_2dep_obj_default : iconResIds[selectedIconIndex] );

        data.setTitle(nameEditText.getText().toString());

        data.setFeature(pageIdStr);

        data.setIndex(addIndex);

        data.setMode(-1);

        String infoTableArray = AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_LIST", "");
        JSONArray jsonarray = null;
        jsonarray = new JSONArray(SystemUtil.convertEscapedNewlines(infoTableArray));
        // Replaces the addIndex set above: with three entries stored, the new record gets index 3.
        data.setIndex(jsonarray.length());

            for (int i = 0; i < jsonarray.length(); i++) {

                strListData.add(SystemUtil.convertEscapedNewlines(jsonarray.get(i).toString()));

            }

            // An identical record already stored collapses into one in the set.
            strListData.add(data.getAllData());


        AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_BASIC_MODE_LIST",
                    strListData.toString());

            Logger.log(">> STNFCWizardBasicAddListPage::saveEditData()  --- " + AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_LIST", "asd"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Routes picker results into the open job dialog. Codes 1 and 2 resolve a picked contact's
     * phone numbers for the primary and secondary number, 4 takes a ringtone, and 3 reads the
     * number column of a picked phone row. Each branch casts popupDialog to JobDialog, so the
     * dialog opened on confirm must still be held. The base handler runs after every case.
     */
    @Override
    protected void onActivityResult(final int reqCode, final int resCode, final Intent data) {

        Uri result;
        Cursor cursor = null;
        
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onActivityResult()");
        Logger.formatLog("++ requestCode=" + reqCode);
        Logger.formatLog("++ resultCode=" + resCode);

        switch (reqCode) {
            case 1:
            // Cancelled or empty results leave the dialog unchanged.
            if (resCode == RESULT_OK) {
                if (data == null) {
                    break;
                }
                
                result = data.getData();
                long contactId = ((ContactSource) serviceLocator.getProviderService(ContactSource.class))
                        .getContactEntry(result).getContactId();
               
                Logger.formatLog("++ contactId=" + contactId);
                
                NativeData nativeData = (NativeData) serviceLocator.getProviderService(NativeData.class);
                ArrayList<CardEntryData> uris = nativeData.getCardEntriesForContact(contactId, new CardKind[] {CardKind.PHONE});
                
                int phoneCnt = 0;
                
                // Only the first card entry is read, and a non-null list is expected to hold at
                // least one entry.
                if (uris != null) {
                    phoneCnt = uris.get(0).getPhoneList().size();
                }
                
                Logger.formatLog("++ Phone Size= " + phoneCnt);
                
                phoneNumbers = new String[phoneCnt];
                
                for (int i = 0; i < phoneCnt; i++) {
                    CardPhoneData carEntryData = (CardPhoneData) uris.get(0).getPhoneList().get(i);
                    phoneNumbers[i] = carEntryData.getNumber();
                    Logger.formatLog("++ Phone Number["+i+"] = [" + phoneNumbers[i] + "]");
                }
                
                // More than one number opens a choice list, handled by primaryPhoneListener;
                // exactly one number is set directly; none sets an empty number.
                if (phoneCnt > 1) {
                    showMsgListDialog(this,
                            getResources().getString(R.string.page_nfcwb_popup_phonenum_choice), phoneNumbers, null, primaryPhoneListener);
                } else if (phoneCnt == 1) {
                    ((JobDialog) popupDialog).setPrimaryPhone(phoneNumbers[0]);
                } else {
                    ((JobDialog) popupDialog).setPrimaryPhone("");
                }


            }

            break;

            case 2:
            if (resCode == RESULT_OK) {
                if (data == null) {
                    break;
                }
                
                result = data.getData();

                long contactId = ((ContactSource) serviceLocator.getProviderService(ContactSource.class))
                        .getContactEntry(result).getContactId();

                NativeData nativeData = (NativeData) serviceLocator.getProviderService(NativeData.class);
                ArrayList<CardEntryData> uris = nativeData.getCardEntriesForContact(contactId, new CardKind[] {CardKind.PHONE});
                
                int phoneCnt = 0;
                
                if (uris != null) {
                    phoneCnt = uris.get(0).getPhoneList().size();
                }
                
                Logger.formatLog("++ Phone Size= " + phoneCnt);
                
                phoneNumbers = new String[phoneCnt];
                
                for (int i = 0; i < phoneCnt; i++) {
                    CardPhoneData carEntryData = (CardPhoneData) uris.get(0).getPhoneList().get(i);
                    phoneNumbers[i] = carEntryData.getNumber();
                    Logger.formatLog("++ Phone Number["+i+"] = [" + phoneNumbers[i] + "]");
                }
                
                if (phoneCnt > 1) {
                    showMsgListDialog(this,
                            getResources().getString(R.string.page_nfcwb_popup_phonenum_choice), phoneNumbers, null, secondaryPhoneListener);
                } else if (phoneCnt == 1) {
                    ((JobDialog) popupDialog).setSecondaryPhone(phoneNumbers[0]);
                } else {
                    ((JobDialog) popupDialog).setSecondaryPhone("");
                }
            }

            break;

            case 4:
                
                // Both a result and data are needed; the title is read before the null check
                // below, so RingtoneManager handles the picked URI first.
                if (resCode == RESULT_OK && data != null) {

                Uri selectedRingTone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                Ringtone ringtone = RingtoneManager.getRingtone(this.getApplicationContext(), selectedRingTone);
                String ringTitle = ringtone.getTitle(this.getApplicationContext());
                
                // The ringtone is passed on only when both a URI and a title are present.
                if (selectedRingTone != null && ringTitle != null) {
                    ((JobDialog) popupDialog).setRingtone(selectedRingTone, ringTitle);
                }
            }

            break;
                
            // Projection column 2 is Phone.DATA1, the number; it is passed through setEmail, and
            // an empty string is passed when nothing is found.
            case 3:

                if (resCode == RESULT_OK) {
                    
                    Uri contactData = data.getData();
                    String phoneNumber = "";

                    if (contactData != null) {
                        String[] phoneProjection = { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.DATA1 };

                        try {
                            cursor = getContentResolver().query(contactData,
                                    phoneProjection, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                // Only the first row is read; the cursor is closed in finally even
                                // if the query fails while being read.
                                phoneNumber = cursor.getString(2);
                            }

                        } finally {
                            if(cursor != null)
                                cursor.close();
                        }
                    }
                    
                    ((JobDialog) popupDialog).setEmail(phoneNumber);
                }
                
                break;

            default:
                break;
        }

        // Called after each case, including unhandled request codes.
        super.onActivityResult(reqCode, resCode, data);
    }

    @Override
    public void onBackPressed() {
        Logger.formatLog(">> STNFCWizardLivingDriveModePage::onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onClick()");
        // Taps rejected by isEnableClickEvent(1500) are dropped before any handling, including
        // super.onClick.
        if (!this.isEnableClickEvent(1500)) {
            Logger.formatLog("-- return");
            return;
        }

        switch (v.getId()) {
            
            // Opens the icon picker as dialog type 11 over iconResIds; the chosen position is
            // handled by BackgroundSelectItemClickListener, which also dismisses currentDialog.
            case R.id.PAGE_NFCW_BASIC_ADD_ICON_BTN:
            final int[] icons = iconResIds;
            final AdapterView.OnItemClickListener listener = new BackgroundSelectItemClickListener();
            Logger.formatLog(">> STAlertPage::showIconDialog()");
            DialogBuilder builder = new DialogBuilder(this);
            builder.setDialogType(11);
            builder.setTitle2("모드 아이콘 선택");
            builder.setListItemClickListener(listener);
            builder.setIcon2(icons);
            builder.setNegativeButton(getString(R.string.close), null);
            builder.enableCancel();
            currentDialog = builder.createDialog2();
            currentDialog.show();
            break;
            
            case R.id.PAGE_NFCW_BASIC_ADD_BTN_CANCEL:

                // Leaves the page without saving anything.
                AppRegistry.getPageManager().popPage();
                break;


            case R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM:

                // Joins the codes of the checked rows in list order, for example rows "00" and
                // "13" give "0013".
                StringBuilder featureString = new StringBuilder();
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).isCheck()) {
                        featureString.append(itemList.get(j).getFeatureJoined());
                    }
                }
                 String strPageIds = featureString.toString();
                Logger.formatLog(">> STNFCWizardBasicAddListPage::strPageIds --- " + strPageIds);
                // With no row checked, a message is shown and no dialog opens.
                if (strPageIds.equals("")) {
                    logTopActivity("한 개 이상 체크해주세요");

                } else {
                    // Still the original drawable means no icon was picked, so the button gets the
                    // blue add icon instead.
                    if (iconButton.getBackground() == defaultIconBackground) {
                        iconButton.setBackgroundResource(R.drawable.icn_2dep_obj_add_blue);
                    }

                    // A title of only spaces counts as empty.
                    if (nameEditText.getText() == null || nameEditText.getText().toString().trim() == null || nameEditText.getText().toString().trim().equals("")) {

                        logTopActivity("제목을 입력해주세요.");

                    } else {

                        // Temporary holder used only to split the joined codes into dialogItems.
                        final WizardEditData item = new WizardEditData();
                        
                        item.setFeature(strPageIds);
                        dialogItems = item.getFeatureParts();

                        // Kept in popupDialog so onActivityResult can fill contact, number and
                        // ringtone fields; the save listener gets this page.
                        popupDialog = showJobDialog(this,"작업설정", dialogItems, installedApps,
                                addIndex, false, new SaveEditDataClickListener(this));

                    }
                }

                break;
            case R.id.PAGE_NFCW_BASIC_ADD_EDITTEXT:
                Logger.formatLog("-- PAGE_NFCW_BASIC_ADD_EDITTEXT");
                // Clears the hint on tap; the typed text itself is not changed.
                nameEditText.setHint("");
                break;

            default:
                break;
        }

        // Runs for every click that passes the throttle check, after the page's own handling.
        super.onClick(v);
    }

    /**
     * Sets the page id and layout before the base onCreate, then runs the init and event setup.
     * Views exist by the time findViewById is called. Any exception from either step is logged,
     * and the page stays open.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onCreate()");
        this.pageId = PAGEID_NFC_ADD_LIST;
        // 레이아웃 Inflate
        this.setContentView(R.layout.page_shown_nfcwizard_basic_add_list);
        super.onCreate(savedInstanceState);

        // 초기화 작업
        try {
            startPushPage2();
            installEvent2();
        } catch (final Exception e) {
            Logger.logException(e);
        }
    }


    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onDestroy()");
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onPause()");
        super.onPause();
    }

    /**
     * When the first permission is granted, the contact picker starts with the same request code,
     * so its result comes back to onActivityResult under that code; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(final int id, final String[] perms,
            final int[] grantResults) {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onRequestPermissionsResult()");
        Logger.formatLog("++ requestCode=" + id);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppLauncher.startContactPick(this, id);
        }
    }

    @Override
    public void onRestart() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onRestart()");
        super.onRestart();
    }

    /**
     * Loads installed apps from the global cache, or from the package manager when the cache has
     * none. It then selects the first app whose package name matches the stored meeting-mode app.
     * With no match, selectedAppIndex keeps its previous value.
     */
    @Override
    protected void onResume() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onResume()");
        super.onResume();

        installedApps = AppRegistry.getGlobalsManager().getItems();
        if (installedApps == null) {
            installedApps = InstalledAppManager.getInstalledApps(getApplicationContext());
        }

        //initializing data
        String strSelectedPkgName = getSelectedPackageName();
        
        Logger.formatLog("++ strSelectedPkgName= " + strSelectedPkgName);

        // An empty stored package name stops here, and selectedAppIndex is not searched.
        if (StringUtil.isNull(strSelectedPkgName)) {
            return;
        }

        int appSize = installedApps.size();
        // First match wins; later apps with the same package name are not considered.
        for (int i = 0; i < appSize; i++) {

            if (strSelectedPkgName.equals(installedApps.get(i).getPackageInfo().packageName)) {
                selectedAppIndex = i;
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.formatLog(">> STNFCWizardBasicAddListPage::onStop()");
        super.onStop();
    }

    /**
     * Applies the icon chosen in the picker dialog to the icon button and closes the dialog.
     */
    class BackgroundSelectItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Logger.formatLog(">> STAlertPage::showIconDialog() - on click");
            // Recorded before parsing, so a drawable that fails to load still changes what
            // saveEditData stores while the button keeps its old look.
            selectedIconIndex = position;
            int resourceId = iconResIds[position];
            Logger.formatLog(">> STAlertPage::showIconDialog() - on click - position : " + position);
            // The default selector restores the drawable captured in installEvent2, so the
            // identity check in onClick treats it as no icon.
            if (resourceId == R.xml.sel_icn_2dep_obj_default) {
                iconButton.setBackgroundDrawable(defaultIconBackground);
            } else {
                Drawable newDrawable = null;
                try {
                    // Each entry is an XML state-list resource; parsing it into a
                    // StateListDrawable keeps its pressed and normal states.
                    XmlResourceParser parser = getResources().getXml(resourceId);
                    newDrawable = StateListDrawable.createFromXml(getResources(), parser);
                } catch (Exception e) {
                    Logger.logException(e);
                }

                if (newDrawable != null) {
                    iconButton.setBackgroundDrawable(newDrawable);
                }
            }

            // Cleared after dismissing so a later check does not act on the closed dialog.
            if (currentDialog != null) {
                currentDialog.dismiss();
                currentDialog = null;
            }
        }
    }

    /**
     * Passed as the item listener for the number choice list in request 1, the primary number; the
     * one below serves request 2.
     */
    private AdapterView.OnItemClickListener primaryPhoneListener = new WizardBasicAddRemoveListener(this);
    private AdapterView.OnItemClickListener secondaryPhoneListener = new WizardBasicAddSelectListener(this);

    /**
     * Icons offered in the picker, 19 entries; a dialog position indexes directly into this array
     * in both the picker listener and saveEditData.
     */
    int[] iconResIds = new int[] {
            R.xml.sel_icn_2dep_obj_appplay, R.xml.sel_icn_2dep_obj_book, R.xml.sel_icn_2dep_obj_camera,
            R.xml.sel_icn_2dep_obj_coffee, R.xml.sel_icn_2dep_obj_computer, R.xml.sel_icn_2dep_obj_drive,
            R.xml.sel_icn_2dep_obj_fly, R.xml.sel_icn_2dep_obj_heart, R.xml.sel_icn_2dep_obj_home,
            R.xml.sel_icn_2dep_obj_location, R.xml.sel_icn_2dep_obj_lock, R.xml.sel_icn_2dep_obj_mike,
            R.xml.sel_icn_2dep_obj_movie, R.xml.sel_icn_2dep_obj_namecard, R.xml.sel_icn_2dep_obj_news,
            R.xml.sel_icn_2dep_obj_security, R.xml.sel_icn_2dep_obj_shopping, R.xml.sel_icn_2dep_obj_sleep,
            R.xml.sel_icn_2dep_obj_tool
    };

    /**
     * Only dismisses the dialog it is attached to.
     */
    private final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
}
