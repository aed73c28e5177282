package com.skplanet.nfc.smarttouch.page.shown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Keeps the installed-app list of the main page in step with package adds and removals, and lets
 * the tabs refresh the changed package.
 */
final class PackageChangeReceiver2 extends BroadcastReceiver {

    final STMainPage page;

    PackageChangeReceiver2(STMainPage page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String pkgName = intent.getData().getSchemeSpecificPart();
        Logger.formatLog(">> STMainPage::onReceive()");
        Logger.formatLog("++ action= " + action);
        Logger.formatLog("++ packageName= " + pkgName);

        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            InstalledAppManager.removeInstalledApp(pkgName);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            try {
                InstalledAppManager.addInstalledApp(context.getPackageManager().getPackageInfo(pkgName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException(e);
            }
        }
        page.tabManager.notifyPackageChange(pkgName);
    }
}
