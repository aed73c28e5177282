/*
 * Blocks any inserted text that contains a character from U+1F600 to U+1F64F by returning an empty
 * replacement, and otherwise returns null so the edit goes through unchanged.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.text.InputFilter;
import android.text.Spanned;

final class BasicMyNameScapeEmojiInputFilter implements InputFilter {
	
	final STNFCWizardBasicMyNameScapeEditPage page;

	BasicMyNameScapeEmojiInputFilter(STNFCWizardBasicMyNameScapeEditPage page) {
		this.page = page;
	}

	/**
	 * 이모티콘 범위 = 1F600 ~ 1F64F
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The whole source is scanned rather than only start to end.
		String message = source.toString();
		for (int i = 0; i < message.length(); i++) {
			// Surrogate pairs are handled: at the index of a high surrogate, codePointAt returns
			// the full code point, so U+1F600, stored as two chars, still matches here.
			int codePoint = message.codePointAt(i);
			if (codePoint >= 0x1F600 && codePoint <= 0x1F64F) {
				return "";
			}
		}
		return null;
	}

}
