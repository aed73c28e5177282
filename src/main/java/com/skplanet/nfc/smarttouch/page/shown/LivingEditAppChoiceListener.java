/*
 * Records which installed app was picked from the choice dialog and shows its name in the feature
 * list. The chosen index is stored on the page first because the lookup into appList reads it back
 * from there.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingEditAppChoiceListener implements DialogInterface.OnClickListener {

	final STNFCWizardLivingEditPage page;

	LivingEditAppChoiceListener(STNFCWizardLivingEditPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> STNFCWizardLivingEditPage::onClickChoiceAppListener::onClick()");
		Logger.formatLog("++ which= " + which);
		// The index from the dialog is used directly as an index into appList, so the dialog's
		// items must line up with that list.
		this.page.selectedAppIndex = which;
		PackageInfo packageInfo = this.page.appList.get(this.page.selectedAppIndex).getPackageInfo();

		this.page.featureAdapter.setSelectedAppName(String.valueOf(packageInfo.applicationInfo.loadLabel(this.page.getPackageManager())));
		// Without this call the list keeps showing the previous app name.
		this.page.featureAdapter.notifyDataSetChanged();
	}

}
