/*
 * Lists, reads and sets payment card AIDs on a smartcard, and queues network requests that issue a
 * mobile card, block an applet or set the PPSE. The synchronous calls (getCreditCards,
 * getMainCard, setMainCard) refuse to run while the worker pool is busy. Otherwise they connect,
 * select paymentDirectoryAid, exchange command APDUs and disconnect in a finally block. The
 * card-listing path fills the shared fields cardAids, mainCardAid, aidIndex, cardCount and
 * paymentSysStatus in a fixed order: the slot status table first, then one AID read per slot. The
 * three request methods validate keys and component state, then hand a worker to
 * WorkerPoolExecutor with this object as listener; worker callbacks are reposted to m_oHandler for
 * the registered connection listener.
 */
package com.cysanix.smarttouch.sem.std;

import sdk.core.util.common.BufferUtils;
import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAidPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAppKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.SEMAppInfo;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestBlockingApplet;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestIssueMobileCard;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestSetPPSE;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

/**
 * ::: CREDIT CARD operations :::
 * <p/>
 * Credit is a singleton component.<br />
 * It reads the payment card AIDs and the main card from the smartcard, sets the main card,<br />
 * and requests mobile card issue, applet blocking and PPSE setting.<br />
 */
public class Credit extends AbstractSEM implements OnWorkerListener {

    /**
     * Number of card slots the status table describes; it sizes paymentSysStatus and bounds every
     * slot loop.
     */
    private static final int maxCardSlots = 10;
    /* VARIABLES FOR PROCESS APIS */
    private String mainCardAid;
    /**
     * Sized to cardCount by readPaymentSysStatus and filled in slot order at position aidIndex;
     * reset to null at the start of getCreditCards and on any failure there.
     */
    private String[] cardAids;
    /**
     * One two-byte entry per slot: byte 0 is copied into P2 of the per-slot read command, and byte
     * 1 is the slot status compared against the BYTE_PAYMENT_SYS_* constants. It keeps its
     * contents until the next successful status read overwrites it.
     */
    private byte[][] paymentSysStatus = new byte[maxCardSlots][2];
    /**
     * Next free position in cardAids; it advances only when an AID is actually stored, so a slot
     * whose read fails leaves no gap.
     */
    private int aidIndex;
    /**
     * Count of slots whose status byte is BYTE_PAYMENT_SYS_EXIST or BYTE_PAYMENT_SYS_MASTER,
     * recomputed by each successful status read.
     */
    private int cardCount;
    /**
     * Lazily created by getInstance and never cleared, so every caller shares one component and
     * its fields.
     */
    private static Credit instance = null;

    /* APDU COSTANTS */
    public static final byte BYTE_TAG_FCI_TEMPLATE = (byte) 0xA5;
    /**
     * Slot status values: 0x00 means the slot is skipped, 0x0F counts as a card, and 0xFF counts
     * as a card and also marks it as the main card.
     */
    public static final byte BYTE_PAYMENT_SYS_NOEXIST = (byte) 0x00;
    public static final byte BYTE_PAYMENT_SYS_EXIST = (byte) 0x0F;
    public static final byte BYTE_PAYMENT_SYS_MASTER = (byte) 0xFF;
    public static final String COMPONENT_ID = "STD_CRD";

    /**
     * Applet AID selected before each smartcard read or write in this class; the slot commands and
     * the main-card command all go to it.
     */
    private static final byte[] paymentDirectoryAid = new byte[]{0x32, 0x50, 0x41, 0x59, 0x2e, 0x53, 0x59, 0x53,
            0x2e, 0x44, 0x44, 0x46, 0x30, 0x31};

    /******* CONSTRUCTOR *******/
    private Credit(final Context context, final String compId) {
        // The component id passed here is what getCompID later returns to the permission check.
        super(context, compId);
        DebugLog.debug(">> Credit()");
        DebugLog.debug("++ context : [%s]", context);
        DebugLog.debug("++ compId : [%s]", compId);
    }

