/*
 * Exposes a process-wide component that reads membership, coupon and ticket records from the
 * MobileTouch applet on the device smartcard. Each public getter checks the NOP key and calls
 * checkState to fetch the smartcard handle and verify state and permission. It also refuses to run
 * while WorkerPoolExecutor reports work in progress. It then delegates to a private reader, which
 * connects, selects the applet through CardCommands, issues read or search commands, and
 * disconnects in finally. Parsing of record bytes is left to the DAO classes' static factories,
 * and errors are logged rather than thrown, so callers receive null or a possibly partial list.
 */
package com.cysanix.smarttouch.sem.std;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchCoupon;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchMembership;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchTicket;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 *         모바일터치(MobileTouch) Smart Component
 *         <li>그외 각각 멤버리스트, 멤버쉽 정보를 단말에서 읽어옴</li>
 *         <li>NOP 로그인이 되어있지 않다면 본 스마트컴포넌트는 정상적으로 동작되지 않음</li>
 */
public class MobileTouch extends AbstractSEM {

    /**
     * Passed to the superclass as this component's ID.
     */
    public static final String COMPONENT_ID = "STD_MBT";

    // 인스턴스 구현
    private static MobileTouch instance = null;

    /**
     * Built in the constructor with this object as owner, so it always uses whichever m_oSmartcard
     * the latest checkState stored.
     */
    private CardCommands commands = null;

    /**
     * 스마트컴포넌트의 생성자.
     *
     * @param context
     *            Context를 파라미터로 하여 클라이언트 Activity의 Context를 넘겨 받음.
     * @param id
     *            ID를 파라미터로 하여 해당 스마트컴포넌트의 고유 ID 값을 넘겨 받음.
     */
    private MobileTouch(Context context, String id) {
        super(context, id);
        DebugLog.debug(">> MobileTouch()");
        DebugLog.debug("++ context : [%s]", context);
        DebugLog.debug("++ compId : [%s]", id);
        commands = new CardCommands(this);
    }

    /**
     * 본 컴포넌트의 인스턴스를 생성하여 반환한다.
     * 
     * @param context
     *            Android Activity의 context
     * @return MobileTouch 객체(클래스 오브젝트)
     */
    public static MobileTouch getInstance(Context context) {
        DebugLog.debug(">> getInstance()");
        DebugLog.debug("++ context : [%s]", context);
        // Only the first call creates the instance; later calls return it and ignore their own
        // context argument.
        if (instance == null) {
            instance = new MobileTouch(context, COMPONENT_ID);
        }
        return instance;
    }

    /**
     * Only logs; it does not release the smartcard.
     */
    @Override
    public final void finalize() {
        DebugLog.debug(">> finalize()");
    }

    /**
     * 모바일터치(MobileTouch) 쿠폰 내역을 반환한다.
     * 
     * @return MobileTouchCoupon 클래스의 리스트 타입으로 반환
     */
    public List<MobileTouchCoupon> getCouponByAll() {
        DebugLog.debug(">> getCouponByAll()");
        List<MobileTouchCoupon> list = null;
        try {
            // A null or empty NOP key stops the call before the smartcard is touched.
            if (m_strNopKey == null || m_strNopKey.length() <= 0) {
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }
            checkState();

            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }
            // Search mode 0x02 filters on status alone, so the 0xFF partner and affiliate values
            // are not sent. The command becomes A0 A2 02 02 01 00.
            list = searchCoupons((byte) 0x02, (byte) 0xFF, (byte) 0xFF,
                    (byte) 0x00);

            if (list != null && list.size() > 0) {
                for (MobileTouchCoupon item : list) {
                    item.dumpToLogcat();
                }
            }
        } catch (Exception e) {
            DebugLog.error(e);
            // Any failure, including a missing key or a busy worker, yields null rather than an
            // empty list.
            return null;
        }

