/*
 * On an item click, takes the phone number at the clicked position in the page's phoneNumbers
 * array and sets it as the primary phone of the page's option dialog, which must be a JobDialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;

final class LivingEditItemRemoveListener implements AdapterView.OnItemClickListener {

	final STNFCWizardLivingEditPage page;

	LivingEditItemRemoveListener(STNFCWizardLivingEditPage page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((JobDialog) this.page.optionDialog).setPrimaryPhone(this.page.phoneNumbers[position]);
	}

}
