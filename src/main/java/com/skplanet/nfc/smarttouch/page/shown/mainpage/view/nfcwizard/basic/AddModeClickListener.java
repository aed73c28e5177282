/*
 * Handles a tap on the basic wizard's add-mode button by opening the add-list page for a new mode.
 * The new mode's index is the adapter's current list size, so it is placed after every existing
 * mode. The index is passed to the pushed page in a Bundle.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import com.skplanet.nfc.smarttouch.page.STPage;
import android.os.Bundle;
import android.view.View;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 모드 추가 버튼 클릭 리스너 클래스
 */
final class AddModeClickListener implements android.view.View.OnClickListener {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** NfcWizardBasicView */
	final NfcWizardBasicView basicView;

	/********************************************************************************************************************************
	 *** *
	 *** CONSTRUCTORS *
	 *** *
	 ********************************************************************************************************************************/
	/**
	 * @param nfcWizardBasicView
	 *            NfcWizardBasicView
	 */
	AddModeClickListener(NfcWizardBasicView nfcWizardBasicView) {
		this.basicView = nfcWizardBasicView;
	}

	@Override
	public void onClick(View v) {
		Logger.formatLog("++ VW_NFCWB_LV_MODE_ADD_BTN");
		Bundle bundleObj;
		// The list size is the next free index because entries are numbered from 0 with no gaps.
		// For example, three modes hold indexes 0 to 2, so the new mode gets 3.
		int intKey = basicView.adapter.getListSize();
		bundleObj = new Bundle();
		// The pushed page reads the target slot from this key, so the key must match the one it
		// looks up.
		bundleObj.putInt("BUNDLE_KEY_MODE_INDEX", intKey);
		// The view's page is the page that pushes. The bundle and the extra argument 2 are handed
		// to the page manager unchanged.
		AppRegistry.getPageManager().pushPage(basicView.page, STPage.PAGEID_NFC_ADD_LIST, bundleObj, 2);
	}
}
