/*
 * Receives package broadcasts for the app detail page. If the page's own package is removed, and
 * not as part of a replace, the page logs a message and finishes. If any package is added or
 * replaced, the page refreshes its data.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class PackageChangeReceiver extends BroadcastReceiver {

    final STNOPAppDetailPage page;

    PackageChangeReceiver(STNOPAppDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The package name is the scheme-specific part of the intent's data URI, the text after
        // "package:".
        String pkgName = intent.getData().getSchemeSpecificPart();
        Logger.formatLog(">> STMyAppDetailPage::onReceive()");
        Logger.formatLog("++ action= " + action);
        Logger.formatLog("++ packageName= " + pkgName);

        if (action.equals(Intent.ACTION_PACKAGE_REMOVED))
        {
            // EXTRA_REPLACING is true when a removal is part of an update, so the page stays open;
            // the replaced broadcast that follows refreshes it.
            if (page.packageName.equals(pkgName)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                page.logTopActivity(
                        page.getString(
                                R.string.view_detail_delete_app_msg));
                page.finish();
            }
        }
        else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)
                || action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            page.refreshData();
        }
    }

}
