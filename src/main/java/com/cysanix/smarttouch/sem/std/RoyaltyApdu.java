/*
 * Builds smart-card command APDUs for the membership applet and sends them through the owning
 * Royalty's current m_oSmartcard. Every method checks the status with isResponseSuccess and throws
 * on failure, so callers treat any exception as a failed exchange. readMembership calls select
 * before readRecord on the same connection. The SFI constants decide the record length used as Le
 * or Lc.
 */
package com.cysanix.smarttouch.sem.std;

import sdk.core.util.common.HexFormatter;
import sdk.core.util.common.DebugLog;

import java.util.Arrays;

import com.cysanix.smarttouch.sem.tools.AppletFeatures;

class RoyaltyApdu {
	/**
	 * These values go straight into P2 without shifting, and they select the record length in
	 * readRecord and updateRecord.
	 */
	public static final byte	SFI_MEMBERSHIP	= (byte) 0xC;
	public static final byte	SFI_TRANSACTION	= (byte) 0x14;
	public static final byte	SFI_ISSUE		= (byte) 0x2C;
	
	/**
	 * Read on every call, so commands use whatever card Royalty holds at that moment.
	 */
	final Royalty				royalty;
	
	RoyaltyApdu(final Royalty royalty) {
		super();
		this.royalty = royalty;
	}
	
	public byte[] select() throws Exception {
		byte[] responseData = null;
		DebugLog.debug("###########################################################");
		DebugLog.debug("## select ");
		DebugLog.debug("###########################################################");
		
		responseData = royalty.m_oSmartcard.cmdSELECT(AppletFeatures.AID_MOBILETOUCH_SMARTPAY);
		DebugLog.debug("++ response : [%s]", HexFormatter.toHexString(responseData));
		
		if (!royalty.m_oSmartcard.isResponseSuccess(responseData)) {
			throw new Exception("[select] failed");
		}
		
		return responseData;
	}
	
	/**
	 * Le depends on the SFI, and an unknown SFI throws before transmit. For example,
	 * readRecord(SFI_MEMBERSHIP, 3) sends 00 B2 03 0C 2C.
	 */
	public byte[] readRecord(final byte sfi, final byte recordNo) throws Exception {
		byte[] responseData = null;
		DebugLog.debug("###########################################################");
		DebugLog.debug("## Read Record ");
		DebugLog.debug("###########################################################");
		
		byte[] cmd = new byte[5];
		cmd[0] = 0x00;
		cmd[1] = (byte) 0xB2;
		cmd[2] = (byte) recordNo;
		cmd[3] = (byte) sfi;
		
		if (sfi == SFI_MEMBERSHIP) {
			cmd[4] = (byte) 0x2C; // 44(0x2C)
		} else if (sfi == SFI_TRANSACTION) {
			cmd[4] = (byte) 0x45; // 69(0x45)
		} else if (sfi == SFI_ISSUE) {
			cmd[4] = (byte) 0x5E; // 94(0x5E)
		} else {
			throw new Exception("##### sfi is invalidate #####");
		}
		
		responseData = royalty.m_oSmartcard.transmit(cmd);
		
		if (!royalty.m_oSmartcard.isResponseSuccess(responseData)) {
			throw new Exception("[readRecord] failed");
		}
		
		return responseData;
	}
	
