/*
 * Opens the stored target through AppLauncher.openUrl when the intro dialog button is pressed.
 * Before that, it calls STIntroPage.disableNextPage when StringUtil.isNull does not flag the
 * target.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

final class IntroDialogListener implements DialogInterface.OnClickListener {
    /**
     * Set once at construction; the same value decides the disableNextPage call and is handed to
     * openUrl.
     */
    private final String target;

    final STIntroPage page;

    IntroDialogListener(STIntroPage page, String target) {
        this.page = page;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The page call runs only when StringUtil.isNull(target) is false. openUrl runs in either
        // case.
        if (!StringUtil.isNull(target))
            STIntroPage.disableNextPage(page);

        AppLauncher.openUrl(page, target);
    }
}
