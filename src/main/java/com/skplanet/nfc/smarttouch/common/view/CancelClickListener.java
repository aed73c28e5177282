/*
 * Cancel handler for the error dialog that STHandleView.onChangeError shows. It resets the page
 * manager unless the owning page is an STMainPage, in which case it only logs.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.shown.STMainPage;

final class CancelClickListener
implements DialogInterface.OnClickListener {

	final STHandleView owner;

	CancelClickListener(STHandleView owner) {

		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Logger.formatLog(">> STHandleView::OnClickListener::onClick()");

		if (!(this.owner.alertPage instanceof STMainPage)) {
			AppRegistry.getPageManager().reset();
		}
	}

}
