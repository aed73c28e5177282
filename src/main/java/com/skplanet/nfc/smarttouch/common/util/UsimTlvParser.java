package com.skplanet.nfc.smarttouch.common.util;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import sdk.core.util.common.HexFormatter;

/**
 * 유심에서 사용되는 TLV를 파싱하는 클래스
 *
 */
public final class UsimTlvParser {

	/**
	 * 전달받은 TLV로부터 남은 메모리 크기를 계산하여 반환하는 메소드입니다.
	 * 
	 * @param tlv 파싱하려는 TLV 데이터
	 * @return 남은 메모리 크기, 파싱에 실패하면 0
	 */
	public static final long parseFreeMemory(final byte[] tlv) {
		Logger.formatLog(">> STUtilUsimTLVParser::parseUsimFreeMemory()");
		Logger.formatLog("++ org : " + HexFormatter.toHexString(tlv));

		try {
			byte result[] = null;

			// Only a buffer starting with tag 0x62 is parsed. Otherwise result stays null, the
			// loop below throws, and the outer catch turns that into 0.
			if (tlv != null && tlv[0] == (byte) 0x62) {
				result = parseTlv(tlv);
			}

			// Skips sibling TLVs until tag 0xA5. If none is found, the array runs empty and
			// result[0] throws, which also gives 0.
			while (result[0] != (byte) 0xA5) {
				try {
					result = parseSpValue(result);
				} catch (Exception e) {
					throw new Exception("***** 0xA5 parsing fail");					
				}
			}

			// Drops the tag and length bytes of the 0xA5 TLV, so the search below starts at its
			// first inner tag.
			final byte value[] = new byte[result.length - 2];
			System.arraycopy(result, 2, value, 0, value.length);
			Logger.formatLog("-- -- returned : " + HexFormatter.toHexString(value));				

			byte octets[] = new byte[value.length];
			System.arraycopy(value, 0, octets, 0, octets.length);

			long memory = 0L;				
			while (octets[0] != (byte) 0x83) {
				try {
					octets = parseSpValue(octets);
				} catch (Exception e) {
					throw new Exception("***** 0x83 parsing fail");					
				}
			}

			octets = parseTlv(octets);

			// The 0x83 value is read big-endian, e.g. {0x01, 0x02, 0x03} gives 0x010203 = 66051.
			// Lengths other than 1 to 4 leave memory at 0.
			switch (octets.length) {
			case 1: // 8bit
				memory |= (long) ((octets[0] << 0) & 0x000000FF);
				break;
			case 2: // 16bit
				memory |= (long) ((octets[0] << 8) & 0x0000FF00);
				memory |= (long) ((octets[1] << 0) & 0x000000FF);
				break;
			case 3: // 24bit
				memory |= (long) ((octets[0] << 16) & 0x00FF0000);
				memory |= (long) ((octets[1] << 8) & 0x0000FF00);
				memory |= (long) ((octets[2] << 0) & 0x000000FF);
				break;
			case 4: // 32bit
				memory |= (long) ((octets[0] << 24) & 0xFF000000L);
				memory |= (long) ((octets[1] << 16) & 0x00FF0000);
				memory |= (long) ((octets[2] << 8) & 0x0000FF00);
				memory |= (long) ((octets[3] << 0) & 0x000000FF);
				break;
			default:
				break;
			}

			return memory;
		} catch (Exception e) {
			Logger.logException(e);
			return 0L;
		}
	}

	/**
	 * 현재 TLV를 건너뛰고 그 뒤에 이어지는 나머지 바이트를 반환하는 메소드입니다.
	 * 
	 * @param tlv 파싱하려는 TLV 데이터
	 * @return 현재 TLV 다음부터의 byte 배열
	 */
	private static final byte[] parseSpValue(final byte[] tlv) {
		Logger.formatLog(">> STUsimTLVParser::parseSPValue()");
		Logger.formatLog("++ org : " + HexFormatter.toHexString(tlv));

		// The layout is tag, one length byte, then the value. E.g. {0x80, 0x02, 0x11, 0x22, 0x83,
		// ...} returns {0x83, ...}. A length reaching past the end of the array throws.
		final byte result[] = new byte[tlv.length - 2 - tlv[1]];
		System.arraycopy(tlv, 2 + (byte) tlv[1], result, 0, result.length);

		return result;
	}

	/**
	 * TLV로부터 데이터 부분을 추출해내어 반환하는 메소드입니다.
	 * 
	 * @param tlv 파싱하려는 TLV 데이터
	 * @return TLV 중 데이터 부분의 byte 배열
	 */
	private static final byte[] parseTlv(final byte[] tlv) {
		Logger.formatLog(">> STUsimTLVParser::parseTLV()");
		Logger.formatLog("++ org : " + HexFormatter.toHexString(tlv));

		byte result[] = null;
		try {
			// The length is a signed byte, so 0x80 or more is negative and the allocation throws.
			// The exception is printed and null is returned.
			final byte length = tlv[1];
			result = new byte[length];
			System.arraycopy(tlv, 2, result, 0, length);
			Logger.formatLog("-- returned : " + HexFormatter.toHexString(result));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
