/*
 * Builds the add-mode page of the living manner-mode wizard on top of STNFCWizardLivingRootPage.
 * startPushPage2 reads the chosen mode index from the intent and fills the inherited modeList and
 * modeCheckList from two JSON strings in shared preferences. Both lists are filled before the root
 * page's own startPushPage2 runs. The lifecycle and event overrides otherwise log and delegate to
 * the root page.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.view.View;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <pre>
 * 라이빙 매너모드 > 모드 추가
 * </pre>
 */
public class STNFCWizardLivingAddModePage extends STNFCWizardLivingRootPage {

    /**
     * <pre>
     * 매너모드 리스트
     * </pre>
     */
    private void modeListSetting() {
        // The stored value is a JSON array of strings. Each string is itself a JSON array, so both
        // layers pass through convertEscapedNewlines and are parsed separately.
        Logger.formatLog(">> STNFCWizardLivingDriveModePage::modeListSetting()");
        try {
            // setting list
            String m_strJsonDataInfo = AppRegistry.getSharedPrefManager().getSharedString(
                    "SHAREKEY_BASIC_MODE_LIST", "");
            Logger.formatLog("++ m_strJsonDataInfo = " + m_strJsonDataInfo);

            JSONArray jsonPacketBody = new JSONArray(SystemUtil.convertEscapedNewlines(m_strJsonDataInfo));

            // Each element becomes one WizardEditData appended to modeList. Entries parsed before
            // a failure stay in the list.
            for (int i = 0; i < jsonPacketBody.length(); i++) {

                JSONArray values = new JSONArray(SystemUtil.convertEscapedNewlines(jsonPacketBody.getString(i)));

                WizardEditData AddMode = new WizardEditData();

                // Fields are positional, as WizardEditData.getAllData stores them: icon, title,
                // feature, index, mode. Icon, index and mode are parsed with Integer.parseInt.
                AddMode.setIcon(Integer.parseInt(values.getString(0)));
                AddMode.setTitle(values.getString(1));
                AddMode.setFeature(values.getString(2));
                AddMode.setIndex(Integer.parseInt(values.getString(3)));
                AddMode.setMode(Integer.parseInt(values.getString(4)));
                // A non-numeric icon, index or mode makes Integer.parseInt throw
                // NumberFormatException. This catch does not handle it, so it reaches onCreate's
                // catch and the rest of startPushPage2 is skipped.
                modeList.add(AddMode);

                // Logs the whole list so far on every iteration, not just the new entry.
                Logger.formatLog("STNFCWizardLivingDriveModePage::modeListSetting() == " + modeList);
            }
        } catch (JSONException e) {
            // A JSONException, from bad JSON or a missing position in an inner array, ends the
            // loop. Earlier entries are kept.
            e.printStackTrace();
        }
    }

    /**
     * <pre>
     * 매너모드 설정 리스트
     * </pre>
     */
    private void modeCheckListSetting() {
        // Same two-layer parsing as modeListSetting, reading from SHAREKEY_BASIC_MODE_CHECK_LIST
        // into modeCheckList.
        Logger.formatLog(">> STNFCWizardLivingDriveModePage::modeCheckListSetting()");
        try {
            // setting list
            String m_strJsonCheckDataInfo = AppRegistry.getSharedPrefManager().getSharedString(
                    "SHAREKEY_BASIC_MODE_CHECK_LIST", "");
            Logger.formatLog("++ m_strJsonCheckDataInfo = " + m_strJsonCheckDataInfo);

            JSONArray jsonPacketBody = new JSONArray(SystemUtil.convertEscapedNewlines(m_strJsonCheckDataInfo));

            for (int i = 0; i < jsonPacketBody.length(); i++) {

                JSONArray values = new JSONArray(SystemUtil.convertEscapedNewlines(jsonPacketBody.getString(i)));
                // This local shares the field's name, so the field is reached through
                // this.modeCheckList below.
                WizardEditCheckData modeCheckList = new WizardEditCheckData();
                // Twenty-six positional values, 0 to 25. Only positions 0 and 1 (index, init) are
                // parsed as ints, and the rest are kept as strings.
                modeCheckList.setIndex(Integer.parseInt(values.getString(0)));
                modeCheckList.setInit(Integer.parseInt(values.getString(1)));
                modeCheckList.setWifi(values.getString(2));
                modeCheckList.setWifiConn(values.getString(3));
                modeCheckList.setHotspotOnOff(values.getString(4));
                modeCheckList.setHotspot(values.getString(5));
                modeCheckList.setBluetooth(values.getString(6));
                modeCheckList.setMobileData(values.getString(7));
                modeCheckList.setSound(values.getString(8));
                modeCheckList.setBellSetting(values.getString(9));
                modeCheckList.setBellVolm(values.getString(10));
                modeCheckList.setBellandVibration(values.getString(11));
                modeCheckList.setMediafileVolm(values.getString(12));
                modeCheckList.setAlarmVolm(values.getString(13));
                modeCheckList.setSysVolm(values.getString(14));
                modeCheckList.setAlarm(values.getString(15));
                modeCheckList.setTimer(values.getString(16));
                modeCheckList.setDisplaySetting(values.getString(17));
                modeCheckList.setDisplayTimeSetting(values.getString(18));
                modeCheckList.setDisplayAutoRotate(values.getString(19));
                modeCheckList.setAppStart(values.getString(20));
                // An inner array with only 20 values throws JSONException at getString(20). That
                // entry and all later ones are dropped.
                modeCheckList.setSms(values.getString(21));
                modeCheckList.setEmail(values.getString(22));
                modeCheckList.setUrluri(values.getString(23));
                modeCheckList.setCall(values.getString(24));
                modeCheckList.setCalendar(values.getString(25));
                this.modeCheckList.add(modeCheckList);

                Logger.formatLog("STNFCWizardLivingDriveModePage::modeCheckListSetting() == " + this.modeCheckList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void startPushPage2() throws UnsupportedEncodingException {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::init()");
        // Bundle.getInt returns 0 when the key is absent. getExtras can be null if the intent
        // carries no extras, and that failure is caught only by onCreate.
        list_Idx = getIntent().getExtras().getInt("BUNDLE_KEY_MODE_INDEX");
        Logger.formatLog("++ list_Idx = " + list_Idx);

        // Both lists are filled before super.startPushPage2, so they are populated when the root
        // page's setup runs.
        modeListSetting();
        modeCheckListSetting();

        super.startPushPage2();

    }

    @Override
    public final void installEvent2() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::installEvent()");
        super.installEvent2();
    }

    @Override
    protected final void setupContent() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::setDetailTitle()");
        super.setupContent();
    }

    @Override
    public void onBackPressed() {
        Logger.formatLog(">> STNFCWizardLivingDriveModePage::onBackPressed()");
        // exitPage(true) runs before the default back handling closes the page.
        exitPage(true);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onClick()");

        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onCreate()");
        // The add-mode page uses the root page's layout, set before super.onCreate.
        pageId = PAGEID_NFCWB_ADD_MODE;
        setContentView(R.layout.page_shown_nfcwizard_living_root);
        super.onCreate(savedInstanceState);

        // Any exception from parsing or setup is logged, and installEvent2 is then not called.
        try {
            startPushPage2();
            installEvent2();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onStart() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onStart()");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onResume()");
        super.onResume();
    }

    @Override
    public void onRestart() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onRestart()");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STNFCWizardLivingAddModePage::onDestroy()");
        super.onDestroy();
    }

    @Override
    public final String toString() {
        // Returns an empty string in place of the default class-and-hash form.
        return "";
    }

}
