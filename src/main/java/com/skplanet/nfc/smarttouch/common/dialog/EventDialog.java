/*
 * Shows a scrollable message popup in one of two forms, set by the type passed in: 9 or 10.
 * makeContentUI reads the message and the type's key value from the builder and sets up the
 * no-exposure checkbox row. If that box is checked, dismiss records the choice in shared
 * preferences before closing. makeContentUI must run before dismiss, because dismiss reads the
 * checkbox that makeContentUI looks up.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 *
 * 이벤트 팝업 Dialog.
 *
 * 이벤트 팝업 Dialog이다.
 */
public final class EventDialog extends BaseDialog {
	private Context context = null;

	private int type = 0; // 9(이벤트 팝업), 10(업그레이드 팝업)
	/**
	 * Copied from the builder in makeContentUI for use in dismiss; it stays -1 for type 10.
	 */
	private int eventSeq = -1;
	private String pkgName = null;

	private LinearLayout noExposureLayout = null;
	private CheckBox noExposureCheck = null;
	private TextView messageView = null;

	/**
	 *
	 * Constructor.
	 *
	 * @param context
	 *            Context
	 *
	 */
	public EventDialog(final STPage context, final int type) {
		super(context);

		Logger.log(">> STEventDialog::STEventDialog(ctx, int)");

		this.context = context;
		this.type = type;
	}

	@Override
	final void makeContentUI(final View layoutView, final DialogBuilder builder) {
		Logger.log(">> STEventDialog::makeContentUI()");

		noExposureLayout = (LinearLayout) layoutView.findViewById(R.id.LAYOUT_DIALOG_LL_NOEXPOSURE);
		noExposureCheck = (CheckBox) layoutView.findViewById(R.id.LAYOUT_DIALOG_CB_NOEXPOSURE);
		messageView = (TextView) layoutView.findViewById(R.id.LAYOUT_DIALOG_TV_MESSAGE);

		messageView.setText(builder.getMessage2());
		// ScrollingMovementMethod lets a long message scroll inside the TextView.
		messageView.setMovementMethod(new ScrollingMovementMethod());

		if (type == 9) {
			eventSeq = builder.getEventSeq2();

			// With the builder default of -1, the row is hidden, so the box cannot be checked and
			// dismiss saves nothing; a sequence of 0 or more shows it.
			final int visible = (builder.getEventSeq2() >= 0) ? LinearLayout.VISIBLE : LinearLayout.GONE;

			noExposureLayout.setVisibility(visible);

		} else if (type == 10) {
			// Type 10 always shows the row, replaces its label with the upgrade text, and
			// left-aligns the message with extra padding.
			pkgName = builder.getUpgradePkgName();

			noExposureLayout.setVisibility(LinearLayout.VISIBLE);
			final TextView nfcNoExposure = (TextView) layoutView.findViewById(R.id.LAYOUT_DIALOG_TV_NOEXPSOURE);
			nfcNoExposure.setText(context.getString(R.string.dlg_upgrade_app_limited));

			// message align left
			messageView.setGravity(Gravity.LEFT);

			// marginleft
			int marginLeft = context.getResources().getDimensionPixelSize(
					R.dimen.nfcwbview_detailpage_content_tv_marginbottom_dp);
			// paddingTop
			int paddingTop = context.getResources().getDimensionPixelSize(
					R.dimen.layout_dialog_normal_msg_tv_paddingtop_dp);

			// Right and bottom padding are set to 0, replacing whatever the layout gave them.
			messageView.setPadding(marginLeft, paddingTop, 0, 0);

		}

	}

	/**
	 * Runs whenever the dialog closes through dismiss. CancelClickListener calls it before its
	 * callback, and ConfirmClickListener calls it after its callback.
	 */
	@Override
	public final void dismiss() {
		Logger.log(">> STEventDialog::dismiss()");

		if (noExposureCheck.isChecked()) {
			if (type == 9) {
				AppRegistry.getSharedPrefManager();
				// Only the latest hidden sequence is kept, so checking the box for a new event
				// overwrites the one saved before.
				SharedPrefManager.setSharedInt("SHAREKEY_HIDE_EVENT_SEQ", eventSeq);

			} else if (type == 10) {
				Logger.log("++ strPkgName=" + pkgName);

				AppRegistry.getSharedPrefManager();
				// The package name is the key and today's date from TimeUtil is the value, so each
				// package keeps its own entry.
				SharedPrefManager.setSharedString(pkgName, TimeUtil.getTodayDate());
			}
		}

		// Closes the dialog only after any preference has been written.
		super.dismiss();
	}
}
