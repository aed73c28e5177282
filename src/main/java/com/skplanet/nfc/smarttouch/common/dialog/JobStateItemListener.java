/*
 * Applies a choice from the job state list and keeps the credential inputs consistent with it.
 * Picking the 'none' state disables the id field, the auth type button and the password field,
 * resets the auth type to 'none', and clears the id and password. Any other state re-enables the
 * id field and the auth type button. In that case the password field is enabled only when
 * selectedAuthType is not 'none', the same rule AuthTypeItemListener applies.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.R;

/**
 * 
 * Device job state 값이 선택이 되었을 때 호출되는 리스너 클래스
 * 
 */
final class JobStateItemListener implements
		AdapterView.OnItemClickListener {
	final JobDialog dialog;

	JobStateItemListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.dialog.stateTextView.setText(this.dialog.jobStates[position]);
		this.dialog.selectedJobState = this.dialog.jobStates[position];
		
		if(this.dialog.selectedJobState.equals(this.dialog.context.getString(R.string.view_nfc_job_dialog_job_state_none)))
		{
			this.dialog.idEditText.setEnabled(false);
			this.dialog.findViewById(R.id.BT_FL_WIFI_HOTSPOT_AUTHTYPE).setEnabled(false);
			this.dialog.passwordEditText.setEnabled(false);
			
			this.dialog.authTypeTextView.setText(R.string.view_nfc_job_dialog_auth_type_none);
			this.dialog.selectedAuthType = this.dialog.context.getString(R.string.view_nfc_job_dialog_auth_type_none);
			
			this.dialog.idEditText.setText("");
			this.dialog.passwordEditText.setText("");
		}
		else
		{
			this.dialog.idEditText.setEnabled(true);
			this.dialog.findViewById(R.id.BT_FL_WIFI_HOTSPOT_AUTHTYPE).setEnabled(true);
			
			// selectedAuthType is compared without a null check, so it has to be set before any
			// non-'none' state is picked.
			if(this.dialog.selectedAuthType.equals(this.dialog.context.getString(R.string.view_nfc_job_dialog_auth_type_none)))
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

}
