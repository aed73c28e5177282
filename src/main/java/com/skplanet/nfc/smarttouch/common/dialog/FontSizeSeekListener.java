/*
 * Seek bar listener that copies the font size progress into the JobDialog's label and stores it as
 * a decimal string.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.SeekBar;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final JobDialog owner;
	
	FontSizeSeekListener(JobDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 14 gives label and fontSize both "14". Touch start and stop need no handling.
		owner.fontSizeView.setText(String.valueOf(progress));
		
		owner.fontSize = String.valueOf(progress);
		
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
