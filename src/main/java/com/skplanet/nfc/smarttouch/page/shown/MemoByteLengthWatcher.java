/*
 * Keeps the memo page's byte counter in step with the text. After each edit the whole text is
 * encoded in KSC5601, and the byte count is formatted into byteCountView with the
 * page_nfcwb_tv_byte_length string.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.text.Editable;
import android.text.TextWatcher;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.io.UnsupportedEncodingException;

final class MemoByteLengthWatcher implements TextWatcher {

    final STNFCWizardBasicMemoPage page;

    MemoByteLengthWatcher(STNFCWizardBasicMemoPage page) {
        this.page = page;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty
     }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // empty
    }

    @Override
    public final void afterTextChanged(Editable s) {

        Logger.formatLog(">> STNFCWizardBasicMemoPage::onMemoTextChangedListener::afterTextChanged()");
        try {
            // The full text is re-encoded on every change, so the count also drops after
            // deletions.
            byte[] bytes = s.toString().getBytes("KSC5601");// 조합중일 때도 한글은 2바이트
            int memoLength = bytes.length;

            Logger.formatLog("++memoLength=" + memoLength);

            page.byteCountView.setText(String.format(
                    page.getResources().getString(R.string.page_nfcwb_tv_byte_length),
                    memoLength));

        } catch (UnsupportedEncodingException e1) {
            // Encoding or formatting failures are only logged, leaving the previous count on
            // screen.
            Logger.logException(e1);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
