package com.cysanix.smarttouch.sem.tools.smartcard;

import sdk.core.util.common.DebugLog;

/**
 * The components' way to the USIM: open a channel, exchange APDUs (responses end in their status
 * word), close it again. The status words the components compare against live here.
 */
public abstract class AbstractSmartcard {

	public static final byte[] RESULT_SUCCESS = { (byte) 0x90, 0x00 };
	public static final byte[] ERROR_LENGTH = { 0x67, 0x00 };
	public static final byte[] ERROR_P1P2 = { 0x6A, (byte) 0x86 };
	public static final byte[] ERROR_NOT_FOUND_AID = { 0x6A, (byte) 0x82 };

	/** Opens a channel: its number (> 0), or a negative value on failure. */
	public abstract int connect();

	/** Closes the channel if one is open; 0 then, and again on a repeated call. */
	public abstract int disconnect();

	/** The open channel, or -1 when none is open. */
	public abstract int getChannel();

	public abstract byte[] getATR();

	/** The whole response with its status word, or null when the APDU could not be exchanged. */
	public abstract byte[] transmit(byte[] capdu);

	public boolean isResponseSuccess(byte[] rapdu) {
		return rapdu != null && rapdu.length >= 2 && rapdu[rapdu.length - 2] == RESULT_SUCCESS[0]
				&& rapdu[rapdu.length - 1] == RESULT_SUCCESS[1];
	}

	/** SELECT by AID (00 A4 04 00 Lc AID). */
	public byte[] cmdSELECT(byte[] aid) {
		byte[] capdu = new byte[5 + aid.length];
		capdu[1] = (byte) 0xA4;
		capdu[2] = 0x04;
		capdu[4] = (byte) aid.length;
		System.arraycopy(aid, 0, capdu, 5, aid.length);
		return transmit(capdu);
	}

	/** SELECT by AID on behalf of the component compId. */
	public byte[] cmdSELECT(String compId, byte[] aid) {
		DebugLog.debug("++ select for : [%s]", compId);
		return cmdSELECT(aid);
	}
}
