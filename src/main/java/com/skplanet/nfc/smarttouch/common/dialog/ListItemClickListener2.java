/*
 * List click handler that shows the clicked name and stores the matching id, code and type from
 * the JobDialog's parallel lists.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener  {
	final JobDialog owner;
	
	ListItemClickListener2(JobDialog dialog) {
		this.owner = dialog;
	}
		
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List Item Names (ex. Spinner)
		owner.listItemView.setText(owner.listItemNames[position]);
		
		// listIds, listCodes and listTypes must line up with listItemNames index for index; a
		// shorter list throws on get.
		owner.selectedId = owner.listIds.get(position);
		owner.selectedCode = owner.listCodes.get(position);
		owner.selectedType = owner.listTypes.get(position);
		
		return;
	}
}
