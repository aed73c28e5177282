/*
 * Opens a call confirmation dialog for a tapped contact entry. The entry string is split on '/'
 * into a name shown as the title and a number shown as the message, and the tel button passes both
 * to DialCallClickListener.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.R;

final class CallItemClickListener implements AdapterView.OnItemClickListener {
    final STNFCWizardBasicMobileCreditCardPage page;

    CallItemClickListener(final STNFCWizardBasicMobileCreditCardPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
            final long id) {
        String contactInfo = (String) page.contactGrid.getItemAtPosition(position);
        // Each entry must contain a '/' followed by the number, since index 1 is read without a
        // check.
        final String[] nameNumber = contactInfo.split("/");
        page.showMsgDialogWithCancel(page, nameNumber[0], nameNumber[1],
                page.getString(R.string.tel), page.getString(R.string.cancel),
                new DialCallClickListener(this, nameNumber), null, null);
    }
}
