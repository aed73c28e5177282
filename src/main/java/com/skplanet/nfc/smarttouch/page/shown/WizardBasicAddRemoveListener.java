package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;

/**
 * Removes phoneNumbers[position] from the popup. popupDialog must be a JobDialog, and position
 * must be within phoneNumbers.
 */
final class WizardBasicAddRemoveListener implements AdapterView.OnItemClickListener {
    final STNFCWizardBasicAddListPage page;

    WizardBasicAddRemoveListener(STNFCWizardBasicAddListPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ((JobDialog) page.popupDialog).removeItem(page.phoneNumbers[position]);
    }
}
