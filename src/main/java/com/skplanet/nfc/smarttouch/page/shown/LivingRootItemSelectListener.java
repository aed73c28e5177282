/*
 * On an item click, takes the entry at the clicked position in the page's choiceItems array and
 * sets it as the secondary phone of the page's job dialog, which must be a JobDialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;

final class LivingRootItemSelectListener implements AdapterView.OnItemClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootItemSelectListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		((JobDialog) this.page.jobDialog).setSecondaryPhone(this.page.choiceItems[position]);
	}

}
