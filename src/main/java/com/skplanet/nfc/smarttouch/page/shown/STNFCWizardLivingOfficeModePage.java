/*
 * Sets the page id PAGEID_NFCWL_OFFICE_MODE and the shared living-root layout, calls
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

public class STNFCWizardLivingOfficeModePage extends STNFCWizardLivingRootPage {

  @Override
  public final void init() throws UnsupportedEncodingException {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::init()");

    super.init();
  }
  
  @Override
  public final void installEvent2() {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::installEvent()");

    super.installEvent2();
  }
  
  @Override
  protected final void setDetailTitle() {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::setDetailTitle()");
      
    super.setDetailTitle();
  }

  @Override
  public void onClick(final View view) {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onClick()");

    super.onClick(view);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onCreate()");

    // Variable
    pageId = PAGEID_NFCWL_OFFICE_MODE;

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
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onDestroy()");

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onPause()");

    super.onPause();
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onRestart()
   */
  @Override
  public void onRestart() {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onRestart()");

    super.onRestart();
  }

  @Override
  protected void onResume() {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onResume()");

    super.onResume();
  }

  @Override
  protected void onStart() {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onStart()");

    super.onStart();
  }

  @Override
  protected void onStop() {
    Logger.formatLog(">> STNFCWizardLivingOfficeModePage::onStop()");
    
    super.onStop();
  }

  @Override
  public final String toString() {
    return "";
  }
}
