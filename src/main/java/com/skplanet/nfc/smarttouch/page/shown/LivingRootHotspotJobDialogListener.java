/*
 * Handles the confirm button of the hotspot job dialog opened by LivingRootHotspotSettingListener,
 * reaching the page through that listener. It stores a record built from the full hotspot string
 * on the page, sets the page's hotspot to the first slash-separated field and refreshes the view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiHotspotConnRecordData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;

final class LivingRootHotspotJobDialogListener implements DialogInterface.OnClickListener {

	final LivingRootHotspotSettingListener hotspotSettingListener;
	
	LivingRootHotspotJobDialogListener(LivingRootHotspotSettingListener hotspotSettingListener) {
		this.hotspotSettingListener = hotspotSettingListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> showJobDialog::onClick()");
		WizardEditCheckData checkData = ((JobDialog) this.hotspotSettingListener.page.jobDialog).getCheckData();
		Logger.formatLog("++ nCheckData=" + checkData);
		// Null check data leaves the page unchanged.
		if (checkData != null) {
			// The limit of 4 gives at most four fields, and the last one keeps any further
			// slashes: "a/b/c/d/e" splits into "a", "b", "c" and "d/e". With no slash at all,
			// field 0 is the whole string.
			String[] datas = checkData.getHotspot().split("/", 4);
			
			this.hotspotSettingListener.page.wifiHotspotData = new WifiHotspotConnRecordData(checkData.getHotspot());
			Logger.formatLog(">> onClickAppSetting::getAppStart() == " + this.hotspotSettingListener.page.wifiHotspotData.toRecordString());
			this.hotspotSettingListener.page.setHotspot(datas[0]);
			this.hotspotSettingListener.page.refreshView(true);
		}
		
	}

}
