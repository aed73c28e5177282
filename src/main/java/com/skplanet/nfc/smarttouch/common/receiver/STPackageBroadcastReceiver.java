/*
 * Keeps InstalledAppManager in step with package broadcasts. The package name comes from the
 * intent's data URI. A removal drops that name, and an addition looks up the package with its
 * activities and adds the resulting PackageInfo. One fixed package name is ignored before either
 * step.
 */
package com.skplanet.nfc.smarttouch.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public class STPackageBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.formatLog(">> STPackageBroadcastReceiver::onReceive()");

		String strAction = intent.getAction();
		Uri uri = intent.getData();
		// For package broadcasts the data URI has the form package:<name>, so the scheme-specific
		// part is the bare package name.
		String strPkgName = uri.getSchemeSpecificPart();

		Logger.formatLog("++ strAction=" + strAction);
		Logger.formatLog("++ strPkgName= " + strPkgName);

		if ("com.skt.skaf.OA00026910".equals(strPkgName)) {
			return;
		}

		try {
			if (Intent.ACTION_PACKAGE_REMOVED.compareTo(strAction) == 0) {

				InstalledAppManager.removeInstalledApp(strPkgName);

			} else if (Intent.ACTION_PACKAGE_ADDED.compareTo(strAction) == 0) {

				// If the package is gone again when this runs, NameNotFoundException is thrown,
				// logged below, and nothing is added.
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(strPkgName, PackageManager.GET_ACTIVITIES);
				InstalledAppManager.addInstalledApp(packageInfo);
			}

		} catch (PackageManager.NameNotFoundException e) {
			Logger.logException(e);
		}

	}

}