    /**
     * check component state and permission
     *
     * @throws STIllegarCompPermissionException
     * @throws STIllegarSmartCardException
     * @throws STIllegarStateException
     */
    private void checkComponentPermission() throws STIllegarCompPermissionException, STIllegarSmartCardException,
            STIllegarStateException {
        DebugLog.debug(">> beforeExecute()");

        // check condition
        if (null == m_oGlobalRepository) throw new STIllegarStateException(
                "***** component state is not connected !!");
        // The smartcard reference is refreshed from the repository before the state test, so
        // m_oSmartcard is updated even when the state check then fails.
        m_oSmartcard = m_oGlobalRepository.getISmartcard();
        // The component must report state exactly 50; any other value is treated as not connected
        // and stops the call before the smartcard is used.
        if (50 != getState()) throw new STIllegarStateException(
                "***** component state is not connected !!");
        if (null == m_oSmartcard)
            throw new STIllegarSmartCardException("***** smartcard is not available !!");

        // check component permission
        m_oGlobalRepository.checkPermissionComponents(getCompID());
    }

    /**
     * Runs all component checks first, then asks the repository whether the given applet AID is
     * permitted; any failure surfaces as one of the declared exceptions.
     */
    private void checkAppletPermission(String aid) throws STIllegarAidPermissionException,
            STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {
        DebugLog.debug(">> beforeExecute()");

        checkComponentPermission();

        // check applet(aid) permission
        m_oGlobalRepository.checkPermissionApplets(aid);
    }

    /**
     * select aid(MAIN CARD) read main card aid
     *
     * @param aid
     * @return
     */
    private boolean selectAidAndReadMain(byte[] aid) {
        DebugLog.debug(">> cmdSELECTandGetMain()");
        DebugLog.debug("++ aid : [%s]", BufferUtils.toHexString(aid));

        // The select response is read directly: if it is longer than 27 bytes, byte 26 gives the
        // length of the main AID that starts at byte 27. For example, with data[26] = 8, bytes 27
        // to 34 become mainCardAid.
        byte[] data = m_oSmartcard.cmdSELECT(aid);
        // A response of 27 bytes or fewer means no main AID can be read, so mainCardAid is cleared
        // and false is returned.
        if (data.length > 27) {
            int fciLength = data[26];
            mainCardAid = HexFormatter.toHexString(data, 27, fciLength);
            return true;

        } else {
            mainCardAid = null;
            return false;
        }
    }

