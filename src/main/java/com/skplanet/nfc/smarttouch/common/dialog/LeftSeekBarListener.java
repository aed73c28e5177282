/*
 * Mirrors the left volume seek bar: each progress change, whether from the user or from code, is
 * shown in leftValueTextView and stored as a decimal string in leftValue. Touch start and stop do
 * nothing.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.widget.SeekBar;

/**
 * 
 * 오디오 이벤트의 좌,우 볼륨 설정에서 왼쪽 볼륨이 변경될 때 호출되는 리스너 클래스
 * 
 */
final class LeftSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final JobDialog dialog;

	LeftSeekBarListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		this.dialog.leftValueTextView.setText(String.valueOf(progress));
		this.dialog.leftValue = String.valueOf(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
