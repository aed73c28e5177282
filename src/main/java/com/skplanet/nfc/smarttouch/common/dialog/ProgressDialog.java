/*
 * Loading dialog body with a message, a percent label and a SeekBar used as a progress bar.
 * makeContentUI keeps the content view, sets the message, makes the content area transparent and
 * blocks touches on the bar. setCount then updates the label and the bar from that saved view, so
 * it works only after makeContentUI has run.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.usim.PieChartThread;

/**
 * It is used when given loading process of dialog for user to see or choose a feature. 
 */
public final class ProgressDialog extends BaseDialog {		

	private Context context;
	private PieChartThread pieChartThread = null;
	
	/**
	 * Kept so setCount can find the count label and the bar later; it is null until makeContentUI
	 * runs.
	 */
	private View contentView = null;	
	private String message = null;
	
	/**
	 * Initialize Instance
	 * 
	 * @param page
	 */
	public ProgressDialog(STPage page) {
		super(page);
		
		Logger.formatLog(">> STProgressDialog::STProgressDialog(context)");
		
		context = page;		
	}
	
	@Override
	public final void makeContentUI(View contentView, DialogBuilder param) {
		Logger.formatLog(">> STProgressDialog::makeContentUI()");
		
		this.contentView = contentView;
		
		TextView tv = (TextView)contentView.findViewById(R.id.LAYOUT_DIALOG_LOADING_TV_MESSAGE);
		message = param.getMessage2();
		tv.setText(message);
		
		Logger.formatLog("++ STProgressDialog::makeContentUI - m_tvMessage[" + message + "]");

		LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.LAYOUT_DIALOG_LL_CONTENT_AREA);
	 	layout.setBackgroundColor(getContext().getResources().getColor(R.color.rgb_transparent));
	 	
	 	SeekBar layoutProgress = (SeekBar)this.contentView.findViewById(R.id.LAYOUT_DIALOG_LOADING_PROGRESSBAR);
	 	// The blocker consumes every touch, so the user cannot drag the bar and only setCount
	 	// moves it.
	 	layoutProgress.setOnTouchListener(new ProgressTouchBlocker(this));
	 					
		return;
	}

	/**
	 * count must be a decimal integer string. "42" shows "42%" and sets progress 42; a non-numeric
	 * value throws NumberFormatException after the label has already been set.
	 */
	public final void setCount(String count) {
		
		TextView layoutCount = (TextView)contentView.findViewById(R.id.LAYOUT_DIALOG_LOADING_TV_COUNT);
		layoutCount.setText(count + "%");	
		
		SeekBar layoutProgress = (SeekBar)contentView.findViewById(R.id.LAYOUT_DIALOG_LOADING_PROGRESSBAR);
		layoutProgress.setProgress(Integer.parseInt(count));
		
		Logger.formatLog("++ STProgressDialog::setCount - count[" + count + "]");
		
		return;
	}
				
	@Override
	protected final void onStart() {		
		Logger.formatLog(">> STProgressDialog::onStart()");
	}
	
	@Override
	protected final void onStop() {
		Logger.formatLog(">> STProgressDialog::onStop()");
	}
}
