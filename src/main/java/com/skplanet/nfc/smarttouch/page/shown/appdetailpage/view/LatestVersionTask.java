/*
 * Background task that fetches the latest store version of a package and then enables the control
 * view's update button only when the installed version is older. doInBackground runs the lookup
 * off the UI thread and onPostExecute, run on the UI thread by AsyncTask, compares it with the
 * installed PackageInfo.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.cache.AppVersionInfo;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LatestVersionTask extends AsyncTask<String, Integer, Object> {

  final STAppControlView control;

  LatestVersionTask(STAppControlView view) {
    control = view;
  }

  @Override
  protected final Object doInBackground(String... params) {
    final String PACKAGE_NAME = params[0];

    Logger.formatLog(">> STAppControlView::m_hdrTask::doInBackground()");

    return AppRegistry.getAppStoreManager().getLastAppVersion(PACKAGE_NAME);
  }

  @Override
  protected final void onPostExecute(Object result) {
    // Fallback latest version when the lookup returns null; -1 makes any installed versionCode
    // count as current.
    final int	VERSION_CODE = -1;

    Logger.formatLog(">> STAppControlView::m_hdrTask::onPostExecute()");

    super.onPostExecute(result);

    // The result must be an AppVersionInfo or null, or this cast throws.
    final AppVersionInfo LAST_VERSION_INFO = (AppVersionInfo) result;


    PackageManager pm = control.page.getPackageManager();
    PackageInfo info = null;

    try {
      // The installed version is read again here rather than in the background; a missing package
      // is only logged.
      info = pm.getPackageInfo(control.appData.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.logException(e);
    }

    // If the package is not installed, info stays null and the button is left as it was.
    if (info != null) {
      int nLastAppVersion = VERSION_CODE;
      if (LAST_VERSION_INFO != null) {
        nLastAppVersion = LAST_VERSION_INFO.versionCode;
      }
      Logger.formatLog("++ nLastAppVersion=" + nLastAppVersion);
      // Example: installed 12, latest 15 gives false, so the button is enabled; installed 15,
      // latest 15 gives true, so it is disabled.
      boolean isLatestVersionApp = info.versionCode >= nLastAppVersion;
      control.updateButton.setEnabled(!isLatestVersionApp);
    }
  }
}
