/*
 * Flips the hotspot on/off flag from the clicked view's tag, where "1" becomes "0" and anything
 * else, including null, becomes "1", then refreshes the page view.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LivingRootHotspotToggleListener implements View.OnClickListener {

	final STNFCWizardLivingRootPage page;

	LivingRootHotspotToggleListener(STNFCWizardLivingRootPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View arg0) {
		Logger.formatLog(">> onClickHotspotOnOffSetting::onClick()");
		String activated = "1".equals(arg0.getTag()) ? "0" : "1";
		this.page.setHotspotOnOff(activated);
		this.page.refreshView(true);
	}

}
