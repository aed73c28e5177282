/*
 * On an item click, takes the entry at the clicked index in the page's choiceItems array and sets
 * it as the primary phone of the page's job dialog, which must be a JobDialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;

final class LivingRootItemRemoveListener implements AdapterView.OnItemClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootItemRemoveListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {
		((JobDialog) this.page.jobDialog).setPrimaryPhone(this.page.choiceItems[index]);
	}

}
