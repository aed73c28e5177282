/*
 * List click handler for the authentication type. It shows and stores the chosen entry of
 * JobDialog.authTypes and enables the auth value field only for a real type.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.R;

final class AuthTypeItemClickListener implements AdapterView.OnItemClickListener {
	final JobDialog owner;
	
	AuthTypeItemClickListener(JobDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// AuthType
		owner.authTypeView.setText(owner.authTypes[position]);
		
		owner.authType = owner.authTypes[position];
		
		// If none is selected in AuthType, AuthValue is Disabled.
		if (owner.authTypes[position].equals(owner.context.getString(R.string.view_nfc_job_dialog_auth_type_none))) {
			owner.authValueView.setEnabled(false);
			owner.authValueView.setText("");
		} else {
			owner.authValueView.setEnabled(true);
		}
		
		return;
	}
}
