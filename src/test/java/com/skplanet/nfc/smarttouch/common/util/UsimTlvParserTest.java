/*
 * Checks that UsimTlvParser.parseFreeMemory returns, as a long, the free memory inside a USIM
 * select response, including one value above the int range and 0 for a third, shorter response.
 */
package com.skplanet.nfc.smarttouch.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UsimTlvParserTest {

	@Test
	public void freeMemoryIsReadFromTag83InsideA5OfTheSelectResponse() {
		byte[] response = { 0x62, 0x0E, (byte) 0x82, 0x02, 0x78, 0x21, (byte) 0xA5, 0x08, (byte) 0x80, 0x01, 0x71,
				(byte) 0x83, 0x03, 0x03, 0x20, 0x00, (byte) 0x90, 0x00 };
		assertEquals(204800L, UsimTlvParser.parseFreeMemory(response));
		// 2147483648 is one past Integer.MAX_VALUE, so it is only returned correctly if the bytes
		// are combined as an unsigned long.
		assertEquals(2147483648L, UsimTlvParser.parseFreeMemory(new byte[] { 0x62, 0x08, (byte) 0xA5, 0x06, (byte) 0x83, 0x04,
				(byte) 0x80, 0x00, 0x00, 0x00, (byte) 0x90, 0x00 }));
		assertEquals(0L, UsimTlvParser.parseFreeMemory(new byte[] { 0x6F, 0x00, (byte) 0x90, 0x00 }));
	}
}
