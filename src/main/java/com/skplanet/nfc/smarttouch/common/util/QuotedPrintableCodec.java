package com.skplanet.nfc.smarttouch.common.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Quoted-printable decoding for vCard values. Lenient: a '=' not followed by two hex digits (a soft
 * line break, or the end of a value that continues on the next line) is dropped.
 */
public final class QuotedPrintableCodec {

	public static String decode(byte[] bytes, String charset) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] != '=') {
				out.write(bytes[i]);
			} else if (i + 2 < bytes.length && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0) {
				out.write(Character.digit(bytes[i + 1], 16) << 4 | Character.digit(bytes[i + 2], 16));
				i += 2;
			}
		}
		return new String(out.toByteArray(), Charset.forName(charset));
	}
}
