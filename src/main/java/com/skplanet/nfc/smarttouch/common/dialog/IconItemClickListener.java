/*
 * Click handler for the icon grid. It marks the tapped cell in the adapter. Then, unless the
 * dialog's selectedPosition is 2, it forwards the click to the builder's item listener and
 * dismisses the builder's dialog.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class IconItemClickListener implements AdapterView.OnItemClickListener {
	final IconListDialog dialog;
	private final DialogBuilder params;

	IconItemClickListener(IconListDialog dialog, DialogBuilder params) {
		this.dialog = dialog;
		this.params = params;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Logger.formatLog(">> STListDialog::onItemClick()");

		dialog.adapter.setSelectedPosition3(position);
		dialog.adapter.notifyDataSetChanged();
		
		/* execute listener */
		if (dialog.selectedPosition != 2) {
			// The forwarded listener and params.dialog may each be null; each is skipped when
			// absent.
			if (params.getListItemClickListener() != null)
				params.getListItemClickListener().onItemClick(parent, view, position, id);	
			
			/* close dialog */
			if (params.dialog != null)
				params.dialog.dismiss();
		}
	}
}
