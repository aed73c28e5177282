/*
 * A BaseDialog that shows a message and a pair of guide images. Its makeContentUI override looks
 * up the message TextView and the STNFCGuideView in the given layout, then fills them from the
 * DialogBuilder's getMessage2 and its two guide image getters. The cancel, dismiss, onStart,
 * onStop and show overrides log and then delegate to the superclass.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * NFC guide dialog
 * 
 *
 *
 */
public final class NfcGuideDialog extends BaseDialog
{
	/**
	 * Looked up in makeContentUI and null until then.
	 */
	private TextView messageView = null;
	/**
	 * Set in makeContentUI like messageView; the cast requires that id to be an STNFCGuideView in
	 * the layout.
	 */
	private STNFCGuideView guideView = null;
	
	public NfcGuideDialog(STPage context)
	{
		super(context);
		
		Logger.formatLog(">> STNFCGuideDialog::STNFCGuideDialog(ctx)");
	}
	
	/**
	 * Make content ui
	 * 
	 * @param layout content ui for change
	 * @param builder builder instance which have attribute
	 */
	@Override
	final void makeContentUI(View layout, DialogBuilder builder)
	{
		Logger.formatLog(">> STNFCGuideDialog::makeContentUI()");
		
		this.messageView = (TextView)layout.findViewById(R.id.LAYOUT_DIALOG_NFCGUIDE_TV_MSG);
		this.guideView = (STNFCGuideView)layout.findViewById(R.id.LAYOUT_DIALOG_NFCGUIDE_GUIDE);
		
		// Both lookups must find their views, since a missing id yields null and a
		// NullPointerException on these calls.
		this.messageView.setText(builder.getMessage2());
		this.guideView.setGuideImages(builder.getNfcGuideFirstImage(), builder.getNfcGuideSecondImage());
	}
	
	@Override
	public final void cancel() 
	{
		Logger.formatLog(">> STNFCGuideDialog::cancel()");
		super.cancel();
	}

	@Override
	public final void dismiss()
	{
		Logger.formatLog(">> STNFCGuideDialog::dismiss()");
		super.dismiss();
	}

	@Override
	protected final void onStart()
	{
		Logger.formatLog(">> STNFCGuideDialog::onStart()");
		super.onStart();
	}
		
	@Override
	protected final void onStop()
	{
		Logger.formatLog(">> STNFCGuideDialog::onStop()");
		super.onStop();
	}
	
	@Override
	public final void show()
	{
		Logger.formatLog(">> STNFCGuideDialog::show()");
		super.show();
	}
}
