/*
 * Handles taps on bookmark list rows. It records the tapped position in the dialog's adapter,
 * then, unless the dialog's selectedPosition is 2, forwards the tap to the click listener from the
 * DialogBuilder and dismisses the builder's dialog.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class BookMarkItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Read for its bookmarkAdapter and selectedPosition fields, so the dialog must have run
	 * makeContentUI before any tap arrives.
	 */
	final STBookMarkListDialog owner;
	
	private final DialogBuilder params;
	
	BookMarkItemClickListener(
			final STBookMarkListDialog owner,
			final DialogBuilder dtData) {
		this.owner = owner;
		this.params = dtData;
	}
	
	/***************************************************************************
	 * Purpose : onItemClick Method
	 ******************************************************************************/
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			int nPosition, long id) {
		Logger.formatLog(">> STBookMarkListDialog::onItemClick()");
		// The selection is recorded first, in every mode, so the adapter reflects the tap even
		// when the dialog stays open.
		this.owner.bookmarkAdapter.setSelectedPosition(nPosition);
		// mode 2 only marks the selection and keeps the dialog open
		if(this.owner.selectedPosition != 2){
			// Forwarding is optional; a builder without a listener still gets its dialog
			// dismissed.
			if(this.params.getListItemClickListener() != null){
				this.params.getListItemClickListener().onItemClick(parent, view, nPosition, id);
			}
			if(this.params.dialog != null){
				this.params.dialog.dismiss();
			}
		}
	}

	
}
