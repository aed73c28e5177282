/*
 * Builds command APDUs for the MobileTouch smart-pay applet and sends them through the owning
 * MobileTouch's smartcard handle. Callers select the applet with selectApplet, then read, search
 * or update records in one of three record files identified by byte codes. Every method throws if
 * the smartcard reports the response as unsuccessful. Otherwise it returns the raw response
 * unchanged, and MobileTouch strips the last two bytes before parsing. The owner's m_oSmartcard
 * must already be set and connected; MobileTouch arranges this before each call.
 */
package com.cysanix.smarttouch.sem.std;

import java.util.Arrays;

import sdk.core.util.common.BufferUtils;
import sdk.core.util.common.DebugLog;

import com.cysanix.smarttouch.sem.tools.AppletFeatures;

class CardCommands {

    /**
     * MEMBERSHIP_SFI, COUPON_SFI and TICKET_SFI are sent as the fourth header byte of read and
     * update commands. The *_SEARCH codes are instead placed in the third byte of the search
     * command.
     */
    public static final byte MEMBERSHIP_SFI = (byte) 0x0C;
    public static final byte COUPON_SEARCH = (byte) 0x02;
    public static final byte COUPON_SFI = (byte) 0x14;

    public static final byte TICKET_SEARCH = (byte) 0x05;
    public static final byte TICKET_SFI = (byte) 0x2C;

    /**
     * Read on every call, so a smartcard handle refreshed by MobileTouch.checkState is picked up
     * without rebuilding this object.
     */
    final MobileTouch owner;

    CardCommands(MobileTouch m) {
        owner = m;
    }

    /**
     * Selects the applet by its AID. The record commands below rely on this selection being made
     * first in the same connection.
     */
    public byte[] selectApplet() throws Exception {
        DebugLog.debug("###########################################################");
        DebugLog.debug("## select ");
        DebugLog.debug("###########################################################");
        byte[] response;
        response = owner.m_oSmartcard.cmdSELECT(AppletFeatures.AID_MOBILETOUCH_SMARTPAY);
        DebugLog.debug("++ response : [%s]", BufferUtils.toHexString(response));
        if (!owner.m_oSmartcard.isResponseSuccess(response)) {
            throw new Exception("[select] failed");
        }
        return response;
    }

    /**
     * Sends a 5-byte command: class 00, INS B2 (ISO 7816-4 READ RECORD), the record number, the
     * file code, and an expected length fixed per file.
     */
    public byte[] readRecord(byte sfi, byte recNo) throws Exception {
        DebugLog.debug("###########################################################");
        DebugLog.debug("## Read Record ");
        DebugLog.debug("###########################################################");

        byte[] response;
        byte[] command = new byte[5];
        command[0] = 0x00;
        command[1] = (byte) 0xB2;
        command[2] = recNo;
        command[3] = sfi;
        // Only the three known file codes have a length; for example, 0x0C asks for 0x2C = 44
        // bytes. Any other code throws before anything is transmitted.
        if (sfi == (byte) 0x0C) {
            command[4] = (byte) 0x2C;
        } else if (sfi == (byte) 0x14) {
            command[4] = (byte) 0x45;
        } else if (sfi == (byte) 0x2C) {
            command[4] = (byte) 0x5E;
        } else {
            throw new Exception("##### sfi is invalidate #####");
        }

        response = owner.m_oSmartcard.transmit(command);
        if (!owner.m_oSmartcard.isResponseSuccess(response)) {
            throw new Exception("[readRecord] failed");
        }
        return response;
    }

    /**
     * p1 chooses which filter values follow the header. The fourth byte repeats p1, the fifth
     * counts the filter bytes, and the values come in a fixed order. For example, p1 = 0x03 sends
     * A0 A2 sfi 03 02 partnerID status. Parameters that the chosen mode does not name are ignored,
     * and mode 0x00 sends no filter at all.
     */
    public byte[] searchRecord(byte sfi, byte p1, byte partnerID,
            byte status, byte affiliateID) throws Exception {
        DebugLog.debug("###########################################################");
        DebugLog.debug("## searchRecord ");
        DebugLog.debug("###########################################################");

        byte[] response;
        byte[] command = null;
        switch (p1) {
            case (byte) 0x00:
                command = new byte[] {
                        (byte) 0xA0, (byte) 0xA2, sfi, (byte) 0x00
                };
                break;
            case (byte) 0x01:
                command = new byte[] {
                        (byte) 0xA0, (byte) 0xA2, sfi, (byte) 0x01, (byte) 0x01,
                        partnerID
                };
                break;
            case (byte) 0x02:
                command = new byte[] {
                        (byte) 0xA0, (byte) 0xA2, sfi, (byte) 0x02, (byte) 0x01,
                        status
                };
                break;
            case (byte) 0x03:
                command = new byte[] {
                        (byte) 0xA0, (byte) 0xA2, sfi, (byte) 0x03, (byte) 0x02,
                        partnerID, status
                };
                break;
            case (byte) 0x04:
                command = new byte[] {
                        (byte) 0xA0, (byte) 0xA2, sfi, (byte) 0x04, (byte) 0x02,
                        partnerID, affiliateID
                };
                break;
            case (byte) 0x05:
                command = new byte[] {
                        (byte) 0xA0, (byte) 0xA2, sfi, (byte) 0x05, (byte) 0x03,
                        partnerID, affiliateID, status
                };
                break;
            default:
                break;
        }
        response = owner.m_oSmartcard.transmit(command);
        if (!owner.m_oSmartcard.isResponseSuccess(response)) {
            throw new Exception("[searchRecord] failed");
        }
        return response;
    }

    /**
     * Writes buffer into record recNo with INS DC (ISO 7816-4 UPDATE RECORD), using the same
     * per-file lengths as readRecord.
     */
    public byte[] updateRecord(byte sfi, byte recNo, byte[] buffer)
            throws Exception {
        DebugLog.debug("###########################################################");
        DebugLog.debug("## Update Record ");
        DebugLog.debug("###########################################################");
        byte[] response;
        // 5 header bytes plus room for the per-file data length set below. A longer buffer throws in
        // arraycopy, and a shorter one leaves the remaining bytes zero.
        byte[] command = new byte[74];
        command[0] = 0x00;
        command[1] = (byte) 0xDC;
        command[2] = recNo;
        command[3] = sfi;
        if (sfi == (byte) 0x0C) {
            command[4] = (byte) 0x2C;
        } else if (sfi == (byte) 0x14) {
            command[4] = (byte) 0x45;
        } else if (sfi == (byte) 0x2C) {
            command[4] = (byte) 0x5E;
        } else {
            throw new Exception("##### sfi is invalidate #####");
        }
        // Trims the command to 5 header bytes plus the file's length. For example, 0x0C gives 5 +
        // 44 = 49 bytes, while 0x2C gives 5 + 94 = 99 and so grows the array past 74.
        command = Arrays.copyOf(command, 5 + (command[4] & 0xFF));
        System.arraycopy(buffer, 0, command, 5, buffer.length);
        response = owner.m_oSmartcard.transmit(command);
        if (!owner.m_oSmartcard.isResponseSuccess(response)) {
            throw new Exception("[readRecord] failed");
        }
        return response;
    }
}
