/*
 * Reads stored-value balances and record data from card applications through the smartcard handle
 * shared with the parent component. initialize stores the keys and asks GlobalRepository to bind
 * without rights. getBalance then checks the key and calls prepareSmartcard to fetch the smartcard
 * and confirm the connected state. It refuses while the worker pool is busy, then dispatches by
 * type to one of two balance readers. Each reader connects, selects an application by AID, sends a
 * fixed command and disconnects in finally. The record readers reuse the m_oSmartcard set by an
 * earlier prepareSmartcard call.
 */
package com.cysanix.smarttouch.sem.std;

import sdk.core.util.common.BufferUtils;
import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.GlobalRepository;
import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;

/**
 * Single shared component; it registers as a worker listener, but both callbacks only log.
 */
public class TransportationWithoutRight extends AbstractSEM implements OnWorkerListener {
	
	public static final String COMPONENT_ID = "STD_TWR";
	
	/**
	 * AID bytes handed to cmdSELECT to choose which card application later commands address;
	 * cashbeeAid is used only by getCashbeeBalance.
	 */
	private static final byte[] tmoneyAid = new byte[] { (byte)0xd4, 0x10, 0x00, 0x00, 0x03, 0x00, 0x01 };
	private static final byte[] cashbeeAid = new byte[] { (byte)0xd4, 0x10, 0x00, 0x00, 0x14, 0x00, 0x01 };
	
	private final String cashbeePackageName = "com.ebcard.skcashbee";
	
	/**
	 * Written into byte 3 of the record-read command: readRecordTrans uses transRecordCode and
	 * readRecordPurse uses purseRecordCode.
	 */
	private static final byte transRecordCode = 0x1c;
	private static final byte purseRecordCode = 0x24;
	
	private static TransportationWithoutRight instance = null;
	
	/**
	 * Values accepted as getBalance's type; any other value ends in -1.
	 */
	public static final int TYPE_OF_TMONEY		= 1;
	public static final int TYPE_OF_CACHBEE		= 2;
	
	private TransportationWithoutRight(Context context, String compId) {
		super(context, compId);
		DebugLog.debug(">> TransportationWithoutRight()");
		DebugLog.debug("++ context : [%s]", context);
		DebugLog.debug("++ compId : [%s]", compId);
	}
	
	/**
	 * Lazily creates the one instance with COMPONENT_ID; once it exists, later calls return it and
	 * ignore the context they pass.
	 */
	public static TransportationWithoutRight getInstance(Context context) {
		DebugLog.debug(">> getInstance()");
		DebugLog.debug("++ context : [%s]", context);
		if(instance == null) {
			instance = new TransportationWithoutRight(context, COMPONENT_ID);
		}
		return instance;
	}
	
	@Override
	public final void finalize() {
		// Only logs; nothing is released here.
		DebugLog.debug(">> finalize()");
	}
	
	/**
	 * Returns -1 whenever the nop key is missing, the component is not ready, the worker pool is
	 * busy, the type is unknown or the reader fails; exceptions are logged, never thrown. For
	 * example, type 3 reaches the default branch, is caught, and -1 is returned.
	 */
	public long getBalance(int type) {
		DebugLog.debug(">> getBalance()");
		DebugLog.debug("++ type : [%s]", type);
		long result = -1;
		try {
			if(m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}
			prepareSmartcard();
			// Checked after prepareSmartcard, so a busy pool still refreshes m_oSmartcard but no
			// card command is sent.
			if(WorkerPoolExecutor.getInstance().isWorking()) {
				throw new Exception("***** smartcard is working");
			}
			switch(type) {
			case TYPE_OF_TMONEY:
				result = getTmoneyBalance();
				break;
			case TYPE_OF_CACHBEE:
				result = getCashbeeBalance();
				break;
			default:
				throw new Exception("[ invalid parameter(type) ]");
			}
		} catch (Exception e) {
			DebugLog.printException(e);
		}
		return result;
	}
	
