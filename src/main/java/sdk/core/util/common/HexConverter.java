package sdk.core.util.common;

/**
 * Bytes to hex text.
 */
public final class HexConverter {

	public static String toHex(byte[] data) {
		return HexFormatter.toHexString(data);
	}
}
