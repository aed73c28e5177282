/*
 * Resets the page's alarm when the dialog's negative button is pressed: hour and minute go to 0
 * and alarmData is rebuilt from those values.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.AlarmRecordData;

final class AlarmNegativeListener implements DialogInterface.OnClickListener {
    final STNFCWizardLivingRootPage page;

    AlarmNegativeListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> onAlarmNegativeListener::onClickListener()");

        page.alarmHour = 0;
        page.alarmMinute = 0;
        // Built after the zeroing, so this record is always ("0", "0", "0").
        page.alarmData = new AlarmRecordData("0", Integer.toString(page.alarmHour), Integer.toString(page.alarmMinute));
    }
}