        return list;
    }

    /**
     * 컴포넌트 실행 전 상태, 스마트카드, 권한을 확인한다.
     *
     * @throws STIllegarStateException
     *             컴포넌트가 접속 상태가 아닐 경우 Exception이 발생함.
     * @throws STIllegarCompPermissionException
     *             본 컴포넌트가 허가받은 컴포넌트가 아닐 경우 Exception이 발생함.
     * @throws STIllegarSmartCardException
     *             스마트카드를 사용할 수 없는 경우 Exception이 발생함.
     */
    private void checkState() throws STIllegarCompPermissionException,
            STIllegarSmartCardException, STIllegarStateException {
        DebugLog.debug(">> beforeExecute()");
        // The repository must be checked before getISmartcard is called on it. m_oSmartcard is
        // refreshed here so that the reader methods and CardCommands use the current handle.
        if (m_oGlobalRepository == null) {
            throw new STIllegarStateException(
                    "***** component state is not connected !!");
        }
        m_oSmartcard = m_oGlobalRepository.getISmartcard();

        // Any state other than 50 is rejected with the not-connected exception.
        if (getState() != 50) {
            throw new STIllegarStateException(
                    "***** component state is not connected !!");
        }
        if (m_oSmartcard == null) {
            throw new STIllegarSmartCardException(
                    "***** smartcard is not available !!");
        }

        // The permission check runs last, against this component's ID, after state and smartcard
        // availability have passed.
        m_oGlobalRepository.checkPermissionComponents(getCompID());
    }

    /**
     * 모바일터치(MobileTouch) 멤버쉽 내역을 반환한다.
     * 
     * @return MobileTouchMembership 클래스의 리스트 타입으로 반환
     */
    public List<MobileTouchMembership> getMembershipByAll() {
        DebugLog.debug(">> getMembershipByAll()");
        List<MobileTouchMembership> list = null;
        try {

            if (m_strNopKey == null || m_strNopKey.length() <= 0) {
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }
            checkState();

            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }
            // The list is created before the loop, so the catch returns the records gathered so
            // far, or null if the failure came before this line.
            list = new ArrayList<MobileTouchMembership>();

            // Reads record numbers 1 through 31, each in its own connect, select, read and
            // disconnect cycle. A record that fails returns null from readMembership and is
            // skipped without stopping the loop.
            for (int i = 0; i < 31; i++) {
                byte recNo = (byte) (0x01 + i);
                MobileTouchMembership item = readMembership(recNo);

                // Entries whose parsed affiliate ID is -1 are not added.
                if (item != null && item.getAffiliateID() != -1) {
                    list.add(item);
                    item.dumpToLogcat();
                }
            }

        } catch (Exception e) {
            DebugLog.error(e);
            return list;
        }
        return list;

    }

    /**
     * 모바일터치(MobileTouch) 티켓 내역을 반환한다.
     * 
     * @return MobileTouchTicket 클래스 타입의 리스트 타입으로 반환
     */
    public List<MobileTouchTicket> getTicketByAll() {
        DebugLog.debug(">> getTicketByAll()");
        List<MobileTouchTicket> list = null;
        try {
            if (m_strNopKey == null || m_strNopKey.length() <= 0) {
                throw new STIllegarNopKeyException("***** invalid nopkey");
            }
            checkState();

            if (WorkerPoolExecutor.getInstance().isWorking()) {
                throw new Exception("***** smartcard is working");
            }
            // Same filter as the coupon search, sent with the ticket search code, so the command
            // is A0 A2 05 02 01 00.
            list = searchTickets((byte) 0x02, (byte) 0xFF, (byte) 0xFF,
                    (byte) 0x00);

            if (list != null && list.size() > 0) {
                for (MobileTouchTicket item : list) {
                    item.dumpToLogcat();
                }
            }

        } catch (Exception e) {
            DebugLog.error(e);
            // Failure yields null, the same as in getCouponByAll.
            return null;
        }

        return list;
    }

    /**
     * recNo is an int that gets narrowed to a byte for the command, so only its low 8 bits are
     * sent. For example, 257 reads record 1. Negative values are rejected first.
     */
    private MobileTouchMembership readMembership(int recNo) {
        DebugLog.debug(">> processGetMembership()");
        DebugLog.debug("++ recordNo : [%s]", recNo);

        try {
            if (recNo < 0) {
                throw new Exception("##### invalid recordNo #####");
            }

            // Any non-negative connect result counts as success here.
            if (m_oSmartcard.connect() >= 0) {
                commands.selectApplet();
                byte[] response = commands.readRecord(
                        CardCommands.MEMBERSHIP_SFI, (byte) recNo);

                // 파싱
                return MobileTouchMembership.getParsingMembershipObject(response);
            } else {
                throw new Exception("[connect] failed");
            }
        } catch (Exception e) {
            DebugLog.error(e);
            return null;
        } finally {
            // Disconnects on both success and failure, which is why each record read opens its own
            // session.
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }
    }

    /**
     * Takes every byte of the search response except the last two as a record number in the coupon
     * file, and reads and parses each one in turn.
     */
    private List<MobileTouchCoupon> searchCoupons(byte p2, byte partnerID,
            byte affiliateID, byte status) {
        DebugLog.debug(">> processGetCoupon()");

        List<MobileTouchCoupon> couponList = null;

        try {

            // Only a connect result above zero proceeds.
            if (m_oSmartcard.connect() > 0) {
                commands.selectApplet();
                byte[] recIDList = commands.searchRecord(
                        CardCommands.COUPON_SEARCH, p2, partnerID, status,
                        affiliateID);
                couponList = new ArrayList<MobileTouchCoupon>();
                // Drops the two trailing bytes. For example, a 5-byte search response yields its
                // first three bytes as record IDs.
                byte[] filter = new byte[recIDList.length - 2];
                System.arraycopy(recIDList, 0, filter, 0, recIDList.length - 2);
                for (byte recID : filter) {
                    // A 0xFF ID is skipped only in search mode 0. In mode 0x02, used by
                    // getCouponByAll, it is read like any other ID.
                    if (p2 == 0 && recID == (byte) 0xFF) {
                        continue;
                    }

                    byte[] buffer =
                            commands.readRecord(CardCommands.COUPON_SFI, recID);
                    // The read response also loses its last two bytes. A record whose first
                    // remaining byte is 0xFF is then dropped without being parsed.
                    byte[] filterBuffer = new byte[buffer.length - 2];
                    System.arraycopy(buffer, 0, filterBuffer, 0,
                            buffer.length - 2);
                    if (filterBuffer[0] == (byte) 0xFF) {
                        continue;
                    }
                    MobileTouchCoupon coupon =
                            MobileTouchCoupon.getParsingCouponObject(filterBuffer);

                    // Records the parser rejects with null are dropped without ending the loop.
                    if (coupon != null) {
                        couponList.add(coupon);
                    } else {
                        continue;
                    }

                }
            } else {
                throw new Exception("[connect] failed");
            }
        } catch (Exception e) {
            DebugLog.error(e);
            // An exception discards any coupons already collected.
            return null;
        } finally {
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return couponList;
    }

    /**
     * Follows the same flow as searchCoupons, but uses the ticket search code and the ticket file.
     */
    private List<MobileTouchTicket> searchTickets(byte p2, byte partnerID,
            byte affiliateID, byte status) {
        DebugLog.debug(">> processGetTicket()");
        DebugLog.debug("++ p2 : [%s]", p2);
        DebugLog.debug("++ partnerID : [%s]", partnerID);
        DebugLog.debug("++ affiliateID : [%s]", affiliateID);
        DebugLog.debug("++ status : [%s]", status);

        List<MobileTouchTicket> ticketList = null;

        try {
            // Any non-negative connect result counts as success here.
            if (m_oSmartcard.connect() >= 0) {
                commands.selectApplet();
                byte[] recIDList = commands.searchRecord(
                        CardCommands.TICKET_SEARCH, p2, partnerID, status,
                        affiliateID);
                ticketList = new ArrayList<MobileTouchTicket>();
                byte[] filter = new byte[recIDList.length - 2];
                System.arraycopy(recIDList, 0, filter, 0, recIDList.length - 2);
                for (byte recID : filter) {
                    if (p2 == 0 && recID == (byte) 0xFF) {
                        continue;
                    }

                    byte[] buffer =
                            commands.readRecord(CardCommands.TICKET_SFI, recID);
                    byte[] filterBuffer = new byte[buffer.length - 2];
                    System.arraycopy(buffer, 0, filterBuffer, 0,
                            buffer.length - 2);
                    if (filterBuffer[0] == (byte) 0xFF) {
                        continue;
                    }
                    MobileTouchTicket ticket =
                            MobileTouchTicket.getParsingTicketObject(filterBuffer);

                    if (ticket != null) {
                        ticketList.add(ticket);
                    } else {
                        continue;
                    }

                }
            } else {
                throw new Exception("[connect] failed");
            }
        } catch (Exception e) {
            // After an exception, the method returns the list built so far, or null if the failure
            // came before the list was created.
            DebugLog.error(e);
        } finally {
            if (m_oSmartcard != null) {
                m_oSmartcard.disconnect();
            }
        }

        return ticketList;
    }

}
