package sdk.core.util.common;

/**
 * Byte buffer helpers: hex text, dumps to DebugLog, big-endian numbers, 2-byte lengths, BCD.
 */
public final class BufferUtils {

	public static String toHexString(byte[] data) {
		return HexFormatter.toHexString(data);
	}

	public static String byteToHex(byte b) {
		return HexFormatter.byteToHex(b);
	}

	/** Hex bytes separated by spaces, 16 to a line. */
	public static String toHexDump(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			sb.append(HexFormatter.byteToHex(data[i])).append(i % 16 == 15 ? '\n' : ' ');
		}
		return sb.toString().trim();
	}

	public static void dump(String title, byte[] data, int length) {
		DebugLog.debug("%s [%d]\n%s", title, length, toHexDump(java.util.Arrays.copyOf(data, length)));
	}

	/** Big-endian unsigned value of length bytes from offset. */
	public static int toInt(byte[] data, int offset, int length) {
		int value = 0;
		for (int i = offset; i < offset + length; i++) {
			value = (value << 8) | (data[i] & 0xFF);
		}
		return value;
	}

	/** The 4 balance bytes at the start of a response (the status word after them is not read). */
	public static long toLong(byte[] response) {
		return toInt(response, 0, 4) & 0xFFFFFFFFL;
	}

	/** Writes length as 2 big-endian bytes at offset. */
	public static void writeLength(byte[] data, int offset, int length) {
		data[offset] = (byte) (length >> 8);
		data[offset + 1] = (byte) length;
	}

	public static void encodeLength(byte[] data, int length) {
		writeLength(data, 0, length);
	}

	public static int decodeLength(byte[] data) {
		return toInt(data, 0, 2);
	}

	/** Copies length bytes and returns the count copied. */
	public static int copyBytes(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length) {
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
		return length;
	}

	/** Index of the first c within the first length bytes, or length when absent. */
	public static int indexOf(byte[] data, char c, int length) {
		for (int i = 0; i < length; i++) {
			if (data[i] == (byte) c) return i;
		}
		return length;
	}

	/** Length of the first length bytes without the trailing pad characters. */
	public static int trimmedLength(byte[] data, char pad, int length) {
		while (length > 0 && data[length - 1] == (byte) pad) length--;
		return length;
	}

	public static int nonZeroCount(byte[] data) {
		int count = 0;
		for (byte b : data) {
			if (b != 0) count++;
		}
		return count;
	}

	/** Unpacks length BCD bytes into two digit characters each (nibbles above 9 become a..f). */
	public static void unpackBcd(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length) {
		for (int i = 0; i < length; i++) {
			dst[dstOffset + i * 2] = (byte) Character.forDigit((src[srcOffset + i] >> 4) & 0x0F, 16);
			dst[dstOffset + i * 2 + 1] = (byte) Character.forDigit(src[srcOffset + i] & 0x0F, 16);
		}
	}
}
