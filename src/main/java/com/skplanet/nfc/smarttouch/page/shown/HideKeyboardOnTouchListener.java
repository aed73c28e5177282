/*
 * Hides the soft keyboard whenever the view it is attached to is touched, using the window token
 * of the page's add-text EditText.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.skplanet.nfc.smarttouch.R;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final STNFCWizardBasicAddListPage page;

    HideKeyboardOnTouchListener(STNFCWizardBasicAddListPage page) {
        this.page = page;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditText nEt = (EditText) page.findViewById(R.id.PAGE_NFCW_BASIC_ADD_EDITTEXT);
        if (nEt != null) {
            InputMethodManager imm = (InputMethodManager) page
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(nEt.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
