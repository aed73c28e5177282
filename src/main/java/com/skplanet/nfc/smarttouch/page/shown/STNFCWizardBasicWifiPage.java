/*
 * Lets the user enter a Wi-Fi network and send it to an NFC tag or by Beam. onCreate sets the
 * layout, then startPushPage2 fills the header, binds the views, fills in the SSID of the current
 * connection and detects its security type from the scan results. installEvent2 then wires the
 * click listeners. securityIndex is the shared state: changeWifiSecurity sets it, onItemClick and
 * onResume use it to turn the password field on or off, and checkInputText6 and makeBundle7 read
 * it when Beam or Write is pressed. After a successful check, the tag-ready page is pushed with a
 * bundle holding the built payload.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

/**
 * @class STNFCWizardBasicWifiPage
 * @brief [간편완성 NFC Wizard : Wi-Fi]
 */
public class STNFCWizardBasicWifiPage extends STDetailPage implements AdapterView.OnItemClickListener {

    /** 보안 유형 */
    private int securityIndex = 0;

    /** 보안 텍스트 뷰 */
    private TextView securityText = null;

    /** SSID Edit Text */
    private EditText ssidText = null;

    /** 패스워드 Edit Text */
    private EditText passwordText = null;

    /** ReadOnly Check Box */
    private CheckBox readOnlyCheckBox = null;

    @Override
    public final String toString() {
        // Every call returns the empty string, whatever the page state.
        return "";
    }

    @Override
    public final void startPushPage2() throws UnsupportedEncodingException {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::init()");

        super.startPushPage2();

        findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON).setBackgroundResource(R.drawable.main_icon_wifi_nor);

        ((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE)).setText(getString(R.string.page_title_wifi));

