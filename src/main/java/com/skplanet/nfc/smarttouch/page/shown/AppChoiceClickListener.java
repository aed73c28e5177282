/*
 * Handles a pick in the installed-app dialog. The tapped index is stored on the page, and the
 * matching InstalledAppEntryData is taken from installedApps. That app's label becomes the
 * adapter's selected app name, and the list is redrawn.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;

final class AppChoiceClickListener implements DialogInterface.OnClickListener {

    final STNFCWizardBasicAddListPage page;

    AppChoiceClickListener(final STNFCWizardBasicAddListPage page1) {
        page = page1;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Logger.formatLog(">> STNFCWizardLivingEditPage::onClickChoiceAppListener::onClick()");
        Logger.formatLog("++ which= " + which);
        // which is the tapped row, and it must be a valid index into installedApps, since get is
        // called with it next.
        page.selectedAppIndex = which;
        InstalledAppEntryData item = (InstalledAppEntryData) page.installedApps
                .get(page.selectedAppIndex);
        PackageInfo pi = item.getPackageInfo();
        // The label is converted with String.valueOf, so any CharSequence type is accepted.
        page.itemAdapter.setSelectedAppName(String.valueOf(pi.applicationInfo.loadLabel(page.getPackageManager())));
        page.itemAdapter.notifyDataSetChanged();
    }
}
