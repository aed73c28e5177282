/*
 * Starts the main page each time the intro page's dialog is dismissed.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

final class IntroDismissListener implements DialogInterface.OnDismissListener {

    final STIntroPage page;

    IntroDismissListener(STIntroPage page) {
        this.page = page;
    }

    @Override
	public final void onDismiss(DialogInterface arg0) {
        page.startMainPage();
    }
}
