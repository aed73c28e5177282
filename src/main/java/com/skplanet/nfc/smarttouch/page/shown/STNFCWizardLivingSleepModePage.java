/*
 * Builds a living-wizard page that works the same way as the drive page but with
 * PAGEID_NFCWL_SLEEP_MODE. init reads a list position from the intent extras and fills the
 * inherited modeList and modeCheckList from two JSON arrays in shared preferences, and only then
 * calls the root page's init. onCreate sets the id and layout, calls super.onCreate, and then runs
 * init and installEvent2 in that order. A back press calls exitPage(true) before the inherited
 * handling, and the remaining overrides only log and delegate.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class STNFCWizardLivingSleepModePage extends STNFCWizardLivingRootPage {

  /**
   * modeListSetting
   */
  private void loadModeList() {
    Logger.formatLog(">> STNFCWizardLivingDriveModePage::modeListSetting()");

    try {
      AppRegistry.getSharedPrefManager();
      String m_strJsonDataInfo   = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", "");

      Logger.formatLog("++ m_strJsonDataInfo = " + m_strJsonDataInfo);
      
      // Text that is not a JSON array after convertEscapedNewlines throws JSONException here,
      // leaving modeList unchanged.
      JSONArray jArray = new JSONArray(SystemUtil.convertEscapedNewlines(m_strJsonDataInfo));
      
      for(int i = 0; i < jArray.length(); i++){
          String m_strJsonImsiList = jArray.getString(i);
          JSONArray jArrayImsi = new JSONArray(SystemUtil.convertEscapedNewlines(m_strJsonImsiList));
          
          WizardEditData wizardEdtInfo = new WizardEditData();
          
          // Integer.parseInt on positions 0, 3 and 4 throws NumberFormatException on non-numeric
          // text. That exception is not caught here and reaches onCreate's handler through init.
          wizardEdtInfo.setIcon(Integer.parseInt(jArrayImsi.getString(0)));
          wizardEdtInfo.setTitle(jArrayImsi.getString(1));
          wizardEdtInfo.setFeature(jArrayImsi.getString(2));
          wizardEdtInfo.setIndex(Integer.parseInt(jArrayImsi.getString(3)));
          wizardEdtInfo.setMode(Integer.parseInt(jArrayImsi.getString(4)));
          
          modeList.add(wizardEdtInfo);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * modeCheckListSetting
   */
  private void loadModeCheckList() {
    Logger.formatLog(">> STNFCWizardLivingDriveModePage::modeCheckListSetting()");

    try {
      AppRegistry.getSharedPrefManager();
      String m_strJsonCheckDataInfo   = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "");

      Logger.formatLog("++ m_strJsonCheckDataInfo = " + m_strJsonCheckDataInfo);
      
      JSONArray jCheckArray = new JSONArray(SystemUtil.convertEscapedNewlines(m_strJsonCheckDataInfo));
      
      for(int i = 0; i < jCheckArray.length(); i++){
          String m_strJsonCheckImsi = jCheckArray.getString(i);
          JSONArray jArrayImsi = new JSONArray(SystemUtil.convertEscapedNewlines(m_strJsonCheckImsi));
          
          WizardEditCheckData wizardEdtCheckInfo = new WizardEditCheckData();
          
          // A row with fewer than 26 entries throws JSONException at the first missing position,
          // so that row and every later row are skipped.
          wizardEdtCheckInfo.setIndex(Integer.parseInt(jArrayImsi.getString(0)));
          wizardEdtCheckInfo.setInit(Integer.parseInt(jArrayImsi.getString(1)));
          wizardEdtCheckInfo.setWifi(jArrayImsi.getString(2));
          wizardEdtCheckInfo.setWifiConn(jArrayImsi.getString(3));
          wizardEdtCheckInfo.setHotspotOnOff(jArrayImsi.getString(4));
          wizardEdtCheckInfo.setHotspot(jArrayImsi.getString(5));
          wizardEdtCheckInfo.setBluetooth(jArrayImsi.getString(6));
          wizardEdtCheckInfo.setMobileData(jArrayImsi.getString(7));
          wizardEdtCheckInfo.setSound(jArrayImsi.getString(8));
          wizardEdtCheckInfo.setBellSetting(jArrayImsi.getString(9));
          wizardEdtCheckInfo.setBellVolm(jArrayImsi.getString(10));
          wizardEdtCheckInfo.setBellandVibration(jArrayImsi.getString(11));
          wizardEdtCheckInfo.setMediafileVolm(jArrayImsi.getString(12));
          wizardEdtCheckInfo.setAlarmVolm(jArrayImsi.getString(13));
          wizardEdtCheckInfo.setSysVolm(jArrayImsi.getString(14));
          wizardEdtCheckInfo.setAlarm(jArrayImsi.getString(15));
          wizardEdtCheckInfo.setTimer(jArrayImsi.getString(16));
          wizardEdtCheckInfo.setDisplaySetting(jArrayImsi.getString(17));
          wizardEdtCheckInfo.setDisplayTimeSetting(jArrayImsi.getString(18));
          wizardEdtCheckInfo.setDisplayAutoRotate(jArrayImsi.getString(19));
          wizardEdtCheckInfo.setAppStart(jArrayImsi.getString(20));
          wizardEdtCheckInfo.setSms(jArrayImsi.getString(21));
          wizardEdtCheckInfo.setEmail(jArrayImsi.getString(22));
          wizardEdtCheckInfo.setUrluri(jArrayImsi.getString(23));
          wizardEdtCheckInfo.setCall(jArrayImsi.getString(24));
          wizardEdtCheckInfo.setCalendar(jArrayImsi.getString(25));
          
          modeCheckList.add(wizardEdtCheckInfo);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  

  @Override
  public final void init() throws UnsupportedEncodingException {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::init()");

    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    list_Idx = bundle.getInt("BUNDLE_KEY_MODE_INDEX");

    Logger.formatLog("++ list_Idx = " + list_Idx);
    
    loadModeList();
    loadModeCheckList();

    super.init();
  }
  
  @Override
  public final void installEvent2() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::installEvent()");

    super.installEvent2();
  }
  
  @Override
  protected final void setDetailTitle() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::setDetailTitle()");
      
    super.setDetailTitle();
  }
  
  @Override
  public void onBackPressed() {
    Logger.formatLog(">> STNFCWizardLivingDriveModePage::onBackPressed()");

    exitPage(true);

    super.onBackPressed();
  }

  @Override
  public void onClick(final View view) {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onClick()");

    super.onClick(view);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onCreate()");

    // Variable
    pageId = PAGEID_NFCWL_SLEEP_MODE;

    // View
    setContentView(R.layout.page_shown_nfcwizard_living_root);

    super.onCreate(savedInstanceState);

    // Initialize variable, component, resource.. etc.
    try {
      this.init();
      this.installEvent2();
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  @Override
  protected void onDestroy() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onDestroy()");

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onPause()");

    super.onPause();
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onRestart()
   */
  @Override
  public void onRestart() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onRestart()");

    super.onRestart();
  }

  @Override
  protected void onResume() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onResume()");

    super.onResume();
  }

  @Override
  protected void onStart() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onStart()");

    super.onStart();
  }

  @Override
  protected void onStop() {
    Logger.formatLog(">> STNFCWizardLivingSleepModePage::onStop()");
    
    super.onStop();
  }

  @Override
  public final String toString() {
    return "";
  }
}
