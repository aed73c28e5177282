/*
 * List click handler that shows the category at the clicked position of the static
 * JobDialog.categories array and stores it as the dialog's chosen category.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final JobDialog owner;
	
	CategoryItemClickListener(JobDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Category
		owner.categoryView.setText(JobDialog.categories[position]);
		
		owner.category = JobDialog.categories[position];
		
		return;
	}
}
