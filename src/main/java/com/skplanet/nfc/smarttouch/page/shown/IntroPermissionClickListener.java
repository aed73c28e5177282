/*
 * Handles a click on the permission dialog by reading the device phone number through the page's
 * application context and passing it, with the page itself, to the data manager's agree request.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

/* package */final class IntroPermissionClickListener implements DialogInterface.OnClickListener {

	final STIntroPage page;

	IntroPermissionClickListener(STIntroPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppRegistry.getDataManager().postGetAgree(SystemUtil.getPhoneNumber(this.page.getApplicationContext()), this.page);
	}

}