	/**
	 * Must run before any card access, since it is the only place in this class that assigns
	 * m_oSmartcard.
	 */
	private void prepareSmartcard() throws STIllegarSmartCardException, STIllegarStateException {
		DebugLog.debug(">> beforeExecute()");
		if(m_oGlobalRepository == null) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}
		// The handle is fetched before the state check, so m_oSmartcard is replaced even when the
		// method then throws.
		m_oSmartcard = m_oGlobalRepository.getISmartcard();
		// 50: connected state
		if(getState() != 50) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}
		if(m_oSmartcard == null) {
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}
	}
	
	/**
	 * Sends a fixed command whose response is ignored, selects tmoneyAid, then sends the balance
	 * command; only a successful response is converted with BufferUtils.toLong, otherwise -1
	 * stays.
	 */
	private long getTmoneyBalance() {
		DebugLog.debug(">> getTmoneyBalance()");
		long retval = -1;
		try {
			if(m_oSmartcard == null) {
				throw new Exception("[ invalid SmartCard ]");
			}
			if(m_oSmartcard.connect() <= 0) {
				throw new Exception("[ Smartcard connection failed ]");
			}
			m_oSmartcard.transmit(new byte[] { 0x00, 0x70, (byte) 0x80, 0x03 });
			byte[] response = m_oSmartcard.cmdSELECT(COMPONENT_ID, tmoneyAid);
			if(!m_oSmartcard.isResponseSuccess(response)) {
				throw new Exception("[ select failed ]");
			}
			response = m_oSmartcard.transmit(new byte[] { (byte) 0x90, 0x4c, 0x00, 0x00, 0x04 });
			if(m_oSmartcard.isResponseSuccess(response)) {
				retval = BufferUtils.toLong(response);
				DebugLog.debug("++ balance : [%s]", retval);
			}
		} catch (Exception e) {
			DebugLog.printException(e);
		} finally {
			// Runs on every path where the handle exists, including after a failed connect or
			// select.
			if(m_oSmartcard != null) {
				m_oSmartcard.disconnect();
			}
		}
		return retval;
	}
	
	private long getCashbeeBalance() {
		// Same sequence as getTmoneyBalance, but selects cashbeeAid and also logs the raw response
		// in hex.
		DebugLog.debug(">> getCashbeeBalance()");
		long retval = -1;
		try {
			if(m_oSmartcard == null) {
				throw new Exception("[ invalid SmartCard ]");
			}
			if(m_oSmartcard.connect() <= 0) {
				throw new Exception("[ Smartcard connection failed ]");
			}
			m_oSmartcard.transmit(new byte[] { 0x00, 0x70, (byte) 0x80, 0x03 });
			byte[] response = m_oSmartcard.cmdSELECT(COMPONENT_ID, cashbeeAid);
			if(!m_oSmartcard.isResponseSuccess(response)) {
				throw new Exception("[ select failed ]");
			}
			response = m_oSmartcard.transmit(new byte[] { (byte) 0x90, 0x4c, 0x00, 0x00, 0x04 });
			if(m_oSmartcard.isResponseSuccess(response)) {
				retval = BufferUtils.toLong(response);
				DebugLog.debug("++ balance : [%s]", retval);
				DebugLog.debug("++ response : [%s]", HexFormatter.toHexString(response, 0, response.length));
			}
		} catch (Exception e) {
			DebugLog.printException(e);
		} finally {
			if(m_oSmartcard != null) {
				m_oSmartcard.disconnect();
			}
		}
		return retval;
	}
	
	@Override
	public void initialize(String applicationKey, String nopkey, SEManagerConnection connection) {
		// State goes to 0 first, so a failed call never leaves an earlier state in place. On an
		// invalid key the listener gets -2 when nopkey is null and -99 when it is empty; for
		// example "" has length 0, throws IllegalArgumentException and reports -99. Any other
		// exception also reports -99.
		DebugLog.debug(">> initialize()");
		DebugLog.debug("++ appKey : [%s]", applicationKey);
		DebugLog.debug("++ stId : [%s]", nopkey);
		DebugLog.debug("++ connection : [%s]", connection);
		
		setState(0);
		
		try {
			DebugLog.setTag("SecureElementManager");
			DebugLog.setRelease(LibraryFeatures.isRELEASE());
			if(nopkey == null || nopkey.length() <= 0) {
				DebugLog.debug(">> initialize 0 - stId[" + nopkey + "]");
				throw new IllegalArgumentException("***** nopKey is invalid !!");
			}
			m_strAppKey = applicationKey;
			m_strNopKey = nopkey;
			setState(0);
			
			m_onSEManagerConnection = connection;
			// The repository is created once and reused by later initialize calls and by
			// prepareSmartcard.
			if(m_oGlobalRepository == null) {
				m_oGlobalRepository = GlobalRepository.getInstance(m_oContext);
			}
			m_oGlobalRepository.requestBindWithoutRight(this, m_strNopKey, connection);
		} catch (IllegalArgumentException e) {
			DebugLog.printException(e);
			DebugLog.debug(">> initialize 1 - stId[" + nopkey + "]");
			int errorCode = (nopkey == null) ? -2 : -99;
			setState(errorCode);
			connection.onServiceDisconnected(getCompID(), errorCode);
		} catch (Exception e) {
			DebugLog.printException(e);
			setState(-99);
			connection.onServiceDisconnected(getCompID(), -99);
		}
	}
	
	@Override
	public void onDispatchFromWorker(APITypeCode api, String status, String message) {
		// Worker progress is only logged; no state changes.
		DebugLog.debug(">> onDispatchFromWorker()");
		DebugLog.debug("++ api : [%s]", api);
		DebugLog.debug("++ status : [%s]", status);
		DebugLog.debug("++ message : [%s]", message);
	}
	
	@Override
	public void onTerminateFromWorker(APITypeCode api, APIResultCode result, Object resultData) {
		// Completion is only logged; resultData is not stored or forwarded.
		DebugLog.debug(">> onTerminateFromWorker()");
		DebugLog.debug("++ api : [%s]", api);
		DebugLog.debug("++ result : [%s]", result);
		DebugLog.debug("++ resultData : [%s]", resultData);
	}
	
	/**
	 * 티머니 카드의 충전내역 정보를 읽어오는 함수
	 * 
	 * @param recodeNumber
	 *            조회하고자하는 레코드 번호
	 * @return 조회된 버퍼 데이터
	 */
	public byte[] readRecordPurse(int recodeNumber) {
		// Does not call prepareSmartcard, so it depends on m_oSmartcard from an earlier
		// getBalance; without one it returns null.
		DebugLog.debug(">> readRecordPurse()");
		DebugLog.debug("++ recodeNumber : [%s]", recodeNumber);
		byte[] response = null;
		try {
			if(m_oSmartcard == null) {
				throw new Exception("[ invalid SmartCard ]");
			}
			if(m_oSmartcard.connect() <= 0) {
				throw new Exception("[ Smartcard connection failed ]");
			}
			response = m_oSmartcard.cmdSELECT(COMPONENT_ID, tmoneyAid);
			if(!m_oSmartcard.isResponseSuccess(response)) {
				throw new Exception("[ select failed ]");
			}
			
			// Byte 0 stays 0 from array initialisation; byte 2 is the record number cast to a
			// byte, so 300 becomes 44 because only the low eight bits remain.
			byte[] command = new byte[5];
			command[1] = (byte) 0xb2;
			command[2] = (byte) recodeNumber;
			command[3] = purseRecordCode;
			command[4] = 0x1a;
			
			response = m_oSmartcard.transmit(command);
			
			// The failing response is already assigned, so after cmdSELECT returns the caller gets
			// the select or record response rather than null; null comes back when the card is
			// absent or connect fails.
			if(!m_oSmartcard.isResponseSuccess(response)) {
				throw new Exception("[ select failed ]");
			}
		} catch (Exception e) {
			DebugLog.printException(e);
		} finally {
			if(m_oSmartcard != null) {
				m_oSmartcard.disconnect();
			}
		}
		return response;
	}
	
	/**
	 * 티머니 카드의 교통거래내역 정보를 읽어오는 함수
	 * 
	 * @param recodeNumber
	 *            조회하고자하는 레코드 번호
	 * @return 조회된 버퍼 데이터
	 */
	public byte[] readRecordTrans(int recodeNumber) {
		// Mirrors readRecordPurse with transRecordCode and a different last command byte; the same
		// null and error-response rules apply.
		DebugLog.debug(">> readRecordTrans()");
		DebugLog.debug("++ recodeNumber : [%s]", recodeNumber);
		byte[] response = null;
		try {
			if(m_oSmartcard == null)
				throw new Exception("[ invalid SmartCard ]");
			if(m_oSmartcard.connect() <= 0) {
				throw new Exception("[ Smartcard connection failed ]");
			}
			response = m_oSmartcard.cmdSELECT(COMPONENT_ID, tmoneyAid);
			if(!m_oSmartcard.isResponseSuccess(response)) {
				throw new Exception("[ select failed ]");
			}
			
			byte[] command = new byte[5];
			command[1] = (byte) 0xb2;
			command[2] = (byte) recodeNumber;
			command[3] = transRecordCode;
			command[4] = 0x34;
			
			response = m_oSmartcard.transmit(command);
			
			if(!m_oSmartcard.isResponseSuccess(response)) {
				throw new Exception("[ select failed ]");
			}
		} catch (Exception e) {
			DebugLog.printException(e);
		} finally {
			if(m_oSmartcard != null) {
				m_oSmartcard.disconnect();
			}
		}
		return response;
	}
}
