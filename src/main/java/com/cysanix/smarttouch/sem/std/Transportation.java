/*
 * Manages transit applets on a secure element through one lazily created shared instance.
 * Synchronous methods read balances, list and choose post-pay card AIDs, and probe which prepaid
 * applet is present, while the request methods queue workers. Every public card or request method
 * checks its keys and then calls checkComponentState, directly or through checkAidPermission or
 * verifyPackageName; that call refreshes the shared m_oSmartcard and must run before any card
 * access. Synchronous card work follows connect, SELECT of a fixed AID, an optional command, then
 * disconnect in a finally block, and it does not start while WorkerPoolExecutor reports it is
 * working. Failures in the synchronous methods are logged and returned as -1, false or null rather
 * than thrown.
 */
package com.cysanix.smarttouch.sem.std;

import sdk.core.util.common.BufferUtils;
import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAidPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAppKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarPackageNameException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.ConfigDFParamData;
import com.cysanix.smarttouch.sem.tools.dao.SEMAppInfo;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.dao.TagInfo;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestDeletePostPay;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestEnableAppletForTrans;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestEnableTransportation;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestIsTransIssued;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestIssueTransportation;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestLockAppletForTmoney;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestLockTransporatation;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestSetConfigDF;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestTransportationList;

import java.util.ArrayList;

/**
 * Secure-element component for the transit functions. Balance, list, selection and main-card
 * queries talk to the smartcard synchronously on the caller's thread. The request* methods
 * validate their input, then hand the work to WorkerPoolExecutor. Their outcomes reach
 * m_onSEManagerConnection through onTerminateFromWorker, or through an immediate onResultAPI posted
 * on m_oHandler when validation fails.
 */
public class Transportation extends AbstractSEM implements OnWorkerListener {

    /**
     * Passed to the AbstractSEM constructor by getInstance and used as the first argument of the
     * two-argument cmdSELECT overload in the balance readers. It is handed to every worker, and to
     * the getAppInfo lookup of every request method except requestTransportationList.
     */
    public static final String COMPONENT_ID = "STD_TRP";

    /**
     * Type selector accepted by getBalance and requestTransportationEnable; it routes both methods
     * to TMONEY_AID.
     */
    public static final int TYPE_OF_TMONEY = 1;

    /**
     * Second type selector for the same two methods; it routes them to CASHBEE_AID. Any value
     * other than 1 or 2 makes getBalance return -1 and makes requestTransportationEnable report
     * ERROR_INVALID_PARAM.
     */
    public static final int TYPE_OF_CACHBEE = 2;

    /**
     * Holds the single instance built on the first getInstance call; nothing in this class resets
     * it.
     */
    private static Transportation cachedInstance = null;

    // 티머니 AID
    private static final byte[] TMONEY_AID = { (byte) 0xD4, (byte) 0x10, 0x00, 0x00, (byte) 0x03, 0x00, (byte) 0x01 };

    // 캐시비 AID
    private static final byte[] CASHBEE_AID = { (byte) 0xD4, (byte) 0x10, 0x00, 0x00, (byte) 0x14, 0x00, (byte) 0x01 };

    // 후불교통 AID
    private static final byte[] POST_PAY_AID = { (byte) 0xA0, 0x00, 0x00, (byte) 0x04, (byte) 0x52, 0x00, (byte) 0x01 };

    /**
     * Carries the result out of selectAndReadAdf, whose own boolean return getMainPostPayTrans
     * ignores. getMainPostPayTrans clears it, selectAndReadAdf fills it from a 4F tag, and
     * getMainPostPayTrans then returns it.
     */
    private String adfAid;

    /**
     * The only application package verifyPackageName accepts, so it is the only caller for which
     * requestLockTmoney can queue its worker. The comparison uses String.equals, so the package
     * name must match exactly, including case.
     */
    private final String packageName = "com.ebcard.skcashbee";

    /**
     * 컴포넌트 상태 확인 후 호출한 어플리케이션의 패키지명을 검사한다.
     */
    private void verifyPackageName() throws PackageManager.NameNotFoundException, STIllegarCompPermissionException,
            STIllegarPackageNameException, STIllegarSmartCardException, STIllegarStateException {

        // Runs before the PackageManager lookup, so a component state, smartcard or permission
        // failure is reported ahead of a package mismatch.
        this.checkComponentState();

        // Reads the package name back from the PackageManager for the context's own package.
        // NameNotFoundException is not caught here; it propagates, and requestLockTmoney reports
        // it as ERROR_UNKNOWN.
        String pkgName = m_oContext.getPackageManager().getPackageInfo(m_oContext.getPackageName(), 0).packageName;

        if (packageName.equals(pkgName) == false) {

            // 사용 권한 없음
            throw new STIllegarPackageNameException("***** invalid application use");
        }
    }

    /**
     * 컴포넌트 상태 및 applet 접근 권한을 검사한다.
     * 
     * @param aid
     * @throws STIllegarAidPermissionException
     * @throws STIllegarCompPermissionException
     * @throws STIllegarSmartCardException
     * @throws STIllegarStateException
     */
    private void checkAidPermission(String aid) throws STIllegarAidPermissionException, STIllegarCompPermissionException,
            STIllegarSmartCardException, STIllegarStateException {

        // checkComponentState must run before checkPermissionApplets. It throws when
        // m_oGlobalRepository is null, so the repository call below is never reached with a null
        // repository. It also refreshes m_oSmartcard, which callers then hand to their workers or
        // use for card I/O.
        DebugLog.debug(">> beforeExecute()");

        // 1. component 에 대한 상태 목록 체크
        this.checkComponentState();

        // 2. 해당 applet 에 대한 접근 권한 검사
        m_oGlobalRepository.checkPermissionApplets(aid);
    }