        ((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(getString(R.string.page_desc_wifi));

        // changeWifiSecurity at the end of this method writes to securityText, so these lookups
        // must run before it.
        securityText = (TextView) findViewById(R.id.PAGE_WIFI_TAG_WRITE_TV_SECURITY);
        ssidText = (EditText) findViewById(R.id.PAGE_WIFI_TAG_WRITE_ET_NETWORKSSID);
        passwordText = (EditText) findViewById(R.id.PAGE_WIFI_TAG_WRITE_ET_PASSWORD);
        readOnlyCheckBox = (CheckBox) findViewById(R.id.VW_NFCL_DETAIL_CB_READ_ONLY);

        // The SSID field starts with whatever SystemUtil reports as the currently connected
        // network, and the user may edit it.
        ssidText.setText((SystemUtil.getCurrentSsid(getApplicationContext())));

        // 현재 연결된 AP 의 보안 유형을 스캔 결과에서 찾는다.
        Context applicationContext = getApplicationContext();
        Logger.formatLog(">> STUtilSys::getCurrentSecurity()");
        // Stays 0 (open) when the context is null, when Wi-Fi is not usable, or when no scan
        // result matches the current SSID.
        int security = 0;
        if (applicationContext == null) {
            Logger.formatLog("-- return null");
        } else if (SystemUtil.isWifiUsable(applicationContext)) {
            Iterator<ScanResult> iterator = ((WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE))
                    .getScanResults().iterator();
            while (iterator.hasNext()) {
                ScanResult result = iterator.next();
                // The match ignores case, and the loop stops at the first matching result;
                // getCurrentSsid is asked again for each result.
                if (result.SSID.equalsIgnoreCase(SystemUtil.getCurrentSsid(applicationContext))) {
                    String capabilities = result.capabilities;
                    Logger.formatLog("++ strCapabilies= " + capabilities);
                    // WPA is tested before WEP, so a string with both gives 2. For example
                    // "[WPA2-PSK-CCMP][ESS]" gives 2, "[WEP][ESS]" gives 1 and "[ESS]" gives 0,
                    // matching the 0/1/2 codes of changeWifiSecurity.
                    security = capabilities.contains("WPA") ? 2 : capabilities.contains("WEP") ? 1 : 0;
                    break;
                }
            }
        }

        // Sets both securityIndex and the security label from the detected value; onResume later
        // turns the password field on or off to match.
        changeWifiSecurity(security);
    }

    /**
     * @brief 이벤트 설치
     */
    @Override
    public final void installEvent2() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::installEvent()");
        super.installEvent2();
        // All three views share this page's onClick, which tells them apart by view id.
        findViewById(R.id.PAGE_WIFI_TAG_WRITET_RL_SECURITY).setOnClickListener(this);
        findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM).setOnClickListener(this);
        findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).setOnClickListener(this);
    }

    @Override
    protected final void setupContent() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::setDetailTitle()");
        titleView.setText(getString(R.string.title_text_nfc01));
    }

    @Override
    public void onClick(View v) {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onClick()");
        // When isEnableClickEvent(1000) returns false, the click is dropped and super.onClick is
        // not reached either.
        if (!isEnableClickEvent(1000)) {
            Logger.formatLog("-- return");
            return;
        }

        switch (v.getId()) {
            case R.id.PAGE_WIFI_TAG_WRITET_RL_SECURITY:
                Logger.formatLog("++ PAGE_WIFI_TAG_WRITET_RL_SECURITY");
                // Opens a radio list of security types with securityIndex preselected; this page
                // is passed as the item listener, so a choice arrives in onItemClick as a list
                // position.
                showMsgRadioListDialog(this, getResources().getString(R.string.page_nfcwb_tv_security), getResources().getStringArray(
                        R.array.list_wifi_security_type), securityIndex, this);
                break;

            case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM:
                Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM");
                // Beam and Write differ only in the TagMode put in the bundle; either one pushes
                // the tag-ready page only if checkInputText6 passes.
                if (checkInputText6()) {
                    Bundle objBundle = makeBundle7(TagMode.MODE_BEAM);

                    AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, objBundle);
                }
                break;

            case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG:
                Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG");
                if (checkInputText6()) {
                    Bundle objBundle = makeBundle7(TagMode.MODE_WRITE);

                    AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, objBundle);
                }
                break;

            default:
                Logger.formatLog("++ default");
                break;
        }

        // Runs for every click that passed the time gate, after any page push above.
        super.onClick(v);
    }

    /**
     * @brief Activity 최초 생성
     * @param savedInstanceState Activity 가 이전에 종료된 경우 이전 상태 값
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onCreate()");

        // pageId is set before the layout and super.onCreate, so it is already in place while the
        // base class initialises.
        pageId = PAGEID_NFCWB_WIFI;

        setContentView(R.layout.page_shown_nfcwizard_basic_wifi);

        super.onCreate(savedInstanceState);

        // startPushPage2 runs after super.onCreate. Any exception is only logged, leaving the page open
        // with whatever setup finished, and installEvent2 is skipped.
        try {
            startPushPage2();
            installEvent2();
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * @brief Activity 파괴
     */
    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int nPosition, long arg3) {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onItemClick()");
        Logger.formatLog("++ v=" + v);
        Logger.formatLog("++ nPosition=" + nPosition);
        Logger.formatLog("++ arg3=" + arg3);

        // The list position becomes the security code. A position above 2 resets the index to 0
        // but leaves the label text unchanged.
        changeWifiSecurity(nPosition);

        // The password field is usable only for WEP (1) or WPA (2); turning it off also clears its
        // text.
        if (securityIndex == 0) {
            setEditTextUsable(passwordText, false);
        } else {
            setEditTextUsable(passwordText, true);
        }
    }

    /**
     * @brief Activity 중지
     */
    @Override
    protected void onPause() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onPause()");
        super.onPause();
    }

    /**
     * @brief Activity 재 실행
     */
    @Override
    public void onRestart() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onRestart()");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onResume()");
        super.onResume();
        // Reapplied on every resume so the password field follows the current index, including the
        // one detected in startPushPage2.
        if (securityIndex == 0) {
            setEditTextUsable(passwordText, false);
        } else {
            setEditTextUsable(passwordText, true);
        }
    }

    @Override
    protected void onStart() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::onStop()");
        super.onStop();
    }

    /**
     * @brief Bundle 을 초기화 한다.
     * @param type {@code TagMode}
     * @return Bundle 객체
     */
    private Bundle makeBundle7(TagMode type) {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::makeBundle()");
        Logger.formatLog("++ oTagType=" + type);
        VCardBuilder vCardBuilder = new VCardBuilder();
        // SSID and security index are always added. The password node is added only when
        // StringUtil.isNull rejects it, so for index 2, SSID "Home" and password "abcd1234" the
        // payload holds three nodes.
        vCardBuilder.addNode("WFSI", ssidText.getText().toString());
        vCardBuilder.addNode("WFSC", Integer.toString(securityIndex));

        String password = passwordText.getText().toString();

        if (!StringUtil.isNull(password)) {
            vCardBuilder.addNode("WFPW", password);
        }

        Bundle objBundle = new Bundle();
        objBundle.putSerializable("BUNDLE_KEY_TAGMODE", type);
        // This page always sends the fixed tag type 5.
        objBundle.putInt("BUNDLE_KEY_INT_TAGTYPE", 5);
        objBundle.putBoolean("BUNDLE_KEY_READ_ONLY", readOnlyCheckBox.isChecked());
        objBundle.putString("BUNDLE_KEY_STR_DATA", vCardBuilder.toString());
        // Passes on the widget-start flag from the launching intent, defaulting to false;
        // getExtras() is used directly, so the intent must carry extras.
        objBundle.putBoolean("ACTIVITY_START_WIDGET", getIntent().getExtras().getBoolean("ACTIVITY_START_WIDGET", false));

        return objBundle;
    }

    /**
     * @brief EditText Util
     * @details View 제어를 통해 사용가능 유무를 결정한다.
     * @param type true : 사용함, false : 사용 안함
     */
    private static void setEditTextUsable(EditText editText, boolean type) {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::setUseableEditText()");
        Logger.formatLog("++ bUseable=" + type);
        // The four flags change together, so a turned-off field can be neither clicked, focused
        // nor typed into.
        editText.setClickable(type);
        editText.setEnabled(type);
        editText.setFocusable(type);
        editText.setFocusableInTouchMode(type);

        if (!type) {
            // Clearing on disable drops a password typed for a secured network when the user
            // switches to open.
            editText.setText("");
        }
    }

    /**
     * @brief 보안 타입을 변경한다.
     * @param nType <ul>
     * <li>0 OPEN</li>
     * <li>1 WEP</li>
     * <li>2 WPA</li>
     * </ul>
     */
    private void changeWifiSecurity(int nType) {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::changeWifiSecurity");
        Logger.formatLog("++ nPosition=" + nType);
        // Only codes 0, 1 and 2 update both the index and the label; any other value sets the
        // index to 0 and leaves the label as it was.
        switch (nType) {
            case 0:
                securityIndex = nType;
                securityText.setText(getResources().getString(R.string.page_nfcwb_tv_security_listitem_0).toString());
                break;

            case 1:
                securityIndex = nType;
                securityText.setText(getResources().getString(R.string.page_nfcwb_tv_security_listitem_1).toString());
                break;

            case 2:
                securityIndex = nType;
                securityText.setText(getResources().getString(R.string.page_nfcwb_tv_security_listitem_2).toString());
                break;

            default:
                securityIndex = 0;
                break;
        }
    }

    /**
     * @brief 입력된 값을 체크한다.
     * @return true : ok, false : SSID 가 비었거나 보안 사용 시 패스워드가 8자 미만인 경우
     */
    private boolean checkInputText6() {
        Logger.formatLog(">> STNFCWizardBasicWifiPage::checkInputText()");
        boolean retValue = false;

        // Fails when the SSID is null or empty by StringUtil.isNull, or when security is 1 or 2
        // and the password is shorter than 8 characters. For example, WEP with "1234567" (7
        // characters) is rejected, while an open network passes with any password.
        if (StringUtil.isNull(ssidText.getText().toString()) || ((securityIndex != 0) && (passwordText.getText().length() < 8))) {
            // The failure message is shown through logTopActivity, and neither the Beam nor the
            // Write branch pushes a page.
            logTopActivity(getResources().getString(R.string.page_nfcwb_toast_insert_all_text));
            Logger.formatLog("-- return (false)");
            retValue = false;
        } else {
            Logger.formatLog("-- return (true)");
            retValue = true;
        }

        return retValue;
    }

}
