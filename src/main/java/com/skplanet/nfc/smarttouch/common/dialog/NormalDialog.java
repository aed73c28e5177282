/*
 * Plain message dialog body. makeContentUI writes the builder's message into the message TextView,
 * and the start and stop callbacks only log.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * It is used when given basic dialog for user to see or choose a feature. 
 */
public final class NormalDialog extends BaseDialog {		
	
	/**
	 * Initialize Instance
	 * 
	 * @param page
	 */
	public NormalDialog(STPage page) {		
		super(page);
	
		Logger.formatLog(">> STNormalDialog::STNormalDialog(context)");
	}
	
	@Override
	public final void makeContentUI(View contentView, DialogBuilder param) {
		Logger.formatLog(">> STNormalDialog::makeContentUI()");
		
		TextView tv = (TextView)contentView.findViewById(R.id.LAYOUT_DIALOG_TV_MESSAGE);
		tv.setText(param.getMessage2());
		// ScrollingMovementMethod lets a message longer than the TextView's visible area scroll by
		// touch inside the dialog.
		tv.setMovementMethod(new ScrollingMovementMethod());

		return;
	}

	/**
	 * makeContentUI creates no state, so start and stop have nothing to set up or release.
	 */
	@Override
	protected final void onStart() {		
		Logger.formatLog(">> STNormalDialog::onStart()");
	}
	
	@Override
	protected final void onStop() {
		Logger.formatLog(">> STNormalDialog::onStop()");
	}
}
