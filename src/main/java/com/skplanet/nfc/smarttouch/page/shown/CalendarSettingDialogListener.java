/*
 * Stores the calendar entry from the job dialog. The check data's calendar string is split into
 * twelve fields, which become the page's calendarData, and the page is marked modified. Null check
 * data changes nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.core.ndef.records.CalendarRecordData;

final class CalendarSettingDialogListener implements DialogInterface.OnClickListener {
    final CalendarSettingClickListener clickListener;

    CalendarSettingDialogListener(CalendarSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.log(">> showJobDialog::onClick()");

        // Expects page.alertDialog to still hold the JobDialog that CalendarSettingClickListener
        // stored there.
        WizardEditCheckData nCheckData = ((JobDialog) clickListener.page.alertDialog).getCheckData();
        Logger.log("++ nCheckData=" + nCheckData);
        if (nCheckData != null) {
            // The limit of 12 keeps any further slashes inside the last field; a string with fewer
            // than twelve fields makes params[11] throw.
            String[] params = nCheckData.getCalendar().split("/", 12);
            clickListener.page.calendarData = new CalendarRecordData(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9], params[10], params[11]);
            Logger.log(">> onClickCalendarSetting::getAppStart() == " + clickListener.page.calendarData.joinFields());
            clickListener.page.setModified(true);
        }
    }
}
