package com.skplanet.nfc.smarttouch.page.shown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Lets the main page's tabs refresh a package that was added or removed; the installed-app list
 * itself is kept by the manifest's STPackageBroadcastReceiver.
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

        page.tabManager.notifyPackageChange(pkgName);
    }
}
