/*
 * Reads and changes the payment card applets on a smartcard, as one shared instance created by
 * getInstance. getCreditCards selects the directory AID and reads a ten-entry status table, sizing
 * cardAids by its EXIST and MASTER entries. It then queries each entry by index and records the
 * MASTER entry's AID as the main card. getMainCard instead reads the main AID out of the SELECT
 * reply, and setMainCard writes it with a PUT DATA command. Each public method checks the nopkey
 * and component state, refuses while the worker pool is busy, connects, and disconnects in
 * finally.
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
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public class MoblieCredit extends AbstractSEM implements AbstractWorker.OnWorkerListener {

    public static final String COMPONENT_ID = "STD_MCD";

    // 신용카드 관련 변수 선언 - 갯수
    private static final int nMaxPaymentSysStatus = 10;
    // 신용카드 관련 변수 선언 - 마스터카드
    public static final byte BYTE_PAYMENT_SYS_MASTER = (byte)0xFF;
    // 신용카드 관련 변수 선언 - 결제애플릿
    public static final byte BYTE_PAYMENT_SYS_EXIST = (byte)0x0F;
    // 신용카드 관련 변수 선언 - 결제애플릿 없음
    public static final byte BYTE_PAYMENT_SYS_NOEXIST = (byte)0x00;
    // 신용카드 관련 변수 선언 - 신용카드 TAG
    public static final byte BYTE_TAG_FCI_TEMPLATE = (byte)0xA5;
    // 신용카드 관련 변수 선언 - PaymentSys status
    private byte[][] mPaymentSysStatus = new byte[nMaxPaymentSysStatus][2];

    // 신용카드 관련 변수 선언
    private static final byte[] DirectoryAID = {0x32,0x50,0x41,0x59,0x2E,0x53,0x59,0x53,0x2E,0x44,0x44,0x46,0x30,0x31,};// 2PAY.SYS.DDF01

    // singleton instance
    private static MoblieCredit instance = null;

    // 신용카드 관련 변수 선언
    private int mCardCount = 0 ;
    // Next free slot in cardAids, reset whenever cardAids is recreated
    private int mNextAidSlot = 0;
    /**
     * One hex AID string per EXIST or MASTER status entry, in table order; null until the status
     * table has been read, and returned as null when getCreditCards fails.
     */
    private String cardAids[];
    /**
     * Hex AID of the main card, set from the MASTER entry by readPaymentSysByIndex or from the
     * SELECT reply by selectAndGetMainAid; getCreditCards and getMainCard clear it before touching
     * the card.
     */
    private String mMainCardAid;
    /**
     * Private so that instances come only from getInstance; the card fields start empty until a
     * public call fills them.
     */
    private MoblieCredit(Context context, String compId) {
        super(context, compId);
        cardAids = null;
        mMainCardAid = null;
        DebugLog.debug(">> Credit()");
        DebugLog.debug("++ context : [%s]", context);
        DebugLog.debug("++ compId : [%s]", compId);
    }

    private void checkComponentReady() throws STIllegarCompPermissionException, STIllegarSmartCardException,
            STIllegarStateException {
        // Checks run in this order: repository present, smartcard refreshed from the repository,
        // state equal to 50, smartcard present, then component permission. The first failure
        // throws, so m_oSmartcard is reassigned even when a later check fails.
        DebugLog.debug(">> beforeExecute()");
        if (m_oGlobalRepository == null) {
            throw new STIllegarStateException("***** component state is not connected !!");
        }
        m_oSmartcard = m_oGlobalRepository.getISmartcard();
        if (getState() != 50) {
            throw new STIllegarStateException("***** component state is not connected !!");
        }
        if (m_oSmartcard == null) {
            throw new STIllegarSmartCardException("***** smartcard is not available !!");
        }
        m_oGlobalRepository.checkPermissionComponents(getCompID());
    }

    private void checkAidPermission(String aid) throws STIllegarAidPermissionException,
            STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {
        DebugLog.debug(">> beforeExecute()");
        // The component checks come first because they also refresh m_oSmartcard; the applet
        // permission for the given AID is checked only after they pass.
        checkComponentReady();
        m_oGlobalRepository.checkPermissionApplets(aid);
    }

    // 신용카드 통신 관련 함수 - SELECT and 메인카드 체크 @group credit
    private boolean selectAndGetMainAid(byte[] cardAid) {
        // The SELECT reply carries the main AID length at byte 26 and the AID from byte 27; for
        // example, a 37-byte reply with byte 26 equal to 8 yields the hex of bytes 27 to 34.
        DebugLog.debug(">> cmdSELECTandGetMain()");
        DebugLog.debug("++ aid : [%s]", BufferUtils.toHexString(cardAid));

        boolean result = true;

        byte[] baCard = m_oSmartcard.cmdSELECT(cardAid);

        // Byte 26 is signed, so a length of 0x80 or more becomes negative and isInRange rejects
        // it, which clears mMainCardAid and returns false.
        if (baCard != null && baCard.length > 27 && isInRange(baCard, 27, baCard[26])) {
            mMainCardAid = HexFormatter.toHexString(baCard, 27, baCard[26]);
        } else {
            mMainCardAid = null;
            result = false;
        }

        return result;
    }

    private static boolean isInRange(byte[] buffer, int offset, int length) {
        // Written as length <= buffer.length - offset rather than offset + length <= buffer.length
        // so the sum cannot overflow; for a 30-byte buffer, offset 27 with length 3 passes and
        // length 4 fails.
        return buffer != null && offset >= 0 && length >= 0 && offset <= buffer.length
                && length <= buffer.length - offset;
    }

    /**
     * cardAids only has room for the EXIST/MASTER count, so a slot index beyond that count is
     * refused here.
     */
    private boolean isValidAidIndex(int aidIndex) {
        return cardAids != null && aidIndex >= 0 && aidIndex < cardAids.length;
    }

    // 신용카드 통신 관련 함수 - paymentSys 상태 읽기 @group credit
    private boolean readPaymentSysStatus() {
        // Sends GET DATA 00 CA 01 00 14, whose bytes 0 and 3 stay zero from array creation, asking
        // for 0x14 = 20 bytes: ten two-byte entries of index and status.
        DebugLog.debug(">> cmdGETDATAforPaymentSysStatus()");

        boolean result = true;

        byte[] baPaymentSysStatus = new byte[5];
        baPaymentSysStatus[1] = (byte)0xCA;
        baPaymentSysStatus[2] = (byte)0x01;
        baPaymentSysStatus[4] = (byte)0x14;

        byte[] baCard = m_oSmartcard.transmit(baPaymentSysStatus);

        // At least 20 bytes are required because entry i is read at bytes i*2 and i*2+1, up to
        // byte 19.
        if (m_oSmartcard.isResponseSuccess(baCard) && baCard != null
                && baCard.length >= nMaxPaymentSysStatus * 2) {
            mCardCount = 0;
            // If entries 0 and 3 are EXIST, entry 5 is MASTER and the rest are neither, mCardCount
            // becomes 3 and cardAids gets three slots.
            for (int i = 0; i < nMaxPaymentSysStatus; i++) {
                if (baCard[1+i*2] == BYTE_PAYMENT_SYS_EXIST || baCard[1+i*2] == BYTE_PAYMENT_SYS_MASTER) {
                    mCardCount++;
                }
            }
            DebugLog.debug("++ mCardCount : [%s]", mCardCount);
            DebugLog.debug("++ cmdGETDATAforPaymentSysStatus : [%s]", BufferUtils.toHexString(baCard));

            // 해당 카드의 갯수만큼 배열을 생성한다.
            cardAids = new String[mCardCount];
            mNextAidSlot = 0;

            // paymentsystem 상태 배열에 담는다.
            for (int i = 0; i < nMaxPaymentSysStatus; i++) {
                mPaymentSysStatus[i][0] = baCard[i*2];
                mPaymentSysStatus[i][1] = baCard[i*2+1];
            }

            result = true;
        } else {
            // On failure cardAids and mPaymentSysStatus are left as they were.
            result = false;
        }

        return result;
    }

    // 신용카드 통신 관련 함수 - paymentSys 인덱스 별 읽기 @group credit
    private boolean readPaymentSysByIndex(byte[] byPaymentSysStatus) {
        // Returns true when the entry is queried and either an AID is stored or the reply is
        // neither the FCI template nor the 0x6C retry; returns false for skipped entries, missing
        // replies, bad status words or out-of-range lengths.
        DebugLog.debug(">> cmdGETDATAforPaymentSysByIndex()");
        DebugLog.debug("++ status : [%s]", BufferUtils.toHexString(byPaymentSysStatus));

        boolean result = false;

        // Both buffers become 00 CA 01 <index> <Le>; baiCardAid is sent first with Le 0, and
        // baCardAid is held for the resend with the length the card reports.
        byte[] baiCardAid = new byte[5];
        byte[] baCardAid = new byte[5];

        // Only EXIST and MASTER entries are queried; any other status is skipped and returns false.
        // Entry byte 0 is the 1-based index sent as P2, and each queried entry takes the next slot.
        if (byPaymentSysStatus[1] == BYTE_PAYMENT_SYS_EXIST || byPaymentSysStatus[1] == BYTE_PAYMENT_SYS_MASTER) {
            // The slot is taken before any read, so a failed read leaves that slot null instead of
            // moving later AIDs down, and cardAids keeps one position per EXIST or MASTER entry.
            int aidIndex = mNextAidSlot++;
            result = true;

            baiCardAid[1] = (byte)0xCA;
            baiCardAid[2] = (byte)0x01;
            baCardAid[1] = (byte)0xCA;
            baCardAid[2] = (byte)0x01;
            baiCardAid[3] = byPaymentSysStatus[0];
            baCardAid[3] = byPaymentSysStatus[0];

            byte[] baInfo = m_oSmartcard.transmit(baiCardAid);

            if (baInfo == null || baInfo.length < 2) {
                result = false;
            } else if (baInfo[0] != BYTE_TAG_FCI_TEMPLATE) {
                // 0x6C: the card reports the expected length, so the command is sent again with it
                if (baInfo[0] == (byte)108) {
                    baCardAid[4] = baInfo[1];
                    // For a reply 6C 1E the resend carries Le 0x1E, so 30 data bytes are expected,
                    // followed by the status word at bytes 30 and 31. A reported length of 0x80 or
                    // more is negative as an int and fails isInRange.
                    int lenRes = baCardAid[4];
                    DebugLog.debug("++ lenRes : [%s]", lenRes);

                    baInfo = m_oSmartcard.transmit(baCardAid);

                    if (baInfo == null || !isInRange(baInfo, lenRes, 2)) {
                        result = false;
                    } else if (baInfo[lenRes+0] == AbstractSmartcard.RESULT_SUCCESS[0]
                            && baInfo[lenRes+1] == AbstractSmartcard.RESULT_SUCCESS[1]) {
                        // Within the data, the AID length sits at byte 8 and the AID starts at
                        // byte 9, the same layout as an FCI template reply.
                        if (baInfo.length <= 8 || !isInRange(baInfo, 9, baInfo[8])
                                || !isValidAidIndex(aidIndex)) {
                            return false;
                        }
                        byte lenAID = baInfo[8];
                        DebugLog.debug("++ lenAID : [%s]", (int) lenAID);
                        DebugLog.debug("++ aidIndex : [%s]", aidIndex);
                        cardAids[aidIndex] = "";
                        cardAids[aidIndex] = HexFormatter.toHexString(baInfo, 9, lenAID);
                        DebugLog.debug("++ mCardAids[" + aidIndex + "] SUCCESS!!");

                        // Only a MASTER entry sets mMainCardAid; with several MASTER entries the
                        // last one read wins.
                        if (byPaymentSysStatus[1] == BYTE_PAYMENT_SYS_MASTER) {
                            mMainCardAid =  cardAids[aidIndex];
                            DebugLog.debug("++ mCardAids[" + aidIndex + "] is MAINCARD!!");
                        }
                    } else {
                        DebugLog.debug("++ cmdGETDATAforPaymentSysByIndex-2\n"
                                + HexFormatter.toHexString(baInfo, 0, baInfo.length));
                        result = false;
                    }
                } else {
                    DebugLog.debug("++ cmdGETDATAforPaymentSysByIndex-1\n"+HexFormatter.toHexString(baInfo, 0, baInfo.length));
                    // Any other first byte is logged and leaves result true without storing an
                    // AID, so that slot stays null.
                    result = true;
                }
            } else if (baInfo[0] == BYTE_TAG_FCI_TEMPLATE) {
                // An FCI template reply holds the AID directly, so no resend is needed; the length
                // at byte 8 is checked against both the reply and the cardAids slot before
                // copying.
                if (baInfo.length <= 8 || !isInRange(baInfo, 9, baInfo[8])
                        || !isValidAidIndex(aidIndex)) {
                    return false;
                }
                byte lenAID = baInfo[8];
                DebugLog.debug("++ lenAID : [%s]", (int) lenAID);
                DebugLog.debug("++ aidIndex : [%s]", aidIndex);
                cardAids[aidIndex] = "";
                cardAids[aidIndex] = HexFormatter.toHexString(baInfo, 9, lenAID);
                DebugLog.debug("++ mCardAids["+aidIndex+"] SUCCESS!!");

                if (byPaymentSysStatus[1] == BYTE_PAYMENT_SYS_MASTER) {
                    mMainCardAid =  cardAids[aidIndex];
                    DebugLog.debug("++ mCardAids["+aidIndex+"] is MAINCARD!!");
                }
            }
        }

        return result;
    }

    // 신용카드 통신 관련 함수 - mainCard 설정하기 @group credit
    private int setMainCardAid(byte[] aid) {
        // Builds PUT DATA 00 DA 00 00 with Lc set to the AID length and the AID as data; an 8-byte
        // AID, for example, gives a 13-byte command.
        DebugLog.debug(">> cmdPUTDATAforSetMainCard()");
        DebugLog.debug("++ aid : [%s]", BufferUtils.toHexString(aid));

        int result = 0;

        byte[] baAID = new byte[5+aid.length];

        baAID[0] = 0x00;
        baAID[1] = (byte)0xDA;
        baAID[2] = 0x00;
        baAID[3] = 0x00;
        baAID[4] = (byte)aid.length;

        for (int i=0 ; i < aid.length; i++) {
            baAID[5+i] = aid[i];
        }

        baAID = m_oSmartcard.transmit(baAID);

        // The reply is treated as a bare status word: 0 only when bytes 0 and 1 equal
        // RESULT_SUCCESS, and -8 for a missing or short reply and for every listed or unlisted
        // error status.
        if (baAID == null || baAID.length < 2) {
            result = -8;
        } else {
            DebugLog.debug("++ cmdPUTDATAforSetMainCard : [%s]", BufferUtils.toHexString(baAID));

            if (baAID[0] == AbstractSmartcard.RESULT_SUCCESS[0]
                    && baAID[1] == AbstractSmartcard.RESULT_SUCCESS[1] ) {
                result = 0 ;
            } else if (baAID[0] == AbstractSmartcard.ERROR_LENGTH[0]
                    && baAID[1] == AbstractSmartcard.ERROR_LENGTH[1] ) {
                result = -8 ;
            } else if (baAID[0] == AbstractSmartcard.ERROR_P1P2[0]
                    && baAID[1] == AbstractSmartcard.ERROR_P1P2[1] ) {
                result = -8 ;
            } else if (baAID[0] == AbstractSmartcard.ERROR_NOT_FOUND_AID[0]
                    && baAID[1] == AbstractSmartcard.ERROR_NOT_FOUND_AID[1] ) {
                result = -8 ;
            } else {
                result = -8 ;
            }
        }

        return result;
    }

    public static MoblieCredit getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        DebugLog.debug(">> getInstance()");
        DebugLog.debug("++ context : [%s]", context);

        if (instance == null) {
            instance = new MoblieCredit(context, COMPONENT_ID);
        }
        return instance;
    }

    @Override
    public final void finalize() {
        DebugLog.debug(">> finalize()");
    }

    // 신용카드 통신 관련 함수 - 신용카드 리스트 가져오기 @group credit
    public String[] getCreditCards() {
        // Clearing cardAids first means a failure returns null rather than the previous list; any
        // exception is logged and also yields null.
        DebugLog.debug(">> getCreditCards()");
        cardAids = null;
        mMainCardAid = null;
        try {
            if (m_strNopKey == null || m_strNopKey.length() <= 0) {
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }
            checkComponentReady();
            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }
            if (m_oSmartcard.connect() < 0) {
                throw new Exception("[ smartCard.connect() failed ]");
            }
            byte[] baCard = m_oSmartcard.cmdSELECT(DirectoryAID);
            // If the directory SELECT returns null, no table is read and cardAids stays null.
            if (baCard != null) {
                readPaymentSysStatus();
                // paymentSys 상태 별 카드정보 읽기
                for (int i = 0; i < nMaxPaymentSysStatus; i++) {
                    // All ten entries are visited and the return value is not used, so the
                    // returned array can hold null slots where a read failed.
                    readPaymentSysByIndex(mPaymentSysStatus[i]);
                }
            }
        } catch (Exception ex) {
            DebugLog.error(ex);
            cardAids = null;
        } finally {
            // The null guard covers a smartcard that was never obtained from the repository;
            // disconnect also runs when connect was never reached.
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }
        return cardAids;
    }

    // 신용카드 통신 관련 함수 - mainCard 정보 가져오기 @group credit
    public String getMainCard() {
        // The result of selectAndGetMainAid is not checked; the method returns mMainCardAid, which
        // is null when the SELECT reply lacks a valid AID or any check throws.
        DebugLog.debug(">> getMainCard()");
        mMainCardAid = null;
        try {
            if (m_strNopKey == null || m_strNopKey.length() <= 0) {
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }
            checkComponentReady();
            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }
            if (m_oSmartcard.connect() < 0) {
                throw new Exception("[ smartCard.connect() failed ]");
            }

            selectAndGetMainAid(DirectoryAID);

        } catch (Exception ex) {
            DebugLog.error(ex);
            mMainCardAid = null;
        } finally {
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }
        return mMainCardAid;
    }

    @Override
    public void onDispatchFromWorker(final APITypeCode type, final String status,
            final String message) {
        // The listener is called on the handler's thread, not the worker's; if no connection
        // listener is set when the callback arrives, the dispatch is dropped.
        DebugLog.debug(">> onDispatchFromWorker()");
        DebugLog.debug("++ api : [%s]", type);
        DebugLog.debug("++ status : [%s]", status);
        DebugLog.debug("++ message : [%s]", message);
        if (m_onSEManagerConnection != null) {
            m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    SEMDispatchData dispatchData = SEMDispatchData.getInstance();
                    dispatchData.setType(type);
                    dispatchData.setStatus(status);
                    dispatchData.setMessage(message);
                    m_onSEManagerConnection.onDispatchAPI(dispatchData);
                }
            });
        }
    }

    @Override
    public void onTerminateFromWorker(final APITypeCode type, final APIResultCode result, final Object resultData) {
        // Like onDispatchFromWorker, this reposts to the handler and drops the result when no
        // connection listener is set; SEMResultData is filled inside the posted task.
        DebugLog.debug(">> onTerminateFromWorker()");
        DebugLog.debug("++ api : [%s]", type);
        DebugLog.debug("++ result : [%s]", result);
        DebugLog.debug("++ resultData : [%s]", resultData);
        if (m_onSEManagerConnection != null) {
            m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    SEMResultData resultTeminate = SEMResultData.getInstance();
                    resultTeminate.setType(type);
                    resultTeminate.setResultCode(result);
                    resultTeminate.setData(resultData);
                    m_onSEManagerConnection.onResultAPI(resultTeminate);
                }
            });
        }
    }

    // 신용카드 통신 관련 함수 - mainCard 설정하기 @group credit
    public boolean setMainCard(String aid) {
        // The hex string is turned into bytes by HexFormatter.toBytes and written after selecting
        // the directory AID, whose reply is not checked; returns true only when setMainCardAid
        // returns 0.
        DebugLog.debug(">> setMainCard()");
        DebugLog.debug("++ aid : [%s]", aid);

        boolean result = true;

        try {
            // A null or empty aid fails before any card access and, like every other failure, is
            // logged and turned into false.
            if (aid == null || aid.length() <= 0) {
                throw new IllegalArgumentException("***** aid is invalid !!");
            }
            if (m_strNopKey == null || m_strNopKey.length() <= 0) {
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }
            checkComponentReady();
            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }
            if (m_oSmartcard.connect() < 0) {
                throw new Exception("[ smartCard.connect() failed ]");
            }

            m_oSmartcard.cmdSELECT(DirectoryAID);

            if (setMainCardAid(HexFormatter.toBytes(aid)) != 0) {
                throw new Exception("[ CreditcardManager::setMainCard : FALSE!!!! ]");
            }
        } catch (Exception ex) {
            DebugLog.error(ex);
            result = false;
        } finally {
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return result;
    }
}
