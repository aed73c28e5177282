/*
 * Seek bar listener that copies the progress into the JobDialog's value label and stores it as the
 * value string.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.SeekBar;

final class ValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final JobDialog owner;
	
	ValueSeekBarListener(JobDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 gives "0" in both places. Tracking start and stop need no handling.
		owner.valueView.setText(String.valueOf(progress));
		
		owner.value = String.valueOf(progress);
		
		return;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		return;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		return;
	}
}
