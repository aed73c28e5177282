/*
 * Watcher on the text field of STClearableEditText. It makes the clear button visible whenever the
 * field holds text and INVISIBLE when it is empty, which keeps the button's layout space.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ClearTextWatcher implements TextWatcher {

	final STClearableEditText owner;
	
	ClearTextWatcher(STClearableEditText owner) {

		this.owner = owner;
	}

	/**
	 * Only onTextChanged acts; this callback and beforeTextChanged are empty because the interface
	 * requires them.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

		Logger.formatLog(">> STClearableEditText::TextWatcher::onTextChanged()");

		if (s.length() > 0) {

			this.owner.btClear.setVisibility(View.VISIBLE);
		} else {

			this.owner.btClear.setVisibility(View.INVISIBLE);
		}

	}

}
