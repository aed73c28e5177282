/*
 * Sets the page id PAGEID_NFCWL_MEETING_MODE and the shared living-root layout, calls
 * super.onCreate, and then runs init and installEvent2. Unlike the drive and sleep pages, init
 * here reads no intent extras and loads no lists, and every other override only logs and delegates
 * to STNFCWizardLivingRootPage.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.io.UnsupportedEncodingException;

public class STNFCWizardLivingMeetingModePage extends STNFCWizardLivingRootPage {

  @Override
  public final void init() throws UnsupportedEncodingException {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::init()");

    super.init();
  }
  
  @Override
  public final void installEvent2() {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::installEvent()");

    super.installEvent2();
  }
  
  @Override
  protected final void setDetailTitle() {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::setDetailTitle()");
      
    super.setDetailTitle();
  }

  @Override
  public void onClick(final View view) {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onClick()");

    super.onClick(view);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onCreate()");

    // Variable
    pageId = PAGEID_NFCWL_MEETING_MODE;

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
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onDestroy()");

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onPause()");

    super.onPause();
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onRestart()
   */
  @Override
  public void onRestart() {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onRestart()");

    super.onRestart();
  }

  @Override
  protected void onResume() {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onResume()");

    super.onResume();
  }

  @Override
  protected void onStart() {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onStart()");

    super.onStart();
  }

  @Override
  protected void onStop() {
    Logger.formatLog(">> STNFCWizardLivingMeetingModePage::onStop()");
    
    super.onStop();
  }

  @Override
  public final String toString() {
    return "";
  }
}
