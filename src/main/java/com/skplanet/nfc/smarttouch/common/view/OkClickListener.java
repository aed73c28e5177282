/*
 * OK handler for the error dialog that STHandleView.onChangeError shows; it only asks the app's
 * data manager to post its retry message.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class OkClickListener
implements DialogInterface.OnClickListener {

	final STHandleView owner;

	OkClickListener(STHandleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.formatLog(">> STHandleView::OnClickListener::onClick()");

		AppRegistry.getDataManager().postRetryMessage();
	}

}
