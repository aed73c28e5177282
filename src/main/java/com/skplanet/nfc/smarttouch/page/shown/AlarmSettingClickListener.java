/*
 * Handles clicks on the alarm setting view by its tag. With tag "0", and when the page allows
 * alarm edits, it shows a time picker built from the page's alarm calendar and its three alarm
 * listeners; with any other tag it sets the alarm setting to "0".
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AlarmSettingClickListener implements View.OnClickListener {

    final STNFCWizardLivingRootPage page;

    AlarmSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(final View v) {
        Logger.formatLog(">> onClickAlarmSetting::onClick()");
        // A null tag falls through to the else branch and sets "0".
        if ("0".equals(v.getTag())) {
            // When editing is not allowed, a click on a "0" tag does nothing.
            if (page.isAlarmEditable()) {
                // the drawable is loaded but not passed to the dialog
                page.getResources().getDrawable(R.drawable.icon_clock);
                page.showMsgTimePickerDialog(
                        page,
                        "알람 수정", page.alarmCalendar,
                        page.alarmTimeSetListener, page.alarmPositiveListener,
                        page.alarmNegativeListener);
            }
        } else {
            page.setAlarmSetting("0");
        }
    }
}
