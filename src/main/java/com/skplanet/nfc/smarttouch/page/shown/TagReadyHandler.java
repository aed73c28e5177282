/*
 * Handles the tag ready page's completion message. For message 1000 it parses the page's tag data
 * according to the page's tag type, takes a package name from the parsed record, stores it as the
 * recent package and reports tag success. Other messages are ignored.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.record.AddUserModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.ConferenceModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.DrivingModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.OfficeModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.SleepingModeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;

final class TagReadyHandler extends Handler {

	final STNFCWizardTagReadyPage page;

	TagReadyHandler(STNFCWizardTagReadyPage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		Logger.formatLog(">> STNFCWizardTagReadyPage::m_hdBeamComplete");
		Logger.formatLog("++ msg.what=" + msg.what);

		switch (msg.what) {
		case 1000:

			// Tag types not listed below leave this null, so no recent package is stored, but
			// success is still reported.
			String RecentPkgName = null;
			if (page.tagType == 1) {

				// Type 1 holds an app record, so the package comes from its package name.
				AppRecordData nAppRData = AppRecordData.parseContent(
						page.getApplicationContext(), page.tagData);
				RecentPkgName = nAppRData.getPackageName();

			} else if (page.tagType == 9) {
				ConferenceModeRecordData fdata = ConferenceModeRecordData
						.parseContent(page.getApplicationContext(),
								page.tagData);
				// For the mode record types 6 to 9, 12, 36 and 37, index 9 of the values array is
				// read as the package name; it must be a String, or the cast throws.
				RecentPkgName = (String) fdata.getValues()[9];
			} else if (page.tagType == 6) {
				DrivingModeRecordData fdata = DrivingModeRecordData.parseContent(
						page.getApplicationContext(), page.tagData);
				RecentPkgName = (String) fdata.getValues()[9];
			} else if (page.tagType == 7) {
				OfficeModeRecordData fdata = OfficeModeRecordData.parseContent(
						page.getApplicationContext(), page.tagData);
				RecentPkgName = (String) fdata.getValues()[9];
			} else if (page.tagType == 8) {
				SleepingModeRecordData fdata = SleepingModeRecordData
						.parseContent(page.getApplicationContext(),
								page.tagData);
				RecentPkgName = (String) fdata.getValues()[9];
			} else if (page.tagType == 12
					|| page.tagType == 36
					|| page.tagType == 37)
			{
				// The returned context is discarded; unlike the other types, this record is parsed
				// from the tag data alone.
				page.getApplicationContext();
				AddUserModeRecordData data = AddUserModeRecordData
						.parseContent(page.tagData);
				RecentPkgName = (String) data.getValues()[9];
			}

			// A name that isNull accepts never overwrites the stored recent package.
			if (!StringUtil.isNull(RecentPkgName)) {
				InstalledAppManager.setRecentPkgName(RecentPkgName);
			}
			// Success is reported for every message 1000, whatever the tag type.
			STNFCWizardTagReadyPage.onTagResultSuccess(page);
			break;
		default:
			break;
		}
	}
}