    /**
     * aid 를 SELECT 하고 응답의 TLV 를 해석하여 교통호환 ADF AID 를 저장한다.
     */
    private boolean selectAndReadAdf(byte[] aid) {

        // Precondition: the caller has already connected m_oSmartcard. This method only selects
        // and parses, and it disconnects in its finally block, so the card is closed when it
        // returns whatever the outcome.
        DebugLog.debug(">> cmdSELECTandGetMain()");
        DebugLog.debug("++ aid : [%s]", BufferUtils.toHexString(aid));

        // Becomes true only when a 4F tag is parsed; a failed SELECT or an exception before that
        // leaves it false.
        boolean retValue = false;

        try {
            // SamrtCard Select!!

            byte[] response = m_oSmartcard.cmdSELECT(aid);

            // A failed SELECT skips parsing completely, leaving adfAid untouched and retValue
            // false.
            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ select failed ]");
            }

            // Walks the response from offset 0, asking getTagInfo to read one entry at the current
            // offset. The loop ends only when startIdx reaches or passes the response length.
            // Every recognised tag except 4F is only logged.
            for (int startIdx = 0, length = response.length; (length > startIdx);) {
                String aidStr;

                TagInfo tagInfo = getTagInfo(response, startIdx);

                String tag = tagInfo.getTagStr();

                if (tag != null) {
                    if (tag.equals("84")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] DF Name : " + aidStr);
                    }
                    else if (tag.equals("50")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] PayType : " + aidStr);
                    }
                    else if (tag.equals("47")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 지원항목 : " + aidStr);
                    }
                    else if (tag.equals("43")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] ID Center : " + aidStr);
                    }
                    else if (tag.equals("11")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 잔액조회 명령 : " + aidStr);
                    }
                    else if (tag.equals("4F")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 교통호환 ADF AID : " + aidStr);
                        // Each 4F tag overwrites adfAid, so when the response carries several, the
                        // last one read is kept.
                        this.adfAid = aidStr;
                        retValue = true;
                    }
                    else if (tag.equals("9F10")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 부가정보파일 : " + aidStr);
                    }
                    else if (tag.equals("45")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 카드 소지자 정보 : " + aidStr);
                    }
                    else if (tag.equals("5F24")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 유효기간 : " + aidStr);
                    }
                    else if (tag.equals("12")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 카드일련번호 : " + aidStr);
                    }
                    else if (tag.equals("13")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 카드관리번호 : " + aidStr);
                    }
                    else if (tag.equals("bF0C")) {
                        aidStr = HexFormatter.toHexString(tagInfo.getBody());
                        DebugLog.debug("[" + tag + "] 카드사업자 임의정보 : " + aidStr);
                    }

                    // Steps to the next entry. When getHasTag() is true, only getTagGbn() + 1
                    // bytes are skipped; otherwise the body length is added too. For example, at
                    // startIdx 0 with getTagGbn() 1 and getLen() 7, the next startIdx is 1 + 7 + 1
                    // + 0 = 9, or 2 when getHasTag() is true.
                    if (tagInfo.getHasTag()) {
                        startIdx = tagInfo.getTagGbn() + 1 + startIdx;
                    }
                    else {
                        startIdx = tagInfo.getTagGbn() + tagInfo.getLen() + 1 + startIdx;
                    }

                    // getSkipLen() adds one more byte to the step, so the example above would land
                    // on 10 instead of 9.
                    if (tagInfo.getSkipLen()) {
                        startIdx++;
                    }
                }
            }
        }
        catch (Exception e) {

            // Any failure is only logged. The method then returns whatever retValue holds, which
            // stays true if a 4F tag was read before the exception.
            DebugLog.error(e);
        }
        finally {

            // Disconnects even though this method did not connect; getMainPostPayTrans disconnects
            // again in its own finally block afterwards.
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return retValue;
    }

    /**
     * The order matters. The repository null check comes first because the next step dereferences
     * the repository. m_oSmartcard is reassigned from the repository on every call, even when the
     * state check below then fails.
     */
    private void checkComponentState() throws STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {
        DebugLog.debug(">> beforeExecute()");

        if (null == m_oGlobalRepository) {

            // 올바르지 않은 컴포넌트 호출 예외
            throw new STIllegarStateException("***** component state is not connected !!");
        }

        m_oSmartcard = m_oGlobalRepository.getISmartcard();

        // getState() must be exactly 50. Any other value is reported with the same exception type
        // and message as a missing repository, so callers cannot tell these two cases apart.
        if (this.getState() != 50) {

            throw new STIllegarStateException("***** component state is not connected !!");
        }

        // A null smartcard is rejected only after the state passes, so code that gets past this
        // method can use m_oSmartcard without its own null check. The component permission check
        // then runs last.
        if (null == m_oSmartcard) {

            // 스마트카드 오류
            throw new STIllegarSmartCardException("***** smartcard is not available !!");
        }

        // 권한 확인
        m_oGlobalRepository.checkPermissionComponents(getCompID());
    }

    /**
     * Returns the value BufferUtils.toLong reads from the command answer. It returns -1 when the
     * smartcard is missing, the connection or SELECT fails, the answer is not a success, or
     * anything throws. getBalance calls it only after checkComponentState and the busy-pool check.
     */
    private long readTmoneyBalance() {

        DebugLog.debug(">> getTmoneyBalance()");

        long nBalance = -1;

        try {

            if (null == m_oSmartcard) {

                throw new Exception("[ invalid SmartCard ]");
            }

            // SmartCard Connection!!
            if (m_oSmartcard.connect() <= 0) {

                // Here a connect() result of 0 counts as failure, while getMainPostPayTrans,
                // getPostPayTransList and setPostPayTransportation reject only negative results.
                throw new Exception("[ Smartcard connection failed ]");
            }

            // SamrtCard Select!!
            byte[] response = m_oSmartcard.cmdSELECT(COMPONENT_ID, TMONEY_AID);

            // This SELECT uses the overload that also takes COMPONENT_ID; the availability probes
            // use the single-argument one.
            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ select failed ]");
            }

            // Builds a five-byte command with CLA 0x90 and INS 0x4C. P1 and P2 stay zero from
            // array initialisation, and the last byte asks for four response bytes.
            byte[] packet = new byte[5];
            packet[0] = (byte) 0x90;
            packet[1] = (byte) 0x4c;
            packet[4] = (byte) 0x4;

            response = m_oSmartcard.transmit(packet);

            // On a non-success answer the balance stays -1 and no exception is raised. toLong
            // receives the response array exactly as transmit returned it.
            if (m_oSmartcard.isResponseSuccess(response)) {

                nBalance = BufferUtils.toLong(response);

                DebugLog.debug("++ balance : [%s]", nBalance);
            }
        }
        catch (Exception e) {

            DebugLog.error(e);
        }
        finally {

            // Runs on every path where m_oSmartcard is set, including the early throws, so the
            // connection is closed before getBalance returns.
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return nBalance;
    }

    /**
     * Follows the same sequence and failure rules as readTmoneyBalance, but selects CASHBEE_AID
     * and also logs the raw answer in hex.
     */
    private long readCashbeeBalance() {

        DebugLog.debug(">> getCashbeeBalance()");

        long nBalance = -1;

        try {
            if (null == m_oSmartcard) {

                throw new Exception("[ invalid SmartCard ]");
            }

            // SmartCard Connection!!
            if (m_oSmartcard.connect() <= 0) {

                throw new Exception("[ Smartcard connection failed ]");
            }

            // SamrtCard Select!!
            byte[] response = m_oSmartcard.cmdSELECT(COMPONENT_ID, CASHBEE_AID);

            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ select failed ]");
            }

            byte[] packet = new byte[5];
            packet[0] = (byte) 0x90;
            packet[1] = (byte) 0x4c;
            packet[4] = (byte) 0x4;

            response = m_oSmartcard.transmit(packet);

            if (m_oSmartcard.isResponseSuccess(response)) {

                nBalance = BufferUtils.toLong(response);

                DebugLog.debug("++ balance : [%s]", nBalance);
                DebugLog.debug("++ response : [%s]", HexFormatter.toHexString(response, 0, response.length));
            }
        }
        catch (Exception e) {

            DebugLog.error(e);
        }
        finally {

            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return nBalance;
    }

    /**
     * Reports whether TMONEY_AID can be selected. It returns true only if connect() returns more
     * than 0 and the SELECT answer is a success, and false on any other outcome or exception. The
     * return inside try still runs the finally block, so the card is disconnected before
     * getTranitpassYn makes its second probe.
     */
    private boolean isTmoneyAvailable() {

        DebugLog.debug(">> isAvailableTMoney()");

        try {
            if (null == m_oSmartcard) {

                throw new Exception("[ invalid SmartCard ]");
            }

            // SmartCard Connection!!
            if (m_oSmartcard.connect() <= 0) {

                throw new Exception("[ Smartcard connection failed ]");
            }

            // SamrtCard Select!!
            byte[] response = m_oSmartcard.cmdSELECT(TMONEY_AID);

            // This probe uses the single-argument cmdSELECT, without COMPONENT_ID.
            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ select failed ]");
            }

            return true;
        }
        catch (Exception e) {

            DebugLog.error(e);
        }
        finally {
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return false;
    }

    /**
     * Mirrors isTmoneyAvailable for CASHBEE_AID, with the same true and false rules and its own
     * connect and disconnect.
     */
    private boolean isCashbeeAvailable() {
        
        DebugLog.debug(">> isAvailableCashbee()");

        try {
            if (null == m_oSmartcard) {

                throw new Exception("[ invalid SmartCard ]");
            }

            // SmartCard Connection!!
            if (m_oSmartcard.connect() <= 0) {

                throw new Exception("[ Smartcard connection failed ]");
            }

            // SamrtCard Select!!
            byte[] response = m_oSmartcard.cmdSELECT(CASHBEE_AID);

            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ select failed ]");
            }

            return true;
        }
        catch (Exception e) {

            DebugLog.error(e);
        }
        finally {
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return false;
    }

    /**
     * Creates the shared component lazily. Only the context of the first call builds the instance;
     * the contexts of later calls are only logged.
     */
    public static Transportation getInstance(Context context) {

        DebugLog.debug(">> getInstance()");

        DebugLog.debug("++ context : [%s]", context);

        if (cachedInstance == null) {

            cachedInstance = new Transportation(context, COMPONENT_ID);
        }

        return cachedInstance;
    }

    /**
     * Private, so instances come only from getInstance; AbstractSEM receives the context and
     * COMPONENT_ID.
     */
    private Transportation(Context context, String compId) {
        super(context, compId);

        DebugLog.debug(">> Transportation()");
        DebugLog.debug("++ context : [%s]", context);
        DebugLog.debug("++ compId : [%s]", compId);
    }

    /**
     * Only logs; because it is final, no subclass can override it.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void finalize() {

        DebugLog.debug(">> finalize()");
    }

    /**
     * 티머니 카드 또는 캐시비 카드 잔액조회
     * 
     * @Method getBalance
     * @param type - 카드구분
     *                - { {@link #TYPE_OF_TMONEY}, {@link #TYPE_OF_CACHBEE} }
     * @return long (만약 -1 이 Return 되었다면 잔액 조회 실패 )
     */
    public long getBalance(int type) {

        DebugLog.debug(">> getBalance()");

        DebugLog.debug("++ type : [%s]", type);

        long nBalance = -1;

        try {
            // The nop key must be non-null and non-empty. This read needs no app key.
            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // Refreshes and validates m_oSmartcard before the private readers use it.
            this.checkComponentState();

            // The thrown message ties this check to smartcard use. A busy pool ends the call with
            // -1 without touching the card.
            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            switch (type) {
            case TYPE_OF_TMONEY:

                // 티머니 잔액조회
                nBalance = readTmoneyBalance();
                break;
            case TYPE_OF_CACHBEE:

                // 캐시비 잔액조회
                nBalance = readCashbeeBalance();
                break;
            // Any other type value is caught below, so the caller sees the same -1 as for a card
            // failure; for example, getBalance(3) returns -1.
            default:
                throw new Exception("[ invalid parameter(type) ]");
            }
        }
        catch (Exception e) {

            // Every exception is swallowed here, so the caller can tell success from failure only
            // by the -1.
            DebugLog.error(e);
        }

        return nBalance;
    }

    /**
     * 주 후불교통 카드의 교통호환 ADF AID 조회
     * 
     * @return String (실패 시 null)
     */
    public String getMainPostPayTrans() {

        DebugLog.debug(">> getMainPostPayTrans()");

        // Cleared first so that a value left by an earlier call is never returned when this call
        // fails before a 4F tag is read.
        this.adfAid = null;

        try {
            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            this.checkComponentState();

            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            // SmartCard Connection!!
            if (m_oSmartcard.connect() < 0) {

                // Only a negative connect() result fails here. m_oSmartcard is already known to be
                // non-null because checkComponentState passed.
                throw new Exception("[ smartCard.connect() failed ]");
            }

            // The boolean result is not used; success shows only through adfAid, which
            // selectAndReadAdf sets on a 4F tag. selectAndReadAdf disconnects before returning,
            // and the finally block below disconnects again.
            selectAndReadAdf(POST_PAY_AID);
        }
        catch (Exception e) {

            DebugLog.error(e);

            this.adfAid = null;
        }
        finally {

            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        // Returns null when no 4F tag was found, the SELECT failed or a check threw; otherwise it
        // returns the hex text of the last 4F body.
        return this.adfAid;
    }

    /**
     * 스마트카드에 있는 후불교통 카드 AID 목록 조회
     * 
     * @return String[] (목록이 없거나 실패 시 null)
     */
    public String[] getPostPayTransList() {

        DebugLog.debug(">> getPostPayTransList()");

        // Stays null unless at least one 4F tag is collected, so an empty list and a failure look
        // the same to the caller.
        String[] aidList = null;

        ArrayList<String> list = new ArrayList<>();

        try {
            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            this.checkComponentState();

            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            // SmartCard Connection!!
            if (m_oSmartcard.connect() < 0) {

                throw new Exception("[ smartCard.connect() failed ]");
            }

            // SamrtCard Select!!
            byte[] response = m_oSmartcard.cmdSELECT(POST_PAY_AID);

            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ select failed ]");
            }

            // The first attempt sends only the four header bytes (CLA 0x80, INS 0x42, P1 0, P2 1),
            // with no Le. packetWithLe has the same header plus room for an Le byte, which is
            // filled only if the card asks for a length.
            byte[] packet = new byte[4];
            packet[0] = (byte) 0x80;
            packet[1] = (byte) 0x42;
            packet[3] = (byte) 0x1;

            byte[] packetWithLe = new byte[5];
            packetWithLe[0] = (byte) 0x80;
            packetWithLe[1] = (byte) 0x42;
            packetWithLe[3] = (byte) 0x1;

            response = m_oSmartcard.transmit(packet);

            // A null response skips parsing and falls through to the final return, which yields
            // null.
            if (response != null) {

                // 6C xx 응답이면 전달받은 길이를 Le 로 설정하여 재전송
                if (response[0] == 0x6C) {

                    // The second byte of the 6C answer becomes Le. For example, a card answering
                    // 6C 1E gets the retry 80 42 00 01 1E.
                    packetWithLe[4] = response[1];

                    DebugLog.debug("++ lenRes : [%s]", (int) packetWithLe[4]);

                    response = m_oSmartcard.transmit(packetWithLe);
                }

                // The status is checked after the optional retry, so a card that answers 6C and
                // then succeeds is accepted. Any other non-success goes to the catch and returns
                // null.
                if (m_oSmartcard.isResponseSuccess(response) == false) {

                    throw new Exception("[ read failed ]");
                }

                // 상태코드(마지막 2 바이트)를 제외한 TLV 중 4F(AID) 태그만 수집
                int idx = 0;

                // Stops two bytes before the end, so the trailing status bytes are never parsed as
                // entries; each tag and each length is read as one byte. For 4F 07, then seven AID
                // bytes, then 90 00 (eleven bytes in all), the loop reads one AID from offsets 2
                // to 8, moves idx to 9, and stops because 9 is not below 9.
                while (idx < response.length - 2) {

                    byte tag = response[idx++];

                    if (tag == 0x4F) {

                        byte aidLen = response[idx++];

                        String aid = HexFormatter.toHexString(response, idx, aidLen);

                        DebugLog.debug("++ aid : [%s]", aid);

                        list.add(aid);

                        idx += aidLen;
                        continue;
                    }

                    // Entries other than 4F are skipped by their length byte. For a tag with
                    // length 2 at offset 0, idx goes from 1 to 1 + 1 + 2 = 4.
                    idx = idx + 1 + response[idx];
                }

                if (list.size() > 0) {

                    aidList = list.toArray(new String[list.size()]);
                }

                // Returning inside try still runs the finally block, so the card is disconnected
                // on this path too.
                return aidList;
            }
        }
        catch (Exception e) {

            DebugLog.error(e);

            // Every exception, including a failed SELECT or read status, yields null.
            return null;
        }
        finally {

            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return aidList;
    }

    /**
     * 후불교통 카드 삭제 요청
     * 
     * @param aid
     * @return void
     */
    public void requestDeletePostPay(String aid) {
        DebugLog.debug(">> requestBlockingApplet()");
        DebugLog.debug("++ aid : [%s]", aid);

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {
            // aid must be non-null and non-empty before any key or state check; otherwise the call
            // reports ERROR_INVALID_PARAM.
            if (aid == null || aid.length() <= 0) {

                throw new IllegalArgumentException("***** aid is invalid !!");
            }

            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // Checks both the component state and the applet permission for this aid. This also
            // refreshes m_oSmartcard just before the worker receives it.
            this.checkAidPermission(aid);

            // If getAppInfo returns null, the NullPointerException from getPkgName lands in the
            // generic catch and is reported as ERROR_UNKNOWN.
            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            // Reaching this call leaves result at SUCCESS, which means only that the pool accepted
            // the worker. Nothing is then posted from the finally block.
            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestDeletePostPay(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, this
                            .generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, "", this));
        }
        catch (IllegalArgumentException e) {

            DebugLog.error(e);

            result = APIResultCode.ERROR_INVALID_PARAM;
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarAidPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            // A failure is reported through the same onResultAPI callback a worker would use, so
            // callers handle both outcomes in one place.
            if (APIResultCode.SUCCESS.equals(result) == false) {

                // The failure result carries no data. When no connection listener is set, the post
                // is skipped and the failure is only logged.
                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_DELETE_POST_PAY, result, null);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask2(this, resultData));
                }
            }
        }
    }

    /**
     * @Method requestEnableTransportation 후불교통 카드 활성화 요청
     * @param aid
     * @return void
     */
    public void requestEnableTransportation(String aid) {
        DebugLog.debug(">> requestEnableTransportation()");
        DebugLog.debug("++ aid : [%s]", aid);

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {

            // aid itself is not checked here; after the two key checks it goes straight to
            // checkAidPermission.
            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            this.checkAidPermission(aid);

            // A busy pool throws a plain Exception, which the generic catch reports as
            // ERROR_UNKNOWN rather than a dedicated code.
            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestEnableTransportation(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, this
                            .generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, this));
        }
        catch (STIllegarAidPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        }
        catch (IllegalArgumentException e) {

            DebugLog.error(e);

            result = APIResultCode.ERROR_INVALID_PARAM;
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarPackageNameException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_INVALID_PACKAGE;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_ENABLE_TRANSPORTATION, result,
                        null);
                if (m_onSEManagerConnection != null) {
                    // Failures are posted with the STD_TRP_REQUEST_ENABLE_TRANSPORTATION code, so
                    // the listener can match them to this request.
                    m_oHandler.post(new TransportationDataTask3(this, resultData));
                }
            }
        }
    }

    /**
     * Asks a worker whether the transit card for aid has been issued. This worker gets no
     * smartcard reference. On an early failure, onResultAPI receives false as its data instead of
     * null.
     */
    public void requestIsTransIssued(String aid) {
        DebugLog.debug(">> requestIsTransIssued()");
        DebugLog.debug("++ aid : [%s]", aid);

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {
            if (aid == null || aid.length() <= 0) {

                throw new IllegalArgumentException("***** aid is invalid !!");
            }

            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // The worker takes no smartcard, yet checkAidPermission still requires a non-null
            // smartcard through checkComponentState. A missing card therefore fails this request
            // with ERROR_INVALID_SMARTCARD.
            this.checkAidPermission(aid);

            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestIsTransIssued(m_oContext, m_strAppKey, m_strNopKey, this.generateIccid(),
                            appInfo.getPkgName(), COMPONENT_ID, aid, this));
        }
        catch (IllegalArgumentException e) {

            DebugLog.error(e);

            result = APIResultCode.ERROR_INVALID_PARAM;
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarAidPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_IS_TRANS_ISSUED, result, false);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask5(this, resultData));
                }
            }
        }
    }

    /**
     * Queues a worker to issue the transit card for aid. Validation failures are posted to
     * onResultAPI with STD_TRP_REQUEST_ISSUE_TRANSPORTATION.
     */
    public void requestIssueTransportation(String aid) {
        DebugLog.debug(">> requestIssueMCard()");
        DebugLog.debug("++ aid : [%s]", aid);

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {
            // Validates in the same order as requestDeletePostPay: aid, app key, nop key, then
            // component state and applet permission.
            if (aid == null || aid.length() <= 0) {

                throw new IllegalArgumentException("***** aid is invalid !!");
            }

            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            this.checkAidPermission(aid);

            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            // The empty string after aid is the same extra argument that requestDeletePostPay and
            // requestSetConfigDF pass to their workers.
            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestIssueTransportation(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, this
                            .generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, "", this));
        }
        catch (IllegalArgumentException e) {

            DebugLog.error(e);

            result = APIResultCode.ERROR_INVALID_PARAM;
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarAidPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_ISSUE_TRANSPORTATION, result,
                        null);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask6(this, resultData));
                }
            }
        }
    }

    /**
     * 후불교통 카드 리스트 요청
     * 
     * @return void
     * @Method requestTransportationList
     */
    public void requestTransportationList() {
        DebugLog.debug(">> requestTransportationList()");

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {

            if (null == m_strAppKey || m_strAppKey.length() <= 0) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if (null == m_strNopKey || m_strNopKey.length() <= 0) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // No aid is involved, so only the component state and component permission are
            // checked, not an applet permission.
            this.checkComponentState();

            // Looks up the app info by getCompID(), where the other request methods use
            // COMPONENT_ID.
            appInfo = m_oGlobalRepository.getAppInfo(this.getCompID());

            // This worker receives no smartcard, yet a null smartcard still fails the request in
            // checkComponentState above.
            WorkerPoolExecutor.getInstance()
                    .execute(
                            new WorkerToRequestTransportationList(m_oContext, m_strAppKey, m_strNopKey, this.generateIccid(),
                                    appInfo.getPkgName(), COMPONENT_ID, this));
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_LIST, result,
                        null);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask7(this, resultData));
                }
            }
        }
    }

    /**
     * 후불교통 Config DF 설정 요청
     * 
     * @param configDFParamData
     * @return void
     */
    public void requestSetConfigDF(ConfigDFParamData configDFParamData) {
        DebugLog.debug(">> requestSetConfigDF()");

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {
            // A null parameter object is rejected as ERROR_INVALID_PARAM before the keys are
            // checked.
            if (null == configDFParamData) {

                throw new IllegalArgumentException("***** aid is invalid !!");
            }

            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // The applet permission is checked against the ADF AID read from the parameter object.
            // The worker then receives that aid together with the whole object.
            String aid = configDFParamData.getADFAID();

            DebugLog.debug("++ aid : [%s]", aid);

            this.checkAidPermission(aid);

            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestSetConfigDF(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, this.generateIccid(),
                            appInfo.getPkgName(), COMPONENT_ID, aid, "", configDFParamData, this));
        }
        catch (IllegalArgumentException e) {

            DebugLog.error(e);

            result = APIResultCode.ERROR_INVALID_PARAM;
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarAidPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_SET_CONFIGDF, result, null);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask8(this, resultData));
                }
            }
        }
    }

    /**
     * @param type - { {@link #TYPE_OF_TMONEY}, {@link #TYPE_OF_CACHBEE} }
     * @return void
     * @Method requestTransportationEnable 선택한 교통 애플릿의 활성화를 요청한다
     */
    public void requestTransportationEnable(int type) {

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {
            // The type is validated first, so when aid is chosen below only 1 or 2 remain, and the
            // ternary can treat every value other than TYPE_OF_TMONEY as CASHBEE.
            if (TYPE_OF_TMONEY != type && TYPE_OF_CACHBEE != type) {

                throw new IllegalArgumentException("***** invalid type");
            }

            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // Only the component is checked; the fixed applet AIDs are not passed through
            // checkAidPermission.
            this.checkComponentState();

            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            // The worker receives the hex text of the chosen fixed AID; for example,
            // TYPE_OF_CACHBEE (2) yields HexFormatter.toHexString(CASHBEE_AID).
            String aid = (type == TYPE_OF_TMONEY ? HexFormatter.toHexString(TMONEY_AID) : HexFormatter
                    .toHexString(CASHBEE_AID));

            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestEnableAppletForTrans(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, this
                            .generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, this));
        }
        catch (IllegalArgumentException e) {

            DebugLog.error(e);

            result = APIResultCode.ERROR_INVALID_PARAM;
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarPackageNameException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_INVALID_PACKAGE;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_ENABLE, result,
                        null);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask9(this, resultData));
                }
            }
        }
    }

    /**
     * @param aid
     * @return boolean
     * @Method setPostPayTransportation 주 교통 카드 세팅
     */
    public boolean setPostPayTransportation(String aid) {

        DebugLog.debug(">> setPostPayTransportation()");
        DebugLog.debug("++ aid : [%s]", aid);

        try {

            // Only the nop key is required; this call talks to the card directly and needs no app
            // key.
            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // Checks the component state and the applet permission for aid. m_oSmartcard is
            // non-null afterwards, so connect() below needs no null check.
            this.checkAidPermission(aid);

            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            // SmartCard Connection!!
            if (m_oSmartcard.connect() < 0) {

                // Only a negative connect() result fails here.
                throw new Exception("[ smartCard.connect() failed ]");
            }

            // SamrtCard Select!!
            byte[] response = m_oSmartcard.cmdSELECT(POST_PAY_AID);

            // The post-pay applet must be selected first, because the command below is sent to it.
            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ select failed ]");
            }

            // aid is hex text converted to bytes. The command is the header 80 48 00 00, then an
            // Lc byte holding the AID length, then the AID. For a 7-byte AID the packet is 12
            // bytes long, packet[4] is 7, and the AID fills indexes 5 to 11.
            byte[] aidBuf = HexFormatter.toBytes(aid);
            int nlength = aidBuf.length;

            byte[] packet = new byte[nlength + 5];
            packet[0] = (byte) 0x80;
            packet[1] = (byte) 0x48;
            packet[2] = (byte) 0x00;
            packet[3] = (byte) 0x00;
            // Only the low 8 bits of the length are kept, so Lc matches the AID length only when
            // the AID is at most 255 bytes long.
            packet[4] = (byte) (nlength & 0xffL);

            for (int i = 0; i < nlength; i++) {

                packet[i + 5] = aidBuf[i];
            }

            response = m_oSmartcard.transmit(packet);

            // Returns true only when both the SELECT and this command answer with success.
            if (m_oSmartcard.isResponseSuccess(response) == false) {

                throw new Exception("[ read failed ]");
            }

            return true;
        }
        catch (Exception e) {

            // Any failure is logged and turned into false; the finally block still disconnects.
            DebugLog.error(e);
        }
        finally {

            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return false;
    }

    /**
     * @param aid - 후불교통카드 AID
     * @return void
     * @Method requestLockTransportation 선택된 후불카드의 Lock 을 요청한다
     */
    public void requestLockTransportation(String aid) {
        DebugLog.debug(">> requestLockTransportation()");
        DebugLog.debug("++ aid : [%s]", aid);

        APIResultCode result = APIResultCode.SUCCESS;

        SEMAppInfo appInfo = null;

        try {

            // Follows the same flow as requestEnableTransportation: no aid check, then the keys,
            // applet permission, busy pool and the worker. Failures are posted with
            // STD_TRP_REQUEST_LOCK_TRANSPORTATION.
            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            this.checkAidPermission(aid);

            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);

            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestLockTransporatation(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, this
                            .generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, this));
        }
        catch (STIllegarAidPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarPackageNameException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_INVALID_PACKAGE;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_LOCK_TRANSPORTATION, result,
                        null);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask10(this, resultData));
                }
            }
        }
    }

    /**
     * @Method requestLockTmoney TMONEY 애플릿의 Lock 을 요청한다
     * @return void
     */
    public void requestLockTmoney() {
        DebugLog.debug(">> requestLockTmoney()");

        APIResultCode result = APIResultCode.SUCCESS;
        SEMAppInfo appInfo = null;

        try {

            if ((null == m_strAppKey) || (m_strAppKey.length() <= 0)) {

                // appKey 값이 잘 못 되었을 경우
                throw new STIllegarAppKeyException("***** invalid appkey");
            }

            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            // Apart from the keys, this is the only guard: it checks the component state, then
            // requires the calling app's package to equal packageName, so any other app gets
            // ERROR_INVALID_PACKAGE. No applet permission is checked for TMONEY_AID.
            this.verifyPackageName();

            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            // The target is always the fixed TMONEY_AID, sent as hex text.
            String aid = HexFormatter.toHexString(TMONEY_AID);
            appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);
            WorkerPoolExecutor.getInstance().execute(
                    new WorkerToRequestLockAppletForTmoney(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, this
                            .generateIccid(), appInfo.getPkgName(), COMPONENT_ID, aid, this));
        }
        catch (STIllegarAppKeyException e) {

            DebugLog.error(e);

            // appKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_APPKEY;
        }
        catch (STIllegarNopKeyException e) {

            DebugLog.error(e);

            // nopKey 값이 잘 못 되었을 경우
            result = APIResultCode.ERROR_INVALID_NOPKEY;
        }
        catch (STIllegarStateException e) {

            DebugLog.error(e);

            // 올바르지 않은 컴포넌트 호출 예외
            result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
        }
        catch (STIllegarSmartCardException e) {

            DebugLog.error(e);

            // 스마트카드 오류
            result = APIResultCode.ERROR_INVALID_SMARTCARD;
        }
        catch (STIllegarCompPermissionException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
        }
        catch (STIllegarPackageNameException e) {

            DebugLog.error(e);

            // 사용권한 없음
            result = APIResultCode.ERROR_INVALID_PACKAGE;
        }
        catch (Exception e) {

            DebugLog.error(e);

            // 알수없는 에러
            result = APIResultCode.ERROR_UNKNOWN;
        }
        finally {

            if (APIResultCode.SUCCESS.equals(result) == false) {

                final SEMResultData resultData = SEMResultData.getInstance(APITypeCode.STD_TRP_REQUEST_LOCK_TMONEY, result, null);
                if (m_onSEManagerConnection != null) {
                    m_oHandler.post(new TransportationDataTask11(this, resultData));
                }
            }
        }
    }

    /**
     * @return boolean
     * @Method getTranitpassYn 교통 어플릿 설치 여부
     *         - TMONEY, CASHBEE 중 하나의 어플릿만 사용 가능할 때 true 를 전달한다
     */
    public boolean getTranitpassYn() {
        DebugLog.debug(">> getTranitpassYn()");

        boolean success = false;

        try {
            if ((null == m_strNopKey) || (m_strNopKey.length() <= 0)) {

                // nopKey 값이 잘 못 되었을 경우
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }

            this.checkComponentState();

            if (WorkerPoolExecutor.getInstance().isWorking()) {

                throw new Exception("***** smartcard is working");
            }

            // True only when exactly one of the two applets can be selected. With both present,
            // true == true gives false; with neither present, false == false gives false; with
            // only one present, the result is true. Each probe connects and disconnects on its
            // own.
            success = (isTmoneyAvailable() == isCashbeeAvailable() ? false : true);

            if (success == false) {

                // Thrown only to log the reason; success is already false and is returned
                // unchanged.
                throw new Exception("[ isAvailableTMoney() == isAvailableCashbee() ]");
            }
        }
        catch (Exception e) {

            DebugLog.error(e);
        }

        return success;
    }

    /**
     * worker 에서 전달된 내용을 SEManager 연결 리스너의 onDispatchAPI() 로 전달한다
     */
    @Override
    public void onDispatchFromWorker(APITypeCode apiCode, String dispatchType, String dispatchResult) {

        // Workers get this object as their listener and call this method. Posting moves delivery
        // onto m_oHandler, and with no listener set the dispatch is only logged and dropped.
        DebugLog.debug(">> onDispatchFromWorker()");
        DebugLog.debug("++ api : [%s]", apiCode);
        DebugLog.debug("++ status : [%s]", dispatchType);
        DebugLog.debug("++ message : [%s]", dispatchResult);

        if (m_onSEManagerConnection != null) {

            m_oHandler.post(new TransportationDispatchTask(this, apiCode, dispatchType, dispatchResult));
        }
    }

    /**
     * worker 의 처리 결과를 SEManager 연결 리스너의 onResultAPI() 로 전달한다
     */
    @Override
    public void onTerminateFromWorker(APITypeCode apiCode, APIResultCode result, Object resultData) {

        DebugLog.debug(">> onTerminateFromWorker()");
        DebugLog.debug("++ api : [%s]", apiCode);
        DebugLog.debug("++ result : [%s]", result);
        DebugLog.debug("++ resultData : [%s]", resultData);

        // The branches below only log, and each casts resultData to String. A non-String value
        // throws ClassCastException, which the catch absorbs, while a null resultData casts
        // without error.
        try {
            if (APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_ENABLE.equals(apiCode)) {

                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_LOCK_TMONEY.equals(apiCode)) {

                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_LOCK_CASHBEE.equals(apiCode)) {

                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_IS_TRANS_ISSUED.equals(apiCode)) {

                DebugLog.debug("++ STD_TRP_REQUEST_IS_TRANS_ISSUED");
                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_ISSUE_TRANSPORTATION.equals(apiCode)) {

                DebugLog.debug("++ STD_TRP_REQUEST_ISSUE_TRANSPORTATION");
                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_LOCK_TRANSPORTATION.equals(apiCode)) {

                DebugLog.debug("++ STD_TRP_REQUEST_LOCK_TRANSPORTATION");
                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_ENABLE_TRANSPORTATION.equals(apiCode)) {

                DebugLog.debug("++ STD_TRP_REQUEST_ENABLE_TRANSPORTATION");
                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_DELETE_POST_PAY.equals(apiCode)) {
                
                DebugLog.debug("++ STD_TRP_REQUEST_DELETE_POST_PAY");
                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
            else if (APITypeCode.STD_TRP_REQUEST_SET_CONFIGDF.equals(apiCode)) {
                
                DebugLog.debug("++ STD_TRP_REQUEST_SET_CONFIGDF");
                DebugLog.debug("++ tid : [%s]", (String) resultData);
            }
        }
        catch (Exception e) {

            DebugLog.error(e);
        }
        finally {

            // Placed in the finally block so the result is posted whenever a listener is set, even
            // if logging threw. apiCode, result and resultData are passed on unchanged.
            if (m_onSEManagerConnection != null) {
                m_oHandler.post(new TransportationResultTask(this, apiCode, result, resultData));
            }
        }
    }
}
