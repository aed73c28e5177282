package com.cysanix.smarttouch.sem.applet;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;

/**
 * Singleton component for raw smartcard I/O. Every public method catches all exceptions and
 * returns -1, so callers must check the return value rather than expect a throw.
 */
public class SEIO extends AbstractSEM {

	/**
	 * ----------------------------------------------------------------------
	 * 
	 * [[[ define field ]]]
	 * 
	 * ----------------------------------------------------------------------
	 */
	public static final String	COMPONENT_ID	= "APPLET_SEIO";
	/**
	 * Instance SEIO
	 */
	private static SEIO			instance		= null;

	/**
	 * ----------------------------------------------------------------------
	 * 
	 * [[[ constructor / destructor ]]]
	 * 
	 * ----------------------------------------------------------------------
	 */
	/**
	 * SEIO
	 * 
	 * @param context
	 * @param compID
	 */
	private SEIO(Context context, String compID) {
		super(context, compID);
		DebugLog.debug(">> SEIO()");
		DebugLog.debug("++ context : [%s]", context);
		DebugLog.debug("++ compId : [%s]", compID);
	}

	/**
	 * before execute function (이후에 SEIO에서 모든 멤버 사용함수는 사전에 해당 함수를 호출해줘야함)</br>
	 * check init state</br>
	 * etc...
	 * 
	 * @throws STIllegarCompPermissionException
	 * @throws STIllegarStateException
	 */
	private void beforeExecute() throws STIllegarCompPermissionException, STIllegarStateException {
		DebugLog.debug(">> beforeExecute()");

		// check for singleton instance
		if (null == instance) {
			throw new STIllegarStateException("***** instance is invalidate !!");
		}
		// check for component connected state
		if (50 != getState()) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		// check for component repository
		if (null == m_oGlobalRepository) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		// check for smartcard
		m_oSmartcard = m_oGlobalRepository.getISmartcard();
		if (null == m_oSmartcard) {
			throw new STIllegarStateException("***** smartcard is not available !!");
		}

		// check for component permission
		m_oGlobalRepository.checkPermissionComponents(getCompID());
	}

	/**
	 * ----------------------------------------------------------------------
	 * 
	 * [[[ implements methods ]]]
	 * 
	 * ----------------------------------------------------------------------
	 */
	/**
	 * get IOApplet instance
	 * 
	 * @param context
	 * @return SEIO instance
	 */
	public static SEIO getInstance(Context context) {
		// Lazy and unsynchronized. The context from the first call is kept, and the context passed
		// in later calls is ignored.
		if (null == instance) {
			instance = new SEIO(context, COMPONENT_ID);
		}
		return instance;
	}

	/**
	 * open channel
	 * 
	 * @return
	 *          opened channel
	 */
	public int connect() {
		int ret = -1;

		try {
			beforeExecute();

			// An existing channel is reused; connect is called only when getChannel reports a
			// negative value.
			ret = m_oSmartcard.getChannel();
			if (0 > ret) {
				ret = m_oSmartcard.connect();
			}

		} catch (Exception ex) {
			DebugLog.exception(ex);
			ret = -1;
		}

		return ret;
	}

	/**
	 * close channel
	 * 
	 * @return
	 *          fail : -1
	 */
	public int disconnect() {
		int ret = -1;

		try {
			beforeExecute();

			ret = m_oSmartcard.disconnect();

		} catch (Exception ex) {
			DebugLog.exception(ex);
			ret = -1;
		}

		return ret;
	}

	/**
	 * finalize component<br>
	 * disconnect smartcard
	 */
	@Override
	public final void finalize() {
		DebugLog.debug(">> finalize()");

		// m_oSmartcard is set only by a beforeExecute that got past the repository check, so a
		// component never used skips the disconnect.
		if (null != m_oSmartcard) {
			m_oSmartcard.disconnect();
		}
	}

	/**
	 * get ATR
	 * 
	 * @param data
	 *          data (out)
	 * @return
	 *          -1 : fail
	 *          0 >= : length of data buffer
	 */
	public int getATR(byte[] data) {
		int ret = -1;

		try {
			beforeExecute();

			// Refused while the worker pool is busy, so direct card access does not interleave
			// with a running worker.
			if (WorkerPoolExecutor.getInstance().isWorking()) {
				throw new Exception("***** smartcard is working");
			}

			byte[] atr = m_oSmartcard.getATR();
			ret = atr.length;
			// data must hold at least atr.length bytes. A null or shorter buffer throws inside the
			// try and yields -1.
			System.arraycopy(atr, 0, data, 0, ret);

		} catch (Exception ex) {
			DebugLog.exception(ex);
			ret = -1;
		}

		return ret;
	}

	/**
	 * get channel
	 * 
	 * @return
	 *          -1 : fail
	 *          else : channel
	 */
	public int getChannel() {
		int ret = -1;

		try {
			beforeExecute();

			ret = m_oSmartcard.getChannel();

		} catch (Exception ex) {
			DebugLog.exception(ex);
			ret = -1;
		}

		return ret;
	}

	/**
	 * transmit apdu
	 * 
	 * @param capdu
	 *          command apdu (in)
	 * @param rapdu
	 *          response apdu (out)
	 * @return
	 *          -1 : fail
	 *          0 >= : length of receive data buffer
	 */
	public int transmit(byte[] capdu, byte[] rapdu) {
		int ret = -1;

		try {
			beforeExecute();

			if (WorkerPoolExecutor.getInstance().isWorking()) {
				throw new Exception("***** smartcard is working");
			}
			// At least the 4-byte ISO 7816 command header is required.
			if (null == capdu || capdu.length < 4) {
				throw new IllegalArgumentException("***** apdu is empty");
			}
			if (null == rapdu || rapdu.length <= 0) {
				throw new IllegalArgumentException("***** rpdu is not alloc");
			}

			byte[] data = m_oSmartcard.transmit(capdu);
			// A null response leaves ret at -1.
			if (data == null) {
				DebugLog.error("transmit() fail!! : response is null");
			} else {
				ret = data.length;
				// rapdu must fit the whole response. Otherwise -1 is returned even though the card
				// already processed the command.
				System.arraycopy(data, 0, rapdu, 0, ret);
			}

		} catch (Exception ex) {
			DebugLog.exception(ex);
			ret = -1;
		}

		return ret;
	}
}
