package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;

/**
 * Sets phoneNumbers[position] as the popup's call number. popupDialog must be a JobDialog, and position must
 * be within phoneNumbers.
 */
final class WizardBasicAddSelectListener implements AdapterView.OnItemClickListener {
    final STNFCWizardBasicAddListPage page;

    WizardBasicAddSelectListener(STNFCWizardBasicAddListPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ((JobDialog) page.popupDialog).setSecondaryPhone(page.phoneNumbers[position]);
    }
}
