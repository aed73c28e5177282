/*
 * Seek bar listener that copies the line spacing progress into the JobDialog's label and its
 * lineSpacing string.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.SeekBar;

final class LineSpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
	final JobDialog owner;
	
	LineSpacingSeekListener(JobDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 3 shows "3" and stores "3". Tracking start and stop do nothing.
		owner.lineSpacingView.setText(String.valueOf(progress));
		
		owner.lineSpacing = String.valueOf(progress);
		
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
