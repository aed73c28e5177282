/*
 * Steps the sound setting on each click. The clicked view's tag is read as the current value and
 * the next value is passed to page.updateSoundSetting. A tag other than "0", "1" or "2", null
 * included, matches no branch and changes nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class SoundSettingClickListener implements View.OnClickListener {
    final STNFCWizardLivingRootPage page;

    SoundSettingClickListener(STNFCWizardLivingRootPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        Logger.log(">> onClickSoundSetting::onClick()");

        // Cycles the sound mode: "2" -> "1" -> "0" -> "2"
        if ("2".equals(v.getTag())) {
            page.updateSoundSetting("1");
        } else if ("1".equals(v.getTag())) {
            page.updateSoundSetting("0");
        } else if ("0".equals(v.getTag())) {
            page.updateSoundSetting("2");
        }
    }
}
