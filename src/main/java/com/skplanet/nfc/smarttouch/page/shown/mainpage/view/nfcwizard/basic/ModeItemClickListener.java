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
final class ModeItemClickListener implements View.OnClickListener {

	/********************************************************************************************************************************
	 *** *
	 *** FIELDS *
	 *** *
	 ********************************************************************************************************************************/
	/** NfcWizardBasicAdapter */
	final NfcWizardBasicAdapter drawerAdapter;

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
		this.drawerAdapter = basicListAdapter;
	}

	@Override
	public void onClick(View v) {

		Bundle bundleObj;
		int selectedIdx = -1;
		// The view tag holds an entry index as text. If no entry matches, the mode stays -1 and
		// the click does nothing.
		for (int i = 0; i < drawerAdapter.items.size(); i++) {
			if (((WizardEditData) drawerAdapter.items.get(i)).getIndex() == Integer.parseInt(v.getTag().toString())) {
				selectedIdx = ((WizardEditData) drawerAdapter.items.get(i)).getMode();
				break;
			}
		}

		if (selectedIdx == 1) {
			String nics = AppRegistry.getTimerManager().getNickName();
			// Without a nickname, the name page opens first, and the bundle says where it was
			// opened from.
			if (StringUtil.isNull2(nics)) {
				bundleObj = new Bundle();
				bundleObj.putInt("BUNDLE_KEY_MYNAMESCAPE_PAGEID", 6);
				AppRegistry.getDbManager().movePage((STPage) drawerAdapter.getContext(), 15, bundleObj);

			} else {
				bundleObj = drawerAdapter.getBundle(TagMode.MODE_BEAM);
				AppRegistry.getDbManager().movePage(this.drawerAdapter.page, 33, bundleObj);
			}
		}

		if (selectedIdx == 2) {

			SharedPrefManager objSharedPrefManager = AppRegistry.getSharedPrefManager();
			// "9999" here means no app is stored. BasicListAdapter reads the same key with
			// "default" as its fallback.
			String strAppRecord = objSharedPrefManager.get("SHAREKEY_BASIC_MODE_APP_DATA", "9999");

			if (strAppRecord.equals("9999")) {
				// 이때 자동으로 선택화면으로 넘어가게
				AppRegistry.getDbManager().movePage(drawerAdapter.page, 7);

			} else {
				// With an app stored, its bundle goes to the same page as mode 1.
				bundleObj = drawerAdapter.getAppBundle(TagMode.MODE_BEAM);
				AppRegistry.getDbManager().movePage(drawerAdapter.page, 33, bundleObj);
			}
		}
	}
}
