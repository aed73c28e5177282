/*
 * Click handler for the info view's launch button: it launches the app named by the stored
 * ApplicationData, using the info view's detail page as the context.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;

final class AppLaunchListener implements View.OnClickListener {
  final STAppInfoView infoView;
  private final ApplicationData appData;

  AppLaunchListener(STAppInfoView view, ApplicationData appData) {
    infoView = view;
    this.appData = appData;
  }

  @Override
  public final void onClick(View v) {
    // Passes both the package name and the pid of the captured app data; the last argument is
    // always 0 here.
    AppLauncher.launchAppByPackageName(infoView.detailPage, appData.getPackageName(),
        appData.getPid(), 0);
  }
}
