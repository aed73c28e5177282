/*
 * Handles the agreement dialog's confirm button. When STAgreementDialog reports the adult check as
 * passed, it saves the agreement data, writes two shared-preference values, dismisses the dialog
 * and then calls the builder's positive listener. Otherwise the dialog stays open and the
 * dlg_agree_adult_only string goes to the page's logTopActivity.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STAlertPage;

final class AgreeClickListener implements View.OnClickListener {

	final DialogBuilder builder; // Builder 레퍼런스.

	AgreeClickListener(final DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final void onClick(final View v) {
		Logger.log(">> btnConfirm::onClick()");

		// The builder attaches this listener only for dialogType 5, where the dialog is an
		// STAgreementDialog, so both casts hold.
		if (((STAgreementDialog) builder.dialog).isAdult()) {
			((STAgreementDialog) builder.dialog).upsertAgreeData();

			// 약관 동의 체크
			AppRegistry.getSharedPrefManager();
			SharedPrefManager.setSharedInt("SHAREKEY_TERMS_AGREE_ID", 3);
			AppRegistry.getSharedPrefManager();
			SharedPrefManager.setSharedBoolean("SHAREKEY_FIRST_TERMS_AGREE_ID", true);

			// Dismiss runs before the positive callback, so that listener always sees a closed
			// dialog.
			builder.dialog.dismiss();

			if (builder.positiveListener != null) {
				builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
			}

		} else {
			((STAlertPage) builder.page).logTopActivity(builder.page.getString(R.string.dlg_agree_adult_only));
		}
	}
}
