/*
 * A BaseDialog whose makeContentUI override paints the LAYOUT_DIALOG_LL_CONTENT_AREA container
 * with the rgb_transparent color resource and ignores the builder. The onStart and onStop
 * overrides only log.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * Loading
 * 
 *
 *
 */
public final class LoadingDialog extends BaseDialog
{

	/**
	 * Constructor 
	 * 
	 * @param context ui context
	 */
	public LoadingDialog(STPage context)
	{
		super(context);
		Logger.formatLog(">> STLoadingDialog::STLoadingDialog(context)");
	}

	@Override
	/**
	 * Make content ui
	 */
	public final void makeContentUI(View layout, DialogBuilder builder)
	{
		Logger.formatLog(">> STLoadingDialog::makeContentUI()");
		// The view is cast to LinearLayout, so the layout must declare this id as a LinearLayout,
		// or the cast throws ClassCastException.
		LinearLayout rl = (LinearLayout)layout.findViewById(R.id.LAYOUT_DIALOG_LL_CONTENT_AREA);
		
		Resources res = getContext().getResources();
		int transparentColor = res.getColor(R.color.rgb_transparent);
		
		rl.setBackgroundColor(transparentColor);
	}
	
	@Override
	protected final void onStart()
	{
		Logger.formatLog(">> STLoadingDialog::onStart()");
	}
		
	@Override
	protected final void onStop()
	{
		Logger.formatLog(">> STLoadingDialog::onStop()");
	}
	
	
}