	/**
	 * Byte 3 repeats the search type, and byte 4 counts the key bytes that follow it. For example,
	 * type 3 sends A0 A2 sfi 03 02 carr id1, and type 0 sends only the four-byte header.
	 */
	public byte[] searchRecord(final byte sfi, final byte type, final byte byCarr, final byte byByID1, final byte byByID2)
			throws Exception {
		byte[] responseData = null;
		DebugLog.debug("###########################################################");
		DebugLog.debug("## searchRecord ");
		DebugLog.debug("###########################################################");
		
		byte[] apdusearchRecord = null;
		switch (type) {
			case 0: { // 0 - no key
				apdusearchRecord = new byte[] { (byte) 0xA0, (byte) 0xA2, (byte) sfi, (byte) 0x00 };
				break;
			}
			case 1: { // 1 - ByCarr
				apdusearchRecord = new byte[] { (byte) 0xA0, (byte) 0xA2, (byte) sfi, (byte) 0x01, (byte) 0x01, byCarr };
				break;
			}
			case 2: { // 2 - ByID1
				apdusearchRecord = new byte[] { (byte) 0xA0, (byte) 0xA2, (byte) sfi, (byte) 0x02, (byte) 0x01, byByID1 };
				break;
			}
			case 3: { // 3 - ByCarr + ByID1
				apdusearchRecord = new byte[] { (byte) 0xA0, (byte) 0xA2, (byte) sfi, (byte) 0x03, (byte) 0x02, byCarr, byByID1 };
				break;
			}
			case 4: { // 4 - ByCarr + ByID2
				apdusearchRecord = new byte[] { (byte) 0xA0, (byte) 0xA2, (byte) sfi, (byte) 0x04, (byte) 0x02, byCarr, byByID2 };
				break;
			}
			case 5: { // 5 - ByCarr + ByID2 + ByID1
				apdusearchRecord = new byte[] { (byte) 0xA0, (byte) 0xA2, (byte) sfi, (byte) 0x05, (byte) 0x03, byCarr, byByID2,
						byByID1 };
				break;
			}
		}
		
		responseData = royalty.m_oSmartcard.transmit(apdusearchRecord);
		
		if (!royalty.m_oSmartcard.isResponseSuccess(responseData)) {
			throw new Exception("[searchRecord] failed");
		}
		
		return responseData;
	}
	
	/**
	 * The Lc table matches readRecord's Le table, so a record is written back at the length at
	 * which it is read.
	 */
	public byte[] updateRecord(final byte sfi, final byte recordNo, final byte[] data) throws Exception {
		byte[] responseData = null;
		DebugLog.debug("###########################################################");
		DebugLog.debug("## Update Record ");
		DebugLog.debug("###########################################################");
		
		// The buffer holds a 5-byte header plus Lc data bytes. Any unused tail stays zero.
		byte[] cmd = new byte[74];
		cmd[0] = 0x00;
		cmd[1] = (byte) 0xDC;
		cmd[2] = (byte) recordNo;
		cmd[3] = (byte) sfi;
		
		if (sfi == SFI_MEMBERSHIP) {
			cmd[4] = (byte) 0x2C; // 44(0x2C)
		} else if (sfi == SFI_TRANSACTION) {
			cmd[4] = (byte) 0x45; // 69(0x45)
		} else if (sfi == SFI_ISSUE) {
			cmd[4] = (byte) 0x5E; // 94(0x5E)
		} else {
			throw new Exception("##### sfi is invalidate #####");
		}
		
		// Trims the buffer to the header plus Lc. Membership gives 5+44=49 bytes and transaction
		// 74; issue grows it to 99.
		cmd = Arrays.copyOf(cmd, 5 + (cmd[4] & 0xFF));
		
		// Data longer than Lc makes arraycopy throw before the card is contacted.
		System.arraycopy(data, 0, cmd, 5, data.length);
		
		responseData = royalty.m_oSmartcard.transmit(cmd);
		if (!royalty.m_oSmartcard.isResponseSuccess(responseData)) {
			throw new Exception("[readRecord] failed");
		}
		
		return responseData;
	}
	
	/**
	 * Sends a fixed VERIFY with P2 0x0A and Lc 8, and throws when the card reports failure.
	 */
	public byte[] verifyPin() throws Exception {
		byte[] responseData = null;
		
		DebugLog.debug("###########################################################");
		DebugLog.debug("## Verify PIN (Admin) ");
		DebugLog.debug("###########################################################");
		
		// VERIFY header followed by the 8-byte admin PIN
		byte[] cmd = { 0x00, 0x20, 0x00, 0x0A, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		responseData = royalty.m_oSmartcard.transmit(cmd);
		
		if (!royalty.m_oSmartcard.isResponseSuccess(responseData)) {
			throw new Exception("[readRecord] failed");
		}
		
		return responseData;
	}
	
}