    /**
     * read payment system status
     *
     * @return
     */
    private boolean readPaymentSysStatus() {
        DebugLog.debug(">> cmdGETDATAforPaymentSysStatus()");

        // Expected response length 0x14 = 20 bytes, which is two status bytes for each of the 10
        // slots.
        byte[] apdu = new byte[]{0x00, (byte) 0xCA, 0x01, 0x00, 0x14};
        byte[] data = m_oSmartcard.transmit(apdu);

        if (m_oSmartcard.isResponseSuccess(data)) {

            // Counting runs before the copy so cardAids can be allocated at exactly the number of
            // present cards. For example, a response starting 01 0F 02 FF 03 00 counts slot 0 and
            // slot 1, and skips slot 2.
            cardCount = 0;
            for (int i = 0; i < maxCardSlots; i++) {
                // Only the odd bytes (1, 3, 5, …) are status bytes; the even bytes are slot
                // references.
                if (data[(i * 2) + 1] == BYTE_PAYMENT_SYS_EXIST || data[(i * 2) + 1] == BYTE_PAYMENT_SYS_MASTER) {
                    cardCount++;
                }
            }
            DebugLog.debug("++ mCardCount : [%s]", cardCount);
            DebugLog.debug("++ cmdGETDATAforPaymentSysStatus : [%s]", BufferUtils.toHexString(data));

            // A fresh array is allocated on each successful read, which discards AIDs from earlier
            // calls; with zero present cards it is an empty array, not null.
            cardAids = new String[cardCount];
            for (int i = 0; i < maxCardSlots; i++) {
                // Slot i takes response bytes 2i and 2i+1; for i = 3 those are bytes 6 and 7.
                paymentSysStatus[i][0] = data[i * 2];
                paymentSysStatus[i][1] = data[i * 2 + 1];
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * Read Aid by Index
     *
     * @param sysStatus
     * @return
     */
    private boolean readCardAidByIndex(byte[] sysStatus) {

        // Stays false for a slot whose status byte is BYTE_PAYMENT_SYS_NOEXIST, so absent slots
        // send no command at all.
        boolean result = false;
        DebugLog.debug(">> cmdGETDATAforPaymentSysByIndex()");
        DebugLog.debug("++ status : [%s]", BufferUtils.toHexString(sysStatus));

        // CHECK EXIST APDU FIRST
        if (sysStatus[1] != BYTE_PAYMENT_SYS_NOEXIST) {
            // The write position is taken before any exchange; aidIndex itself only moves after an
            // AID has been stored.
            int index = aidIndex;
            // Both commands start with expected length 0; the second gets its length byte only
            // when the card answers the first with a wrong-length status.
            byte[] apdu01 = new byte[]{0x00, (byte) 0xCA, 0x01, 0x00, 0x00};
            byte[] apdu02 = new byte[]{0x00, (byte) 0xCA, 0x01, 0x00, 0x00};

            // The slot reference byte from the status table selects which slot's record the card
            // returns.
            apdu01[3] = sysStatus[0];
            apdu02[3] = sysStatus[0];

            // The response is classified by its first byte: 0x6C triggers a resend,
            // BYTE_TAG_FCI_TEMPLATE means the record came back directly, and anything else is
            // logged.
            byte[] data = m_oSmartcard.transmit(apdu01);

            if (data != null) {

                //
                // WRONG LENGTH (0x6C): RESEND WITH THE LENGTH GIVEN BY THE CARD
                //
                if (data[0] == 0x6C) {
                    // The second response byte is the exact length the card asked for. For
                    // example, 0x6C 0x14 resends with length 20, and the status word is then
                    // expected at bytes 20 and 21.
                    int lenRes = data[1];
                    apdu02[4] = (byte) lenRes;
                    DebugLog.debug("++ lenRes : [%s]", lenRes);

                    data = m_oSmartcard.transmit(apdu02);
                    if (data != null) {
                        // STATUS WORD FOLLOWS "lenRes" BYTES OF DATA
                        if ((data[lenRes] == AbstractSmartcard.RESULT_SUCCESS[0])
                                && (data[lenRes + 1] == AbstractSmartcard.RESULT_SUCCESS[1])) {
                            // In the returned record, byte 8 holds the AID length and the AID
                            // starts at byte 9. For example, a length of 7 takes bytes 9 to 15.
                            int lenAID = data[8];
                            DebugLog.debug("++ lenAID : [%s]", lenAID);
                            DebugLog.debug("++ aidIndex : [%s]", index);

                            // GET AID VALUES
                            cardAids[index] = "";
                            cardAids[index] = HexFormatter.toHexString(data, 9, lenAID);
                            DebugLog.debug("++ mCardAids[" + index + "] SUCCESS!!");

                            // CHECK PAYMENTSYSSTATUS IS MAINCARD?
                            if (sysStatus[1] == BYTE_PAYMENT_SYS_MASTER) {
                                mainCardAid = cardAids[index];
                                DebugLog.debug("++ mCardAids[" + index + "] is MAINCARD!!");
                            }

                            // Advancing here keeps cardAids dense: the next successful slot writes
                            // to the following position.
                            aidIndex++;
                            result = true;

                        } else {
                            DebugLog.debug("++ cmdGETDATAforPaymentSysByIndex-2\n"
                                    + HexFormatter.toHexString(data, 0, data.length));
                            result = false;
                        }
                    } else {
                        result = false;
                    }

                    //
                    // FOR NORMAL CASE
                    //
                } else if (data[0] == BYTE_TAG_FCI_TEMPLATE) {
                    // Same layout as the resent case: the AID length is at byte 8 and the AID
                    // begins at byte 9.
                    int lenAID = data[8];
                    DebugLog.debug("++ lenAID : [%s]", lenAID);
                    DebugLog.debug("++ aidIndex : [%s]", index);

                    // GET AID VALUES
                    cardAids[index] = "";
                    cardAids[index] = HexFormatter.toHexString(data, 9, lenAID);
                    DebugLog.debug("++ mCardAids[" + index + "] SUCCESS!!");

                    // CHECK PAYMENTSYSSTATUS IS MAINCARD?
                    if (sysStatus[1] == BYTE_PAYMENT_SYS_MASTER) {
                        mainCardAid = cardAids[index];
                        DebugLog.debug("++ mCardAids[" + index + "] is MAINCARD!!");
                    }

                    aidIndex++;
                    result = true;

                } else {
                    // Any other leading byte is logged and reported as true even though no AID is
                    // stored and aidIndex does not move.
                    DebugLog.debug("++ cmdGETDATAforPaymentSysByIndex-1\n" + HexFormatter.toHexString(data, 0, data.length));
                    result = true;
                }

            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Set MainCard by AID information <br />
     * Return value is EXECUTION STATUS: 0 on success, -8 otherwise.
     *
     * @param aid - Aid information for setting to "Main Card"
     * @return
     */
    private int setMainCardAid(byte[] aid) {
        DebugLog.debug(">> cmdPUTDATAforSetMainCard()");
        DebugLog.debug("++ aid : [%s]", BufferUtils.toHexString(aid));

        byte[] data = null;

        int aidLength = aid.length;
        // The command is a 5-byte header followed by the raw AID. For example, an 8-byte AID gives
        // a 13-byte command with Lc byte 4 set to 0x08.
        byte[] insBytes = new byte[5 + aidLength];
        insBytes[0] = 0x00;
        insBytes[1] = (byte) 0xDA;
        insBytes[2] = 0x00;
        insBytes[3] = 0x00;
        insBytes[4] = (byte) aidLength;

        // The AID is copied in order right after the header; a hex string with an odd or invalid
        // digit is already handled by HexFormatter.toBytes in the caller.
        for (int i = 0; i < aidLength; i++) {
            insBytes[i + 5] = aid[i];
        }

        // Only the first two response bytes are compared with the known status words; a null
        // response also yields -8.
        data = m_oSmartcard.transmit(insBytes);

        if (data != null) {
            DebugLog.debug("++ cmdPUTDATAforSetMainCard : [%s]", BufferUtils.toHexString(data));

            // Only the success status word returns 0; the length, P1/P2 and AID-not-found status
            // words and any other value all return -8.
            if (data[0] == AbstractSmartcard.RESULT_SUCCESS[0] && data[1] == AbstractSmartcard.RESULT_SUCCESS[1]) {
                return 0;
            } else if (data[0] == AbstractSmartcard.ERROR_LENGTH[0] && data[1] == AbstractSmartcard.ERROR_LENGTH[1]) {
                return -8;
            } else if (data[0] == AbstractSmartcard.ERROR_P1P2[0] && data[1] == AbstractSmartcard.ERROR_P1P2[1]) {
                return -8;
            } else if (data[0] == AbstractSmartcard.ERROR_NOT_FOUND_AID[0]
                    && data[1] == AbstractSmartcard.ERROR_NOT_FOUND_AID[1]) {
                return -8;
            } else {
                return -8;
            }

        } else {
            return -8;
        }
    }

    /********** PUBLIC INTERFACES **********/

    /**
     * get Instance of Credit.
     *
     * @param context
     * @return
     */
    public static Credit getInstance(final Context context) {
        DebugLog.debug(">> getInstance()");
        DebugLog.debug("++ context : [%s]", context);

        // The context from the first call is the one kept; later calls return the existing
        // instance and ignore their argument.
        if (null == instance) {
            instance = new Credit(context, COMPONENT_ID);
        }
        return instance;
    }

    /**
     * Only logs; it releases nothing and leaves the smartcard connection alone.
     */
    @Override
    public final void finalize() {
        DebugLog.debug(">> finalize()");
    }

    /**
     * Get AID information of real cards in smartcard. <br />
     * NULL will be returned on failure.
     *
     * @return
     */
    public String[] getCreditCards() {
        DebugLog.debug(">> getCreditCards()");

        // State from any earlier call is cleared first so a failed run can never return stale
        // AIDs.
        cardAids = null;
        mainCardAid = null;
        aidIndex = 0;

        // Check order decides which failure is logged: nop key, component state and permission,
        // busy worker pool, then smartcard connection.
        try {
            if (null == m_strNopKey || m_strNopKey.length() <= 0) throw new STIllegarNopKeyException(
                    "***** invalid nopkey");
            checkComponentPermission();

            // CHECK WORKING STATE
            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }

            // CONNECT CHECK
            if (m_oSmartcard.connect() < 0) {
                throw new Exception("[ smartCard.connect() failed ]");
            }

            // A null select response skips all reads, so cardAids stays null and null is returned.
            byte[] data = m_oSmartcard.cmdSELECT(paymentDirectoryAid);
            if (data != null) {
                // Reads the slot table and allocates cardAids; the slot loop that follows depends
                // on both.
                readPaymentSysStatus();
                // Every slot is visited in order; absent slots return at once, and present ones
                // fill cardAids from position 0 upward.
                for (int i = 0; i < maxCardSlots; i++) {
                    readCardAidByIndex(paymentSysStatus[i]);
                }
            }
        } catch (Exception e) {
            DebugLog.error(e);
            // Any exception, including one raised while reading a slot, turns the whole result
            // into null rather than a partial list.
            cardAids = null;
            aidIndex = 0;
        } finally {
			/* DISCONNECT WITH SMARTCARD AS ASAP */
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }
        // The result may be null on failure, empty when no slot holds a card, or contain null
        // entries when a present slot's read did not store an AID.
        return cardAids;
    }

    /**
     * Get to the 'Main Card' , which is SET previously. <br />
     * NULL will be return, when the mainCard is not set.
     *
     * @return
     */
    public String getMainCard() {
        DebugLog.debug(">> getMainCard()");

        // Cleared first so any failure before or during the select returns null.
        mainCardAid = null;

        try {
            if (null == m_strNopKey || m_strNopKey.length() <= 0) throw new STIllegarNopKeyException(
                    "***** invalid nopkey");
            checkComponentPermission();

            // CHECK WORKING STATE
            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }

            // CONNECT CHECK
            if (m_oSmartcard.connect() < 0) {
                throw new Exception("[ smartCard.connect() failed ]");
            }

            // check and read
            selectAidAndReadMain(paymentDirectoryAid);

        } catch (Exception e) {
            DebugLog.error(e);
            mainCardAid = null;
        } finally {
			/* DISCONNECT WITH SMARTCARD AS ASAP */
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }
        // Null when checks fail, the connection fails, or the select response is 27 bytes or
        // shorter.
        return mainCardAid;

    }

    /**
     * check smartcard valuable to get more records.
     *
     * @return
     */
    public boolean isAvailableRecord() {
        DebugLog.debug(">> isAvailableRecord()");

        String[] cardList = getCreditCards();

        // True when listing failed (null) or fewer than 10 AIDs came back; a full list of 10
        // returns false. Each call performs a complete card read through getCreditCards.
        return (cardList == null || cardList.length < 10 ? true : false);
    }

    /**
     * dispatch
     */
    @Override
    public void onDispatchFromWorker(final APITypeCode api, final String status, final String message) {
        DebugLog.debug(">> onDispatchFromWorker()");
        DebugLog.debug("++ api : [%s]", api);
        DebugLog.debug("++ status : [%s]", status);
        DebugLog.debug("++ message : [%s]", message);

        // Progress is dropped silently when no connection listener is registered at the moment of
        // the callback.
        if (null == m_onSEManagerConnection)
            return;

        // post message, and run worker
        m_oHandler.post(new Runnable() {
            @Override
            public void run() {
                // The data object is filled and delivered inside the posted runnable, so the
                // listener receives it on the handler's thread rather than the worker's.
                SEMDispatchData data = SEMDispatchData.getInstance();

                // set api type
                data.setType(api);
                // set status
                data.setStatus(status);
                // set message
                data.setMessage(message);

                // callback
                m_onSEManagerConnection.onDispatchAPI(data);
            }
        });
    }

    /**
     * terminate
     */
    @Override
    public void onTerminateFromWorker(final APITypeCode api, final APIResultCode result, final Object resultData) {
        DebugLog.debug(">> onTerminateFromWorker()");
        DebugLog.debug("++ api : [%s]", api);
        DebugLog.debug("++ result : [%s]", result);
        DebugLog.debug("++ resultData : [%s]", resultData);

        // Each of the three branches only casts resultData to a transaction id and logs it; a
        // failed cast is caught and logged, and the result is still posted.
        try {

            if (APITypeCode.STD_CRD_REQUEST_ISSUE_MOBILE_CARD.equals(api)) {
                // Reached when a mobile card issue worker finishes; resultData is expected to be a
                // String.
                String tid = (String) resultData;

                DebugLog.debug("++ tid : [%s]", tid);

            } else if (APITypeCode.MGR_APPLET_REQUEST_BLOCKING_APPLET.equals(api)) {
                String tid = (String) resultData;

                DebugLog.debug("++ tid : [%s]", tid);

            } else if (APITypeCode.STD_CRD_REQUEST_SET_PPSE.equals(api)) {
                String tid = (String) resultData;

                DebugLog.debug("++ tid : [%s]", tid);
            }

        } catch (Exception e) {
            DebugLog.error(e);

        } finally {
            // The finally block posts the result on every path, unless no connection listener is
            // registered.
            if (null == m_onSEManagerConnection)
                return;

            // post message, and run worker
            m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    SEMResultData data = SEMResultData.getInstance();

                    // set api type
                    data.setType(api);
                    // set code
                    data.setResultCode(result);
                    // set data
                    data.setData(resultData);

                    // callback
                    m_onSEManagerConnection.onResultAPI(data);
                }
            });
        }
    }

    /**
     * request blocking of an applet.
     *
     * @param aid
     * @param version
     */
    public void requestBlockingApplet(final String aid, final String version) {
        DebugLog.debug(">> requestBlockingApplet()");
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ appletVersion : [%s]", version);

        // *** SUCCESS: NORMAL OPERATION
        APIResultCode retCode = APIResultCode.SUCCESS;

        // The checks below run in order, and the first failure decides retCode. SUCCESS only means
        // the worker was queued; the real outcome arrives later through onTerminateFromWorker.
        try {

            // CHECK ARGUMENTS
            if (aid == null || aid.length() <= 0) throw new IllegalArgumentException(
                    "***** aid is invalid !!");
            if (version == null || version.length() <= 0) throw new IllegalArgumentException(
                    "***** aid is invalid !!");
            if (null == m_strAppKey || m_strAppKey.length() <= 0) throw new STIllegarAppKeyException(
                    "***** invalid appkey");
            if (null == m_strNopKey || m_strNopKey.length() <= 0) throw new STIllegarNopKeyException(
                    "***** invalid nopkey");
            checkComponentPermission();

            SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            // The worker gets this object as listener, so its progress and final result come back
            // through onDispatchFromWorker and onTerminateFromWorker.
            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestBlockingApplet(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey,
                            generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, version, this));

        } catch (IllegalArgumentException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_PARAM;
        } catch (STIllegarAppKeyException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_APPKEY;
        } catch (STIllegarNopKeyException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_NOPKEY;
        } catch (STIllegarStateException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        } catch (STIllegarSmartCardException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_SMARTCARD;
        } catch (STIllegarCompPermissionException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        } catch (STIllegarAidPermissionException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        } catch (Exception e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_UNKNOWN;
        } finally {
            // report a failed request through the result callback
            if (!APIResultCode.SUCCESS.equals(retCode)) {
                // A request rejected before queuing is reported through the same onResultAPI
                // callback, with the error code and null data, posted to the handler.
                final SEMResultData instance = SEMResultData.getInstance(APITypeCode.MGR_APPLET_REQUEST_BLOCKING_APPLET, retCode, null);
                m_oHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != m_onSEManagerConnection)
                            m_onSEManagerConnection.onResultAPI(instance);
                    }
                });
            }
        }

    }

    /**
     * request issue of a mobile card
     *
     * @param aid
     * @param version
     */
    public void requestIssueMCard(final String aid, final String version) {
        DebugLog.debug(">> requestIssueMCard()");
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ appletVersion : [%s]", version);

        // *** SUCCESS: NORMAL OPERATION
        APIResultCode retCode = APIResultCode.SUCCESS;

        try {

            // CHECK ARGUMENTS
            if (aid == null || aid.length() <= 0) throw new IllegalArgumentException(
                    "***** aid is invalid !!");
            if (version == null || version.length() <= 0) throw new IllegalArgumentException(
                    "***** aid is invalid !!");

            if (null == m_strAppKey || m_strAppKey.length() <= 0) throw new STIllegarAppKeyException(
                    "***** invalid appkey");
            if (null == m_strNopKey || m_strNopKey.length() <= 0) throw new STIllegarNopKeyException(
                    "***** invalid nopkey");

            checkComponentPermission();

            // The package name sent with the request comes from the app info registered under this
            // component's id.
            SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            // EXECUTION
            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestIssueMobileCard(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey,
                            generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, version, this));

        } catch (IllegalArgumentException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_PARAM;
        } catch (STIllegarAppKeyException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_APPKEY;
        } catch (STIllegarNopKeyException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_NOPKEY;
        } catch (STIllegarStateException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        } catch (STIllegarSmartCardException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_SMARTCARD;
        } catch (STIllegarCompPermissionException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        } catch (STIllegarAidPermissionException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        } catch (Exception e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_UNKNOWN;
        } finally {
            // report a failed request through the result callback
            if (!APIResultCode.SUCCESS.equals(retCode)) {
                // Rejected issue requests are reported under the issue-mobile-card API type with
                // null data.
                final SEMResultData instance = SEMResultData.getInstance(APITypeCode.STD_CRD_REQUEST_ISSUE_MOBILE_CARD, retCode, null);
                m_oHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != m_onSEManagerConnection)
                            m_onSEManagerConnection.onResultAPI(instance);
                    }
                });
            }
        }
    }

    /**
     * request PPSE setting.
     *
     * @param aid
     * @param version
     */
    public void requestSetPPSE(final String aid, final String version) {
        DebugLog.debug(">> requestSetPPSE()");
        DebugLog.debug("++ aid : [%s]", aid);
        DebugLog.debug("++ appletVersion : [%s]", version);

        // *** SUCCESS: NORMAL OPERATION
        APIResultCode retCode = APIResultCode.SUCCESS;

        // Unlike the other two requests, version is not validated here and is passed to the worker
        // as given, including null or empty.
        try {

            // CHECK ARGUMENTS
            if (aid == null || aid.length() <= 0) throw new IllegalArgumentException(
                    "***** aid is invalid !!");

            if (null == m_strAppKey || m_strAppKey.length() <= 0) throw new STIllegarAppKeyException(
                    "***** invalid appkey");
            if (null == m_strNopKey || m_strNopKey.length() <= 0) throw new STIllegarNopKeyException(
                    "***** invalid nopkey");

            checkComponentPermission();

            SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            // EXECUTION
            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestSetPPSE(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, generateIccid(),
                            appInfo.getPkgName(), COMPONENT_ID, aid, version, this));

        } catch (IllegalArgumentException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_PARAM;
        } catch (STIllegarAppKeyException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_APPKEY;
        } catch (STIllegarNopKeyException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_NOPKEY;
        } catch (STIllegarStateException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        } catch (STIllegarSmartCardException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_INVALID_SMARTCARD;
        } catch (STIllegarCompPermissionException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        } catch (STIllegarAidPermissionException e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        } catch (Exception e) {
            DebugLog.error(e);
            retCode = APIResultCode.ERROR_UNKNOWN;
        } finally {
            // report a failed request through the result callback
            if (!APIResultCode.SUCCESS.equals(retCode)) {
                // Rejected PPSE requests are reported under the set-PPSE API type with null data.
                final SEMResultData instance = SEMResultData.getInstance(APITypeCode.STD_CRD_REQUEST_SET_PPSE, retCode, null);
                m_oHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != m_onSEManagerConnection)
                            m_onSEManagerConnection.onResultAPI(instance);
                    }
                });
            }
        }
    }

    /**
     * Set MainCard to user smartcard.
     *
     * @param aid
     * @return
     */
    public boolean setMainCard(String aid) {
        DebugLog.debug(">> setMainCard()");
        DebugLog.debug("++ aid : [%s]", aid);

        boolean retCode = false;

        try {

            // The same key, state, busy-pool and connection checks as the read calls run first;
            // any failure returns false.
            if (aid == null || aid.length() <= 0) throw new IllegalArgumentException(
                    "***** aid is invalid !!");
            if (null == m_strNopKey || m_strNopKey.length() <= 0) throw new STIllegarNopKeyException(
                    "***** invalid nopkey");
            checkComponentPermission();

            // CHECK WORKING STATE
            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }

            // CONNECT CHECK
            if (m_oSmartcard.connect() < 0) {
                throw new Exception("[ smartCard.connect() failed ]");
            }

            // The directory applet is selected so the following put command is addressed to it;
            // the select response is not examined.
            m_oSmartcard.cmdSELECT(paymentDirectoryAid);

            // set AID to MainCard
            if (setMainCardAid(HexFormatter.toBytes(aid)) == 0) {
                // True only when setMainCardAid returns 0, which requires the success status word;
                // every other status ends up in the catch block and returns false.
                retCode = true;
            } else {
                throw new Exception("[ CreditcardManager::setMainCard : FALSE!!!! ]");
            }
        } catch (Exception e) {
            DebugLog.error(e);
            retCode = false;
        } finally {
			/* DISCONNECT WITH SMARTCARD AS ASAP */
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }
        // The smartcard has already been disconnected in the finally block by the time this value
        // is returned.
        return retCode;
    }

}
