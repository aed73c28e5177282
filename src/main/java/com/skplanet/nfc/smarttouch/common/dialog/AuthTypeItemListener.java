/*
 * Applies a choice from the auth type list: the chosen authTypes entry is shown in
 * authTypeTextView and stored as selectedAuthType. The password field is enabled only when that
 * entry differs from the 'none' auth type string.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.R;

/**
 * 
 * Device auth type 값이 선택이 되었을 때 호출되는 리스너 클래스
 * 
 */
final class AuthTypeItemListener implements AdapterView.OnItemClickListener {
	final JobDialog dialog;

	AuthTypeItemListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.dialog.authTypeTextView.setText(this.dialog.authTypes[position]);
		this.dialog.selectedAuthType = this.dialog.authTypes[position];
		
		// The match is by text against the localized resource string, so the 'none' entry in
		// authTypes must equal it exactly.
		if(this.dialog.authTypes[position].equals(this.dialog.context.getString(R.string.view_nfc_job_dialog_auth_type_none)))
		{
			this.dialog.passwordEditText.setEnabled(false);
			this.dialog.passwordEditText.setText("");
		}
		else
		{
			this.dialog.passwordEditText.setEnabled(true);
		}
		
	}

}
