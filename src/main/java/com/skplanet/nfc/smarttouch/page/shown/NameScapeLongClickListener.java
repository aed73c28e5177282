/*
 * Consumes every long click on the view it is attached to, so no other long-press action follows.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

final class NameScapeLongClickListener implements View.OnLongClickListener {
    final STNFCWizardBasicMyNameScapeEditPage page;

    NameScapeLongClickListener(STNFCWizardBasicMyNameScapeEditPage page) {
        this.page = page;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
