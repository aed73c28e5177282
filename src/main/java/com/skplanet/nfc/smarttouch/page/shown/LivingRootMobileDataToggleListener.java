/*
 * Flips the mobile data flag from the clicked view's tag, where "1" becomes "0" and any other tag,
 * including null, becomes "1". No view refresh is made here.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootMobileDataToggleListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootMobileDataToggleListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> onClickMobileDataSetting::onClick()");
		String activate = "1".equals(v.getTag()) ? "0" : "1";
		this.page.setMobileData(activate);
	}

}
