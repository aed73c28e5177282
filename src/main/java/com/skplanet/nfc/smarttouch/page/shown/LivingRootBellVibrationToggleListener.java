/*
 * Flips the bell-and-vibration flag based on the clicked view's tag: a tag of "1" sends "0", and
 * any other tag, including null, sends "1". No view refresh is made here.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootBellVibrationToggleListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootBellVibrationToggleListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Logger.formatLog(">> onClickBellAndVibrationSetting::onClick()");
		String activated = "1".equals(v.getTag()) ? "0" : "1";
		this.page.setBellAndVibration(activated);
	}

}
