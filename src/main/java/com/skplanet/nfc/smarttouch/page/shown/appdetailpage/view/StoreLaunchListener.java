/*
 * Dialog button handler that opens a store page for the control view's app, optionally recording a
 * download statistic first.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;

final class StoreLaunchListener implements DialogInterface.OnClickListener {
  final STAppControlView control;
  private final boolean launchStore;
  private final String choice;

  StoreLaunchListener(STAppControlView view, boolean launchStore, String choice) {
    control = view;
    this.launchStore = launchStore;
    this.choice = choice;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The statistic is recorded only when launchStore is true, and it is recorded before the store
    // opens.
    if (launchStore) {
      AppRegistry.getStatisticsManager().recordDownloadApp(control.appData.getPackageName(), control.appData.getName());
    }

    // Choice "0" opens the store by pid and choice "1" by package name; any other value, including
    // null, opens nothing.
    if ("0".equals(choice)) {
      AppLauncher.launchTstoreProduct(control.page, control.appData.getPid());
    } else if ("1".equals(choice)) {
      AppLauncher.openGooglePlay(control.page, control.appData.getPackageName());
    }
  }
}
