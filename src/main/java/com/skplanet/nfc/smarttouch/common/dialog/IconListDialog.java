/*
 * Dialog body that lays out the builder's icon array in a GridView, backed by a fresh
 * IconGridAdapter on each makeContentUI call.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.GridView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * Manage dialogs that have spinner like behaviour.
 */
public final class IconListDialog extends BaseDialog {
	private STPage page = null;
	
	/**
	 * Read by IconItemClickListener. A value of 2 stops the click from being forwarded and the
	 * dialog from closing.
	 */
	int selectedPosition = -1;
	IconGridAdapter adapter = null;

	/**
	 * Initialize Instance
	 * 
	 * @param page
	 */
	public IconListDialog(STPage page) {		
		super(page);	
		Logger.formatLog(">> STNFCListIconDialog::STNormalDialog(context)");
		
		this.page = page;
	}
	
	@Override
	public final void makeContentUI(View contentView, DialogBuilder param) {
		Logger.formatLog(">> STNFCListIconDialog::makeContentUI()");
		
		// The builder's selected position is only logged here; it is not passed to the adapter.
		Logger.formatLog("++ nSelectedPosition=" + param.getSelectedPosition2());

		// set adapter
		adapter = new IconGridAdapter(getContext(), param.getIcon2());
		GridView gridView = (GridView) contentView.findViewById(R.id.gridViewImages);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setAdapter(adapter);
		
		// The listener gets this dialog to reach adapter and selectedPosition, and gets the
		// builder for the outer listener and the dialog to dismiss.
		gridView.setOnItemClickListener(new IconItemClickListener(this, param));

		return;
	}
	
	@Override
	protected final void onStart() {   			
		Logger.formatLog(">> STNFCListIconDialog::onStart()");
	}
	
	@Override
	protected final void onStop(){	
		Logger.formatLog(">> STNFCListIconDialog::onStop()");
	}
}
