/*
 * Converts byte arrays to upper-case hex text and back; the offset form of toHexString does the
 * encoding for both other encoders.
 */
package sdk.core.util.common;

/**
 * Conversions between bytes and upper-case hex text.
 */
public final class HexFormatter {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHexString(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder(length * 2);
		for (int i = offset; i < offset + length; i++) {
			// The 0x0F mask removes sign extension: byte -91 shifts to -6, masks to 10, giving
			// "A5".
			sb.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
		}
		return sb.toString();
	}

	public static String toHexString(byte[] data) {
		return toHexString(data, 0, data.length);
	}

	public static String byteToHex(byte b) {
		return toHexString(new byte[] { b }, 0, 1);
	}

	/** Two hex digits per byte; case is ignored. */
	public static byte[] toBytes(String hex) {
		// An odd trailing digit is dropped, so "ABC" gives one byte.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}
}
