/*
 * Handles clicks in the history delete menu by mapping the page's current tab to a tag id, then
 * deleting either the selected entry or every entry for that tag, showing a toast and reloading
 * the list.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class HistoryItemDeleteClickListener implements AdapterView.OnItemClickListener {

	final STNFCWizardHistoryPage page;

	HistoryItemDeleteClickListener(STNFCWizardHistoryPage page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.formatLog(">> onDeleteItemClickListener::onItemClick()");
		Logger.formatLog("++ nPosition=" + position);
		Logger.formatLog("++ lId=" + id);
		Logger.formatLog("++ m_nCurrentTag=" + this.page.currentTab);
		// Tab 0, 1 and 2 map to tag ids 1, 2 and 3; any other tab is logged and returns before
		// anything is deleted or reloaded.
		int nTagId;
		if (this.page.currentTab == 0) {
			nTagId = 1;			
		} else if (this.page.currentTab == 1) {
			nTagId = 2;			
		} else if (this.page.currentTab == 2) {
			nTagId = 3;			
		} else {
			Logger.formatLog("-- return");
			return;
		}
		// Position 0 deletes only the entry at the page's selectedPosition, and position 1 deletes
		// all entries of the tag.
		if (position == 0) {// 선택 삭제
			STNFCWizardHistoryPage.deleteHistory(this.page, nTagId, this.page.selectedPosition);
			this.page.logTopActivity(this.page.getString(R.string.page_nfcw_history_toast_select_delete_success));
		} else if (position == 1) {// 전체 삭제
			STNFCWizardHistoryPage.deleteHistory(this.page, nTagId);
			this.page.logTopActivity(this.page.getString(R.string.page_nfcw_history_toast_all_delete_success));
		}
		// The list reloads for any position once the tab is valid, including positions other than
		// 0 and 1.
		this.page.showListData2();
	}

}
