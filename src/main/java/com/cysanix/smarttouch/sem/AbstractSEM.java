/*
 * Tracks a secure element manager's connection state for one component ID and reports it to a
 * SEManagerConnection listener. initialize checks the nop key, stores the keys and listener, and
 * asks the shared GlobalRepository for a rights check with this object as observer. update, the
 * observer callback, stores the new state, takes the smartcard from the repository if none is
 * held, and posts the connected or disconnected callback to the handler. generateIccid reads the
 * ICCID from the card once and caches it, and getTagInfo parses one tag-length-value item from an
 * APDU buffer. finalize reports a disconnect and releases the repository.
 */
package com.cysanix.smarttouch.sem;

import sdk.core.util.common.HexFormatter;
import sdk.core.util.common.DebugLog;
import sdk.core.util.common.DeviceInfo;
import sdk.core.util.common.BufferUtils;

import android.content.Context;
import android.os.Handler;

import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.dao.TagInfo;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public abstract class AbstractSEM implements NOPObserver {

    protected Context m_oContext = null;
    protected GlobalRepository m_oGlobalRepository = null;
    public AbstractSmartcard m_oSmartcard = null;
    public SEManagerConnection m_onSEManagerConnection = null;

    protected java.lang.String m_strAppKey = null;
    protected java.lang.String m_strNopKey = null;

    private String compId = null;

    private java.lang.String iccid = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * listener callbacks posted in update run on that thread, and that thread must have a Looper.
     */
    protected Handler m_oHandler = new Handler() {
    };

    /**
     * Values set in this class are 0 on start or reset, 50 for connected, -2 for a null nop key
     * and -99 for other failures in initialize.
     */
    int state = 0;

    public AbstractSEM(Context context, String size) {
        m_oContext = context;
        state = 0;
        compId = size;
        m_oGlobalRepository = GlobalRepository.getInstance(m_oContext);
    }

    @Override
    public void finalize() {
        DebugLog.debug(">> finalize()");

        state = 0;
        try {
            // If initialize never set a listener, the exception is caught and logged, so the
            // repository is still released below.
            m_onSEManagerConnection.onServiceDisconnected(getCompID(), state);
        } catch (Exception e) {
            DebugLog.error(e);
        }
        if (m_oGlobalRepository != null) {
            try {
                m_oGlobalRepository.finalize(this);
                m_oGlobalRepository = null;
            } catch (Exception e) {
                DebugLog.error(e);
            }
        }
    }

    protected String generateIccid() {
        DebugLog.debug(">> generateIccid()");
        DebugLog.debugFormat("++ iccid(Stored) : [%s]", iccid);

        // Once set, the cached value is returned and the card is not touched again; a null result
        // leaves the next call free to retry.
        if (iccid == null) {
            String temp[][];
            String tmp = "";
            try {
                // A non-positive connect result counts as failure; the catch below then leaves
                // iccid null so the fallback is used.
                if (m_oSmartcard.connect() <= 0) {
                    throw new java.lang.Exception("[connect] failed");
                }

                // file select
                byte[] baCAPDU = HexFormatter
                        .toBytes("00A4000C022FE2");
                byte[] baRPDU = m_oSmartcard.transmit(baCAPDU);
                DebugLog.debugFormat("++ baRPDU : [%s]", HexFormatter.toHexString(baRPDU));
                if (!m_oSmartcard.isResponseSuccess(baRPDU)) {
                    throw new java.lang.Exception("***** File select failed");
                }

                // read binary
                baCAPDU = HexFormatter.toBytes("00B000000A");
                baRPDU = m_oSmartcard.transmit(baCAPDU);
                DebugLog.debugFormat("++ baRPDU : [%s]", HexFormatter.toHexString(baRPDU));
                if (!m_oSmartcard.isResponseSuccess(baRPDU)) {
                    throw new java.lang.Exception("***** ICCID read faild");
                }

                // Drops the two trailing status bytes, which isResponseSuccess has just checked,
                // keeping only the data.
                byte[] baDst = new byte[baRPDU.length - 2];
                System.arraycopy(baRPDU, 0, baDst, 0, baDst.length);

                tmp = HexFormatter.toHexString(baDst);
                // Splits the hex text into two-character pairs so each byte's digits can be
                // reversed; for bytes 0x98 0x21 the text "9821" becomes "8912".
                int nByte = tmp.length() / 2;
                temp = new String[nByte][2];
                int nIdx = 0;
                for (int i = 0; i < nByte; i++) {
                    for (int j = 0; j < 2; j++) {
                        temp[i][j] = String.format("%c", tmp.charAt(nIdx++));
                    }
                }

                // swap the two hex digits of each byte
                iccid = "";
                for (int i = 0; i < nByte; i++) {
                    for (int j = 1; j >= 0; j--) {
                        iccid += temp[i][j];
                    }
                }
                DebugLog.debugFormat("++ tmpIccid : [%s]", tmp);

            } catch (Exception e) {
                DebugLog.error(e);
            } finally {
                if (m_oSmartcard != null) {
                    m_oSmartcard.disconnect();
                }
                // Runs after disconnect, even when an exception was caught, and falls back to the
                // device's ICCID when the card gave nothing.
                if (iccid == null || iccid.length() <= 0) {
                    DebugLog.debugFormat("++ finally m_strIccid : [%s]", iccid);
                    iccid = DeviceInfo.getIccid(m_oContext);
                }
            }
            DebugLog.debugFormat("-- return iccid : [%s]", iccid);
        }
        return iccid;
    }

    public String getCompID() {
        DebugLog.debug(">> getCompID()");
        return compId;
    }

    public int getState() {
        DebugLog.debug(">> getState()");
        return state;
    }

    /**
     * Reads one item starting at nIdx; the advanced index is not returned, so callers must work
     * out the item size from the TagInfo fields. A buffer too short for the length or body throws
     * ArrayIndexOutOfBoundsException.
     */
    protected TagInfo getTagInfo(byte[] baAPDU, int nIdx) {
        DebugLog.debug(">> getTagInfo()");
        DebugLog.trace(new Object[]{"offset[" + (nIdx) + "]"});
        byte bTmpTag = baAPDU[nIdx];
        DebugLog.trace(new Object[]{"tag1byte[" + HexFormatter.byteToHex(bTmpTag) + "]"});

        byte[] baData = new byte[2];
        TagInfo oData = new TagInfo();
        // Bit 0x20 of the first tag byte is recorded as hasTag.
        if ((bTmpTag & 0x20) == 0x20) {
            oData.setHasTag(true);
        } else {
            oData.setHasTag(false);
        }

        // When the low five bits are all set, the tag is two bytes, copied starting with this
        // first byte.
        if ((bTmpTag & 0x1f) == 0x1f) {
            System.arraycopy(baAPDU, nIdx, baData, 0, baData.length);
            nIdx += baData.length;
            oData.setTag2Byte(baData);
        } else {
            oData.setTag1Byte(bTmpTag);
            nIdx++;
        }

        int nDataLen = 0;
        // A length byte with its high bit set is skipped and the next single byte is read as the
        // length, so 0x81 0x90 gives 144.
        if ((baAPDU[nIdx] & 0x80) == 0x80) {
            nIdx++;
            oData.setSkipLen(true);
        } else {
            oData.setSkipLen(false);
        }

        // Example: bytes 5A 03 11 22 33 at offset 0 give a one-byte tag 0x5A, hasTag false, no
        // skip, length 3 and body 11 22 33.
        nDataLen = BufferUtils.toInt(baAPDU, nIdx, 1);
        nIdx += 1;
        DebugLog.trace(new Object[]{"dataLen[" + nDataLen + "]"});

        baData = new byte[nDataLen];
        System.arraycopy(baAPDU, nIdx, baData, 0, nDataLen);
        BufferUtils.dump("getTagInfo", baData, baData.length);

        oData.setLen(nDataLen);
        oData.setBody(baData);

        DebugLog.trace(new Object[]{"getTagInfo"});
        return oData;
    }

    public void initialize(String appKey, String nopKey,
            SEManagerConnection connection) {
        DebugLog.debug(">> initialize()");

        DebugLog.setTag("SecureElementManager");
        DebugLog.setRelease(LibraryFeatures.isRELEASE());
        DebugLog.debugFormat("++ appKey : [%s]", appKey == null ? null : "***");
        DebugLog.debugFormat("++ stId : [%s]", nopKey == null ? null : "***");
        DebugLog.debugFormat("++ connection : [%s]", connection);

        try {
            // A null or empty nop key is rejected before anything is stored.
            if (nopKey == null || nopKey.length() <= 0) {
                throw new IllegalArgumentException("***** nopKey is invalid !!");
            }

            m_strAppKey = appKey;
            m_strNopKey = nopKey;
            state = 0;
            m_onSEManagerConnection = connection;

            // Gets the repository again when finalize has cleared it.
            if (m_oGlobalRepository == null) {
                m_oGlobalRepository = GlobalRepository
                        .getInstance(m_oContext);
            }
            m_oGlobalRepository.requestRightCheck(this, m_strNopKey, connection);
        } catch (java.lang.IllegalArgumentException iae) {
            DebugLog.error(iae);
            if (nopKey == null) {
                // Null nop key gives -2; an empty key, or an IllegalArgumentException thrown by
                // requestRightCheck, gives -99.
                state = -2;
            } else {
                state = -99;
            }
            // Uses the parameter here because the field may not yet be assigned when validation
            // fails.
            connection.onServiceDisconnected(getCompID(), state);
        } catch (java.lang.Exception e) {
            DebugLog.error(e);
            state = -99;
            m_onSEManagerConnection.onServiceDisconnected(getCompID(), state);
        }
    }

    /**
     * Changes only the stored value; unlike update it sends no listener callback.
     */
    protected void setState(int state2) {
        DebugLog.debug(">> setState : " + state2);
        state = state2;
    }

    @Override
    public void update(int state3) {
        DebugLog.debug(">> update()");
        DebugLog.debugFormat("++ state : [%s]", state3);

        state = state3;
        // The smartcard is taken from the repository on the first update; until then
        // generateIccid's connect fails and the device fallback is used.
        if (m_oSmartcard == null) {
            m_oSmartcard = m_oGlobalRepository.getISmartcard();
        }

        if (m_onSEManagerConnection != null) {
            m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the runnable runs, not the value passed to update, so a
                    // later state change before the post executes is what gets reported.
                    if (state == 50) {
                        m_onSEManagerConnection.onServiceConnected(getCompID());
                    } else {
                        m_onSEManagerConnection.onServiceDisconnected(
                                getCompID(), state);
                    }
                }
            });
        }

    }
}
