/*
 * Closes the dialog for the cancel button, then notifies the builder's negative listener with
 * BUTTON_NEGATIVE if one is set.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class CancelClickListener implements View.OnClickListener {

	final DialogBuilder builder; // Builder 레퍼런스.

	CancelClickListener(final DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final void onClick(final View v) {
		Logger.log(">> btnCancel::onClick()");

		// Dismissing first means a dismiss override, such as EventDialog's, runs before the
		// callback.
		builder.dialog.dismiss();

		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
