/*
 * Click handler for the clear button of STClearableEditText that empties the text field.
 * ClearTextWatcher then sees the empty text and hides the button.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ClearButtonListener
implements View.OnClickListener {

	final STClearableEditText owner;

	ClearButtonListener(STClearableEditText owner) {

		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		Logger.formatLog(">> STClearableEditText::btClear::onClick()");

		this.owner.editText.setText("");
	}
}
