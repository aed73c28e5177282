/*
 * Handles the confirm click of the job dialog for the app setting. It reads the dialog's check
 * data, splits its app start string into three parts, and builds the page's AppRecordData from
 * them. It then refreshes the app setting view and title and marks the settings changed.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;

final class AppSettingClickListener2 implements DialogInterface.OnClickListener {

	final AppSettingClickListener owner;

	AppSettingClickListener2(AppSettingClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> showJobDialog::onClick()");
		// The page's alertDialog must be a JobDialog at this point, or the cast throws.
		WizardEditCheckData nCheckData = ((JobDialog) owner.page.alertDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + nCheckData);
		// With no check data, the page is left unchanged.
		if (nCheckData != null) {
			// The limit of 3 keeps any further slashes in the last part: "A/b/c/d" gives "A", "b"
			// and "c/d". The string needs at least two slashes for index 2 to exist.
			String[] arrAppStart = nCheckData.getAppStart().split("/", 3);
			owner.page.appRecordData = new AppRecordData(arrAppStart[0], arrAppStart[1],
					arrAppStart[2]);
			Logger.formatLog(">> onClickAppSetting::getAppStart() == "
					+ owner.page.appRecordData.toPayload());

			owner.page.updateAppSettingView();
			// refresh app title text-view
			TextView tvTitle = (TextView) owner.page
					.findViewById(R.id.PAGE_NFCL_ROOT_VW_APP)
					.findViewById(R.id.VW_NFCL_DETAIL_SETTING_INFO_TV_TITLE);
			// The title shows the first part followed by " 실행".
			tvTitle.setText(arrAppStart[0] + " " + "실행");
			owner.page.setSettingChanged(true);
		}
	}
}
