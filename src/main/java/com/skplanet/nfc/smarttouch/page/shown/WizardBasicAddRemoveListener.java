package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;

/**
 * Sets phoneNumbers[position] as the popup's SMS number. popupDialog must be a JobDialog, and position
 * must be within phoneNumbers.
 */
final class WizardBasicAddRemoveListener implements AdapterView.OnItemClickListener {
    final STNFCWizardBasicAddListPage page;

    WizardBasicAddRemoveListener(STNFCWizardBasicAddListPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ((JobDialog) page.popupDialog).setPrimaryPhone(page.phoneNumbers[position]);
    }
}
