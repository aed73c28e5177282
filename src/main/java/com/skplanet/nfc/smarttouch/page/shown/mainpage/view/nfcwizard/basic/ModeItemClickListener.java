/*
 * Handles a tap on a mode item inside a drawer and sends the user either to the page that fills in
 * missing data or to the tag-ready page. The tapped view's tag holds the item's index as text.
 * That index is matched against the adapter's items to find the item's mode. Mode 1, the name
 * card, requires a profile name, and mode 2, the app mode, requires a stored app record. When the
 * data is present, a bundle from NfcWizardBasicAdapter is sent together with this listener's
 * tagMode. Any other mode, or no matching item, does nothing.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.os.Bundle;
import android.view.View;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.TagMode;

/**
 * 모드 아이템 클릭 리스너
 */
class ModeItemClickListener implements View.OnClickListener {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** NfcWizardBasicAdapter */
	final NfcWizardBasicAdapter drawerAdapter;

	/** Page 33 mode of the stored name card or app: beam here, tag and USIM write in the subclasses. */
	private final TagMode tagMode;

	/********************************************************************************************************************************
	 *** *
	 *** CONSTRUCTORS *
	 *** *
	 ********************************************************************************************************************************/
	/**
	 * @param basicListAdapter
	 *            NfcWizardBasicAdapter
	 */
	ModeItemClickListener(NfcWizardBasicAdapter basicListAdapter) {
		// The one-argument form fixes the mode to MODE_BEAM. Callers that need another TagMode use
		// the two-argument constructor.
		this(basicListAdapter, TagMode.MODE_BEAM);
	}

	/**
	 * The adapter and mode are only stored here. Every click then builds its bundle from them.
	 */
	ModeItemClickListener(NfcWizardBasicAdapter basicListAdapter, TagMode tagMode) {
		this.drawerAdapter = basicListAdapter;
		this.tagMode = tagMode;
	}

	@Override
	public void onClick(View v) {

		Bundle bundleObj;
		int selectedIdx = -1;
		// Finds the item whose stored index equals the tapped view's tag. A tag that is not a
		// number throws NumberFormatException. If no item matches, selectedIdx stays -1 and
		// neither branch runs.
		for (int i = 0; i < drawerAdapter.items.size(); i++) {
			if (((WizardEditData) drawerAdapter.items.get(i)).getIndex() == Integer.parseInt(v.getTag().toString())) {
				selectedIdx = ((WizardEditData) drawerAdapter.items.get(i)).getMode();
				break;
			}
		}

		// Mode 1 needs the profile name before a name card can be written.
		if (selectedIdx == 1) {
			String nics = AppRegistry.getProfileManager().getName();
			// With no profile name, the user is sent to the name edit page. The bundle's value 6
			// goes with it under the page-id key, and no tag page is opened.
			if (StringUtil.isNull(nics)) {
				bundleObj = new Bundle();
				bundleObj.putInt("BUNDLE_KEY_MYNAMESCAPE_PAGEID", 6);
				AppRegistry.getPageManager().pushPage((STPage) drawerAdapter.getContext(), STPage.PAGEID_NFCWB_MYNAMESCAPE_EDIT, bundleObj);

			} else {
				// The name-card bundle is built from the adapter with this listener's tagMode, so
				// beam and the other modes share one bundle builder.
				bundleObj = NfcWizardBasicAdapter.makeNameCardBundle(drawerAdapter, tagMode);
				AppRegistry.getPageManager().pushPage(this.drawerAdapter.page, STPage.PAGEID_NFCW_TAG_READY, bundleObj);
			}
		}

		// Mode 2 needs a chosen app record.
		if (selectedIdx == 2) {

			SharedPrefManager objSharedPrefManager = AppRegistry.getSharedPrefManager();
			// The default "9999" here marks that no app record has been saved.
			String strAppRecord = objSharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "9999");

			if (strAppRecord.equals("9999")) {
				// 이때 자동으로 선택화면으로 넘어가게
				AppRegistry.getPageManager().pushPage(drawerAdapter.page, STPage.PAGEID_NFCWB_APP);

			} else {
				// With a saved record, the app bundle is built with this listener's tagMode and
				// the tag-ready page opens.
				bundleObj = NfcWizardBasicAdapter.makeAppBundle(drawerAdapter, tagMode);
				AppRegistry.getPageManager().pushPage(drawerAdapter.page, STPage.PAGEID_NFCW_TAG_READY, bundleObj);
			}
		}
	}
}
