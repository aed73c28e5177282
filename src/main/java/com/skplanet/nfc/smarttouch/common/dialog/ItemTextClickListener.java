/*
 * List click handler that writes the URL of the clicked bookmark into the JobDialog's item text
 * field.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.a.l.bookmark.BookmarkEntryData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ItemTextClickListener implements AdapterView.OnItemClickListener  {
	final JobDialog owner;
	
	ItemTextClickListener(JobDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.formatLog(">> onItemClick::onItemClick()");
		
		// Each element of owner.items must be a BookmarkEntryData at the same position as its list
		// row, or the cast fails.
		owner.itemTextView.setText(((BookmarkEntryData) owner.items.get(position)).getUrl());
		
		return;
	}
}
