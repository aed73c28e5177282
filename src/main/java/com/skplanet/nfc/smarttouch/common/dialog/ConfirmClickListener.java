/*
 * Handles the confirm button for every dialog type except the agreement dialog. It calls the
 * builder's positive listener in a way that depends on dialogType, then dismisses unless a check
 * fails.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STAlertPage;

final class ConfirmClickListener implements View.OnClickListener {

	final DialogBuilder builder; // Builder 레퍼런스.

	ConfirmClickListener(final DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final void onClick(final View v) {
		Logger.log(">> btnConfirm::onClick()");

		if (builder.positiveListener != null) {
			// For the list dialog of type 2, the selected index is passed in place of a button
			// code. With nothing selected (-1), the page shows the not-selected string and the
			// dialog stays open.
			if (builder.dialogType == 2) {
				int nIndex = ((ListDialog) builder.dialog).getSelectedListIndex();
				Logger.log("++ nIndex=" + nIndex);

				if (nIndex == -1) {
					Logger.log("-- return");

					((STAlertPage) builder.page).logTopActivity(builder.page.getString(R.string.dlg_list_okcancel_not_select));
					return;
				}

				builder.positiveListener.onClick(builder.dialog, nIndex);

			} else if (builder.dialogType == 12) {
				// Type 12 notifies the listener with 0 before validating, then keeps the dialog
				// open if JobDialog's validate fails.
				builder.positiveListener.onClick(builder.dialog, 0);

				if (!((JobDialog) builder.dialog).validate()) {
					return;
				}

			} else {
				builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
			}
		}

		// This is also reached when there is no positive listener, so the button then only closes
		// the dialog.
		builder.dialog.dismiss();
	}
}
