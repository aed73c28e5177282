/*
 * Shows the list of basic NFC modes (name card, app, driving, sleeping and any added ones), routes
 * list and button clicks to the matching setting pages, and manages a single sleep-mode wake-up
 * alarm. onResumeView calls init on every resume, and init rebuilds everything from shared
 * preferences. On the very first run init writes default mode and check lists; after that it reads
 * them back. Mode entries travel as JSON array text through preferences, into dataInfoList and
 * modeData, and from there into the adapter. The alarm is kept both in AlarmManager and as an
 * "HHMM" string that setAlarmView reads back.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.Perso;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.config.ClientIds;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.AllData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicDndListPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.STViewTabManager;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.view.STNFCWizardBasicCategoryView;
import com.skplanet.nfc.smarttouch.page.shown.nfcalarmpage.STNFCAlarmWakeUp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public final class NfcWizardBasicView extends STView
implements AdapterView.OnItemClickListener // list item click
{
    /**
     * Title resources in the same order as the default mode indices 0 to 3 that init seeds.
     */
    public static final int[] categoryTitleIds = {
        R.string.page_nfcwb_category_namecard,
        R.string.page_nfcwb_category_app,
        R.string.page_nfcwb_category_driving_mode,
        R.string.page_nfcwb_category_sleeping_mode
    };

    /**
     * Tab manager handed in by the constructor and kept for the lifetime of the view.
     */
    private STViewTabManager tabManager = null;

    // Parent
    STPage page = null;
    // Contents
    private STNFCWizardBasicCategoryView[] categoryViews = null;

    /**
     * Rebuilt on every init, so updateUsimTagButton and the add-button branch of onClick depend on
     * init having run first.
     */
    public NfcWizardBasicAdapter adapter = null;
    public ListView listView = null;

    /**
     * Gathers the mode list, check list, package info, profile name and app data that the adapter
     * needs beyond dataInfoList.
     */
    private AllData modeData = null;
    /**
     * One WizardEditData per mode, filled either by seeding or by loadDataFromPrefs, then put in
     * index order by sortDataInfo.
     */
    private ArrayList<WizardEditData> dataInfoList = null;
    /**
     * Filled only on the seeding path; the load path leaves it empty.
     */
    private ArrayList<WizardEditCheckData> checkDataList = null;

    private int pendingIndex = -1;

    // basic Mode
    private String modeListJson = "";
    // basic mode check list
    private String modeCheckJson = "";

    /**
     * JSON text of the per-mode app info, also used as the default when that preference is read.
     */
    private String appInfoJson = "";

    protected int displayFlags = 0;
    protected int displayMode =0;

    /**
     * Created lazily in onResumeView and dropped in setupLayout, so the next resume with needInit
     * set makes a new instance.
     */
    Perso perso = null;
    /**
     * Set by the constructor; onResumeView picks between initializing Perso and reusing the cached
     * USIM tag flag based on it.
     */
    boolean needInit = false;

    /**
     * Builds no content here; the layout and list appear only when init runs from onResumeView.
     */
    public NfcWizardBasicView(Context ctx, STViewTabManager objManager) {
        super(ctx);

        Logger.formatLog(">> STNFCWizardBasicView::STNFCWizardBasicView(ctx) ");

        // The context must be an STPage, otherwise this cast throws ClassCastException.
        page = (STPage) ctx;

        tabManager = objManager;
        needInit = true;
    }

    /**
     * Resets the lists, seeds or loads mode data, makes sure app info exists, inflates the layout
     * and attaches a new adapter.
     */
    @Override
    public final void init(Context objContext) { // 이 View 컨텐츠 초기화.

        Logger.formatLog(">> STNFCWizardBasicView::init(ctx)");

        super.init(objContext); // 상속된 View는 super 먼저 실행함.

        // Fresh lists are created on each call so that entries from an earlier init are not
        // appended a second time.
        if(dataInfoList != null) {
            dataInfoList  = null;
        }

        if(checkDataList != null) {
            checkDataList  = null;
        }

        modeData = new AllData();

        dataInfoList= new ArrayList<WizardEditData>();
        checkDataList= new ArrayList<WizardEditCheckData>();

        AppRegistry.getSharedPrefManager();
        // The flag is false only before defaults have ever been saved; in that case four modes are
        // seeded and stored, otherwise the stored list is loaded.
        if(!SharedPrefManager.getSharedBoolean("SHAREKEY_BASIC_MODE_LIST_FIRST", false))
        {
            Logger.formatLog(">> STNFCWizardBasicView::insertNfclEditDefaultData()");

            dataInfoList.clear();
            checkDataList.clear();

            Set<String> dataList = new HashSet<String>();
            Set<String> checkDataSet  = new HashSet<String>();

            dataList.clear();
            checkDataSet.clear();

            // Feature value given to the first two categories; the other two get their own feature
            // strings.
            String szRoaming = "99";

            String mode0Str = getResources().getString(R.string.page_nfcwb_category_namecard);
            // Arguments are icon, title, feature, list index and mode number; mode 1 here is what
            // sends a click to the name card case in onItemClick.
            dataList = addCategoryEntry(dataList, R.xml.sel_icn_2dep_obj_namecard,    mode0Str,  szRoaming, 0, 1); // 명함
            // The name card and app categories get a check entry whose settings are all null.
            checkDataSet = addDefaultCategory(checkDataSet, 0);

            String mode1Str = getResources().getString(R.string.page_nfcwb_category_app);
            dataList = addCategoryEntry(dataList, R.xml.sel_icn_2dep_obj_appplay,     mode1Str,  szRoaming, 1, 2); // 기본 App. Edit Page가 다름.
            checkDataSet = addDefaultCategory(checkDataSet, 1);

            String mode2Str = getResources().getString(R.string.page_nfcwb_category_driving_mode);
            dataList = addCategoryEntry(dataList, R.xml.sel_icn_2dep_obj_drive,       mode2Str,  "18000406", 2, 3);

            String strTmapPkg = "com.skt.skaf.l001mtm091";
            String strTmapStr = "T map";
            String strSMPkg   = "com.skplanet.nfc.smarttouch";
            String strSMStr   = "스마트터치";
            String appStr;

            // Application Name & Package Name.
            appStr  = SystemUtil.getApplicationName2(page, strTmapPkg);
            if(StringUtil.isNull(appStr)) {
                appStr = strSMStr + "/" + strSMPkg + "/" + "0000315953" + "/" + "2"; // default app : SMART_TOUCH
            }else {
                appStr = strTmapStr + "/" + strTmapPkg + "/" + "null" + "/" + "2";  // default app : T-MAP
            }
            // Driving mode check entry: Wi-Fi, Bluetooth and sound take these values and the app
            // to start is appStr; the other settings stay null.
            checkDataSet = addCheckEntry(checkDataSet, 2, "0",  "1", "2", null, appStr);

            dataList = addCategoryEntry(dataList, R.xml.sel_icn_2dep_obj_sleep,   getResources().getString(R.string.page_nfcwb_category_sleeping_mode),   "130406", 3, 4); // 잠자기 모드
            // Sleeping mode check entry carries an alarm value instead of an app to start.
            checkDataSet = addCheckEntry(checkDataSet, 3, null,  "1", "2", "0/00/00", null);

            if (dataList != null)
            {
                // Set.toString yields "[a, b, ...]" in HashSet iteration order, which is
                // unspecified; loadDataFromPrefs later parses this text as a JSON array of arrays,
                // and sortDataInfo restores index order.
                modeListJson =  dataList.toString();
            }

            if (checkDataSet != null)
            {
                modeCheckJson =  checkDataSet .toString();
            }

            AppRegistry.getSharedPrefManager();
            SharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_LIST", modeListJson);

            AppRegistry.getSharedPrefManager();
            SharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", modeCheckJson);

            AppRegistry.getSharedPrefManager();
            // Set after both lists are written, so every later init takes the load branch.
            SharedPrefManager.setSharedBoolean("SHAREKEY_BASIC_MODE_LIST_FIRST", true);
        }
        else {
            // Fills only dataInfoList; check data reaches the adapter through modeData instead.
            loadDataFromPrefs();
        }

        AppRegistry.getSharedPrefManager();
        // When no app info is stored, or it turns into empty text, a default list is written with
        // one [name, package, id, index] entry for each index 0 to 3.
        JSONArray arrData2 = SharedPrefManager.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", appInfoJson);
        if(arrData2 == null || "".equals(arrData2.toString())) {
            try {
                Logger.formatLog(">> STNFCWizardBasicView::saveAppInfoSetting()");
                Set<String> dataList = new HashSet<String>();
                dataList.clear();

                String strSMSm  = "스마트터치";
                String strSMPkg = "com.skplanet.nfc.smarttouch";
                String szRoaming = "0000315953";

                dataList.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", strSMSm,    strSMPkg, szRoaming, "0"));
                dataList.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", strSMSm,    strSMPkg, szRoaming, "1"));

                String appStr;
                // Application Name & Package Name.
                String strTmapPkg = "com.skt.skaf.l001mtm091";
                appStr  = SystemUtil.getApplicationName2(getContext(), strTmapPkg);
                if(!StringUtil.isNull(appStr)) {
                    // A null id goes through %s and is written as the text "null".
                    dataList.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", appStr,    strTmapPkg, null, "2"));
                }else {
                    dataList.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", strSMSm,    strSMPkg, szRoaming, "2"));
                }
                dataList.add(String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", strSMSm,    strSMPkg, szRoaming, "3"));

                if (dataList != null)
                {
                    appInfoJson =  dataList.toString();
                }


                AppRegistry.getSharedPrefManager();
                // This is what modeData.setPackageData reads back a few lines below.
                SharedPrefManager.setSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", dataList.toString());


                // Parses the saved text only to check it; the array is discarded and a
                // JSONException is just printed.
                new JSONArray(SystemUtil.convertEscapedNewlines(appInfoJson));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // init interface.
        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this view, so the findViewById calls here and in setAlarmView and
        // onResumeView find the inflated children.
        vi.inflate(R.layout.temp_view_nfcwizard_basic, this, true);

        // listView
        listView = (ListView)findViewById(R.id.VW_NFCWB_LV);
        // The dotted-line bitmap repeats across the width instead of stretching.
        BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.list_dotline);
        bg.setTileModeX(Shader.TileMode.REPEAT);
        listView.setDivider(bg);

        listView.setOnItemClickListener(this);


        AppRegistry.getSharedPrefManager();
        Logger.formatLog(">> STNFCWizardBasicView::init(ctx) -- "+SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", modeListJson));

        AppRegistry.getSharedPrefManager();
        Logger.formatLog(">> STNFCWizardBasicView::init(ctx) -- "+SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", ""));

        // Alarm Setting.
        setAlarmView();

        // Must run before the adapter is built, because it replaces dataInfoList with the sorted
        // list that the adapter receives.
        sortDataInfo();

        AppRegistry.getSharedPrefManager();
        // On the first-run path these preferences were written earlier in this same call.
        modeData.setEditData(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", ""));
        AppRegistry.getSharedPrefManager();
        modeData.setEditCheckData(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", ""));

        AppRegistry.getSharedPrefManager();
        modeData.setPackageData(SharedPrefManager.getSharedJsonArray("SHAREKEY_NFC_ALL_MODE_APP_INFO", null));
        modeData.setName(AppRegistry.getProfileManager().getName());
        modeData.setClassName(AppRegistry.getProfileManager().getTwitter());
        AppRegistry.getSharedPrefManager();
        modeData.setAppData(
                SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "default"));

        if(adapter != null) {
            adapter = null;
        }
        // The adapter receives the current dataInfoList and modeData references.
        adapter = new NfcWizardBasicAdapter(getContext(), R.layout.temp_listitem_nfcwizard_basic_category, dataInfoList, modeData, 0);

        // Footer View
        View footer = (View)vi.inflate(R.layout.listitem_nfcwizard_basic_category_footer, null, false);
        // The footer has its own click listener and is added before setAdapter, which older
        // Android releases require for footers.
        footer.setOnClickListener(new AddModeClickListener(this));
        listView.addFooterView(footer);

        listView.setAdapter(adapter);
    }

    /**
     * 이 뷰컨테이너에 입힌 액티비티를 죽일 때 필요한 정보를 정리.
     */
    @Override
    public final void setupLayout() {

        // Only releases the Perso reference; the list and alarm are left as they are.
        Logger.formatLog(">> STNFCWizardBasicView::exit() ");

        Logger.formatLog(">> STNFCWizardBasicView:: finalSEM");
        if (perso != null) {
            perso = null;
        }
        return;
    }

    @Override
    public final void onResumeView() {
        Logger.writeDebugLog(">> STNFCWizardBasicView::onResumeView ");

        // Runs a full init on every resume, so changes that pushed pages saved to preferences
        // appear when the user comes back.
        init(page);

        Logger.formatLog(">> STNFCWizardBasicView::installEvent() ");

        // All three views are handled by this class's onClick.
        findViewById(R.id.VW_NFCWB_LV_MODE_ADD_BTN).setOnClickListener(this);
        findViewById(R.id.VW_NFCWB_LV_LIST_EDIT_BTN).setOnClickListener(this);
        findViewById(R.id.VW_NFCWB_ALARM).setOnClickListener(this);

        Logger.formatLog(">> STNFCWizardBasicView::checkUSIMTagState");
        Logger.formatLog("++ m_bNeedInit["+needInit+"]");
       if(needInit) {
           Logger.formatLog("++ m_objPerso["+perso+"]");
           // Perso is set up only when READ_PHONE_STATE is granted; seConnection receives its
           // callbacks.
           if (SystemUtil.checkPermission2(page, android.Manifest.permission.READ_PHONE_STATE)) {
               Logger.formatLog(">> STNFCWizardBasicView:: initSEM");

               if(perso == null) {
                    perso = Perso.getInstance(page.getApplicationContext());
               }

              // seConnection is a field initializer, so it already exists before the constructor
              // body runs and before this call.
              perso.initialize(ClientIds.deviceUuid, ClientIds.deviceToken, seConnection);
           }
       }else {
           AppRegistry.getSharedPrefManager();
           // Uses the USIM tag state cached in preferences instead of asking the secure element
           // again.
           updateUsimTagButton(SharedPrefManager.getSharedBoolean("SHAREKEY_EXIST_USIM_TAG", false));
       }

        super.onResumeView();
    }

    /**
     * Requires adapter to be non-null, so init must have run first.
     */
    public final void updateUsimTagButton(final boolean bExist) {

        Logger.formatLog(">> STNFCWizardBasicView::updateUSIMTagButton - bExist["+bExist+"]");

        adapter.setUsimEnabled(bExist);
        adapter.updateItemList5();
    }

    private final SEManagerConnection seConnection = new PersoConnection(this);

    @Override
    public final void onPauseView()
    {
        Logger.writeDebugLog(">> STNFCWizardBasicView::onPauseView ");

        super.onPauseView();
    }

    @Override
    public final String getViewTitle() {

        Logger.formatLog(">> STNFCWizardBasicView::getViewTitle()");
        String strTitle = getContext().getString(R.string.view_title_nfc_wizard_basic);

        Logger.formatLog("-- return( strTitle="+strTitle+" )");

        return strTitle;
    }

    /**
     * Shows the alarm row only for a stored four-character "HHMM" string other than "9999". For
     * example "0730" shows "07:30" AM and "1815" shows "18:15" PM; the hour stays in 24-hour form.
     */
    public final void setAlarmView() {
        Logger.formatLog(">> STNFCWizardBasicView:: setAlarmView");

        String alarm = "9999";

        AppRegistry.getSharedPrefManager();
        alarm = SharedPrefManager.getSharedString("SHAREKEY_SLEEPMODE_ALARM_TIME_STR",alarm);

        LinearLayout layout = (LinearLayout) findViewById(R.id.VW_NFCWB_ALARM);

        // The row is null until the layout has been inflated, and then nothing is changed.
        if(layout != null) {
            if("9999".equals(alarm) || alarm.length() != 4) {
                layout.setVisibility(View.GONE);
            }else {
                layout.setVisibility(View.VISIBLE);

                String fmHour="";
                String fmMinute="";
                fmHour = alarm.substring(0,2);
                fmMinute = alarm.substring(2,4);

                TextView txtAmPmView = (TextView)findViewById(R.id.VW_NFCWB_ALARM_TIME_AM);
                TextView txtTimeView = (TextView)findViewById(R.id.VW_NFCWB_ALARM_TIME);

                txtTimeView.setText(fmHour+":"+fmMinute);
                // Integer.parseInt throws NumberFormatException if the stored hour is not digits.
                if(Integer.parseInt(fmHour) >= 12) {
                    txtAmPmView.setText("PM");
                }else {
                    txtAmPmView.setText("AM");
                }
            }
        }
    }


    @Override
    public final void onClick(View v) {

        Logger.formatLog(">> STNFCWizardBasicView::onClick()");

        Bundle bundle =null;

        switch(v.getId())
        {
            // Add Mode button click.
            case R.id.VW_NFCWB_LV_MODE_ADD_BTN :
                Logger.formatLog("++ VW_NFCWB_LV_MODE_ADD_BTN");

                bundle = new Bundle();
                // The new mode's index is the current list size, so it goes after the existing
                // modes.
                bundle.putInt("BUNDLE_KEY_MODE_INDEX", adapter.getListSize());
                AppRegistry.getPageManager().pushPage(page,
                        STPage.PAGEID_NFC_ADD_LIST, bundle, 2);
                break;
            // Item Edit button click.
            case R.id.VW_NFCWB_LV_LIST_EDIT_BTN :
                Logger.formatLog("++ VW_NFCWB_LV_LIST_EDIT_BTN");

                // Started for request code 1 on the hosting activity, so the result goes to that
                // activity's onActivityResult and not to this view.
                Intent intent = new Intent(getContext(), STNFCWizardBasicDndListPage.class);

                ((Activity)getContext()).startActivityForResult(intent, 1);
                UiUtil.setActivityAlphaAnimation(page, true);

                break;

            case R.id.VW_NFCWB_ALARM:
            {
                Logger.formatLog("++ VW_NFCWB_ALARM");

                // Two choices, edit alarm and delete alarm, handled by itemClickListener; page
                // must be an STAlertPage for the cast below.
                String popupArr[] = new String[]{"알람 수정", "알람 삭제"};
                ((STAlertPage) page).showMsgListDialog(page, "알람 편집",
                        popupArr, null, itemClickListener);
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    final TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    /**
     * Schedules a single wake-up broadcast to STNFCAlarmWakeUp and stores it. For example hour 7,
     * minute 5 becomes "0705", shown as "07:05" AM.
     */
    public final void addAlarm(int hourOfDay, int minute) {
        Logger.formatLog(">> STNFCReadActionPage::addAlarm()");

        Logger.formatLog("++ hour="+hourOfDay+", minute="+minute);

        AlarmManager alarm = (AlarmManager)page.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(page, STNFCAlarmWakeUp.class);
        intent.putExtra(STNFCAlarmWakeUp.alarmStartExtra, STNFCAlarmWakeUp.alarmStartExtra);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier alarm intent, so only one
        // sleep alarm is pending at a time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(page, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        String fmHour = String.format("%02d", hourOfDay);
        String fmMinute = String.format("%02d", minute);
        String tmpAlarm = fmHour+fmMinute;
        // The value TimeUtil returns is parsed as a long and used directly as the RTC_WAKEUP
        // trigger time.
        long t = Long.parseLong(TimeUtil.getMillisUntilTime(tmpAlarm));

        TextView txtAmPmView = (TextView)findViewById(R.id.VW_NFCWB_ALARM_TIME_AM);
        TextView txtTimeView = (TextView)findViewById(R.id.VW_NFCWB_ALARM_TIME);

        txtTimeView.setText(fmHour+":"+fmMinute);
        if(hourOfDay >= 12) {
            txtAmPmView.setText("PM");
        }else {
            txtAmPmView.setText("AM");
        }

        // From API 23 setAndAllowWhileIdle lets the alarm fire during Doze; older releases use
        // plain set.
        if (Build.VERSION.SDK_INT >= 23) {
            alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, t, pendingIntent);
        } else {
            alarm.set(AlarmManager.RTC_WAKEUP, t, pendingIntent);
        }

        AppRegistry.getSharedPrefManager();
        SharedPrefManager.setSharedLong("SHAREKEY_SLEEPMODE_ALARM_TIME", t);

        AppRegistry.getSharedPrefManager();
        // setAlarmView reads this string back on the next init.
        SharedPrefManager.setSharedString(
                "SHAREKEY_SLEEPMODE_ALARM_TIME_STR", fmHour+fmMinute);
    }

    /**
     * Cancels the pending alarm and stores the "9999" marker, so the next setAlarmView hides the
     * alarm row.
     */
    public final void subAlarm() {
        Logger.formatLog(">> STNFCReadActionPage::subAlarm()");

        AlarmManager alarm = (AlarmManager) page.getSystemService(Context.ALARM_SERVICE);

        // No extra is added, but extras are not part of Intent.filterEquals, so this still matches
        // the intent that addAlarm scheduled.
        Intent intent = new Intent(page, STNFCAlarmWakeUp.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(page, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarm.cancel(pendingIntent);

        pendingIntent.cancel();

        AppRegistry.getSharedPrefManager();
        SharedPrefManager.setSharedString(
                "SHAREKEY_SLEEPMODE_ALARM_TIME_STR", "9999");
    }

    final DialogInterface.OnClickListener dialogClickListener = new WifiOnOffListener(this);

    /**
     * Adds the entry's serialized text to the set and the object to dataInfoList. Identical texts
     * collapse into one set element, but the list keeps both entries.
     */
    private Set<String> addCategoryEntry(Set<String> pDataList, int iIcon, String pTitle, String pFeature, int pIndex, int pMode)
    {
        Logger.formatLog(">> STNFCWizardBasicView::settingDefaultData()");

        WizardEditData dataInfo = new WizardEditData();

        dataInfo.setIcon(iIcon);
        dataInfo.setTitle(pTitle);
        dataInfo.setFeature(pFeature);
        dataInfo.setIndex(pIndex);
        dataInfo.setMode(pMode);

        pDataList.add(dataInfo.getAllData());

        dataInfoList.add(dataInfo);

        return pDataList;
    }

    /**
     * Check entry where every setting is null, keyed by iKey.
     */
    private Set<String> addDefaultCategory(Set<String> pCheckList, int iKey)
    {
        return addCheckEntry(pCheckList, iKey, null, null, null, null, null);
    }


    // basic Mode check data.
    private Set<String> addCheckEntry(Set<String> pCheckList, int iKey, String wifi, String bluetooth, String sound, String alarm, String appStart)
    {
        // Only Wi-Fi, Bluetooth, sound, alarm and app start take caller values; init is 0 and
        // every other setting is null.
        Logger.formatLog(">> STNFCWizardBasicView::settingDefaultCheckData()");

        WizardEditCheckData checkInfo = new WizardEditCheckData();

        checkInfo.setIndex(iKey);
        checkInfo.setInit(0);

        // Wi-Fi.
        checkInfo.setWifi(wifi);
        checkInfo.setWifiConn(null);
        checkInfo.setHotspotOnOff(null);
        checkInfo.setHotspot(null);

        // Bluethooth.
        checkInfo.setBluetooth(bluetooth);
        checkInfo.setMobileData(null);

        // sound.
        checkInfo.setSound(sound);
        checkInfo.setBellSetting(null);
        checkInfo.setBellVolm(null);
        checkInfo.setBellandVibration(null);
        checkInfo.setMediafileVolm(null);
        checkInfo.setAlarmVolm(null);
        checkInfo.setSysVolm(null);

        // Alarm.
        checkInfo.setAlarm(alarm);
        checkInfo.setTimer(null);

        // Display.
        checkInfo.setDisplaySetting(null);
        checkInfo.setDisplayTimeSetting(null);
        checkInfo.setDisplayAutoRotate(null);

        // App Start.
        checkInfo.setAppStart(appStart);
        checkInfo.setSms(null);
        checkInfo.setEmail(null);
        checkInfo.setUrluri(null);
        // Call & Calendar Setting.
        checkInfo.setCall(null);
        checkInfo.setCalendar(null);

        pCheckList.add(checkInfo.getAllData());

        checkDataList.add(checkInfo);

        return pCheckList;
    }

    // Sorting Basic Mode.
    private void sortDataInfo()
    {
        Logger.formatLog(">> STNFCWizardBasicView::sortingDataInfo()");

        ArrayList<WizardEditData> temp = new ArrayList<WizardEditData>();
        for(int i = 0; i < dataInfoList.size(); i++)
        {
            for(int j = 0; j < dataInfoList.size(); j++)
            {
                if(dataInfoList.get(j).getIndex() == i)
                {
                    temp.add(dataInfoList.get(j));
                }
            }
        }

        dataInfoList = temp;

        Logger.formatLog(">> STNFCWizardBasicView::111111 === "+dataInfoList);
    }

    /**
     * Each stored element is a nested array [icon, title, feature, index, mode].
     */
    private void loadDataFromPrefs()
    {
        Logger.formatLog(">> STNFCWizardBasicView::insertNfclEditData()");

        // Data Setting.
        JSONArray dataArray = null;

        try {
            AppRegistry.getSharedPrefManager();
            String jsonDataInfo = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", modeListJson);

            Logger.formatLog("++ m_strJsonDataInfo = "+jsonDataInfo);

            // A JSONException stops the loop, but entries already added stay in dataInfoList; a
            // NumberFormatException from the parseInt calls is not caught here.
            dataArray = new JSONArray(SystemUtil.convertEscapedNewlines(jsonDataInfo));

            for(int i = 0; i < dataArray.length(); i++)
            {
                JSONArray tmpArray = new JSONArray(SystemUtil.convertEscapedNewlines(dataArray.getString(i)));

                WizardEditData dataInfo = new WizardEditData();

                dataInfo.setIcon(Integer.parseInt(tmpArray.getString(0)));
                dataInfo.setTitle(tmpArray.getString(1));
                dataInfo.setFeature(tmpArray.getString(2));
                dataInfo.setIndex(Integer.parseInt(tmpArray.getString(3)));
                dataInfo.setMode(Integer.parseInt(tmpArray.getString(4)));

                dataInfoList.add(dataInfo);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Re-reads the stored list and takes the mode of the entry whose stored index equals the
     * clicked position; if several match, the last one wins.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Logger.formatLog(">> STNFCWizardBasicView::onItemClick()");

        JSONArray dataArrData = null;
        int setIndex = -1;
        try {

            AppRegistry.getSharedPrefManager();
            dataArrData = new JSONArray(SystemUtil.convertEscapedNewlines(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", modeListJson)));

            for(int i = 0; i < dataArrData.length(); i++)
            {
                JSONArray tmpArray = new JSONArray(SystemUtil.convertEscapedNewlines(dataArrData.getString(i)));

                if(position == Integer.parseInt(tmpArray.getString(3)))
                    setIndex = Integer.parseInt(tmpArray.getString(4));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.formatLog(">> STNFCWizardBasicView::onItemClick() --- "+dataArrData);
        Logger.formatLog(">> STNFCWizardBasicView::onItemClick()"+position+"-"+setIndex);

        Bundle bundle = null;
        // On each item setting.
        switch (setIndex) {
            // Namecard Page.
            case 1:
                // With no profile name the edit page opens first; otherwise the name card page
                // opens directly.
                if (StringUtil.isNull(AppRegistry.getProfileManager().getName())) {
                    bundle = new Bundle();
                    bundle.putInt("BUNDLE_KEY_MYNAMESCAPE_PAGEID",
                            6);
                    AppRegistry.getPageManager().pushPage((STPage) getContext(),
                            STPage.PAGEID_NFCWB_MYNAMESCAPE_EDIT, bundle, 2);
                } else {
                    AppRegistry.getPageManager().pushPage(page,
                            STPage.PAGEID_NFCWB_MYNAMESCAPE, null, 2);
                }
                break;
            // App Setting Page.
            case 2:
                AppRegistry.getPageManager().pushPage(page,
                        STPage.PAGEID_NFCWB_APP, null, 2);
                break;
            // Drive Mode Setting Page.
            case 3:
                bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_MODE_INDEX", position);
                AppRegistry.getPageManager().pushPage(page,
                        STPage.PAGEID_NFCWL_DRIVE_MODE, bundle, 2);
                break;
            // Sleep Mode Setting Page.
            case 4:
                bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_MODE_INDEX", position);
                AppRegistry.getPageManager().pushPage(page,
                        STPage.PAGEID_NFCWL_SLEEP_MODE, bundle, 2);

                break;
            // Added mode setting.
            default:
            {
                // set data and go to detail page.
                bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_MODE_INDEX", position);
                AppRegistry.getPageManager().pushPage(page,
                        STPage.PAGEID_NFCWB_ADD_MODE, bundle, 2);
                break;
            }
        }

    }




    @Override
    public final String toString() {
        // Always returns an empty string instead of the default Object description.
        return "";
    }
}
