/*
 * Reads loyalty membership records from a secure-element applet and queues asynchronous issue and
 * delete requests for it, as a single shared component. A read through getRoyaltyByPartner checks
 * the nop key, then checks component and partner permission through the global repository. It
 * refuses while the worker pool is busy, probes the applet with a SELECT, and then readMembership
 * connects, selects, reads one record through RoyaltyApdu and disconnects. The request methods
 * validate their input and hand a worker to WorkerPoolExecutor with this object as its listener.
 * Worker progress and completion come back through onDispatchFromWorker and onTerminateFromWorker,
 * which post to m_oHandler; setup failures are posted at once by the request method itself.
 */
package com.cysanix.smarttouch.sem.std;

import sdk.core.util.common.HexFormatter;
import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.tools.AppletFeatures;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarPartnerPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;
import com.cysanix.smarttouch.sem.tools.dao.MembershipIssueData;
import com.cysanix.smarttouch.sem.tools.dao.SEMAppInfo;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchMembership;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestDeleteRoyalty;
import com.cysanix.smarttouch.sem.tools.network.sems.WorkerToRequestIssueRoyalty;

public class Royalty extends AbstractSEM implements OnWorkerListener {
	
	/**
	 * Component id passed to the superclass, to getAppInfo and to every worker this class starts.
	 */
	public static final String	COMPONENT_ID			= "STD_RYT";
	
	/**
	 * Created on the first getInstance call; the context of that first call is the one kept.
	 */
	private static Royalty		instance				= null;
	/**
	 * Holds a back-reference to this object so that it reads m_oSmartcard at call time, after
	 * checkBeforeExecute has refreshed it.
	 */
	private RoyaltyApdu			apdu					= null;
	
	private Royalty(final Context oContext, final String strCompId) {
		super(oContext, strCompId);
		DebugLog.debug(">> Royalty()");
		DebugLog.debug("++ context : [%s]", oContext);
		DebugLog.debug("++ compId : [%s]", strCompId);
		
		apdu = new RoyaltyApdu(this);
	}
	
	/**
	 * Returns null on any failure, since every exception is logged and swallowed. The disconnect
	 * in finally runs even when connect, select or the read threw.
	 */
	private MobileTouchMembership readMembership(final int nRecordNo) {
		DebugLog.debug(">> processGetMembership()");
		DebugLog.debug("++ recordNo : [%s]", nRecordNo);
		
		MobileTouchMembership membership = null;
		
		try {
			// A negative record number cannot be read and is rejected here.
			if (nRecordNo < 0) {
				throw new Exception("##### invalid recordNo #####");
			}
			
			if (m_oSmartcard.connect() < 0) {
				throw new Exception("[connect] failed");
			}
			
			apdu.select();
			// The int is narrowed back to a byte for P1: partner 0x85 arrives as 133 and is sent
			// as 0x85.
			byte[] response = apdu.readRecord(RoyaltyApdu.SFI_MEMBERSHIP, (byte) nRecordNo);
			
			membership = MobileTouchMembership.getParsingMembershipObject(response);
			
		} catch (Exception e) {
			DebugLog.error(e);
		} finally {
			if (m_oSmartcard != null) {
				m_oSmartcard.disconnect();
			}
		}
		
		return membership;
	}
	
	/**
	 * The order matters: m_oSmartcard is refreshed from the repository before the state test, so
	 * it is updated even when that test then throws. The component permission check runs only
	 * after state and card are known to be good.
	 */
	private void checkBeforeExecute() throws STIllegarCompPermissionException, STIllegarSmartCardException,
			STIllegarStateException {
		DebugLog.debug(">> beforeExecute()");
		
		if (m_oGlobalRepository == null) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}
		
		m_oSmartcard = m_oGlobalRepository.getISmartcard();
		
		// 50 : connected state
		if (getState() != 50) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}
		if (m_oSmartcard == null) {
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}
		
		m_oGlobalRepository.checkPermissionComponents(getCompID());
	}
	
	/**
	 * Adds the partner check after the component checks, using the component id and partner id
	 * given by the caller.
	 */
	private void checkPermissions(final String strCompId, final String strPartnerId)
			throws STIllegarCompPermissionException, STIllegarPartnerPermissionException, STIllegarSmartCardException,
			STIllegarStateException {
		DebugLog.debug(">> beforeExecute()");
		
		checkBeforeExecute();
		
		m_oGlobalRepository.checkPermissionPartners(strCompId, strPartnerId);
	}
	
	/**
	 * Relies on m_oSmartcard having been set by an earlier checkBeforeExecute. Without that it
	 * returns false, and isAppletIssued called first also sees false. A failed connect returns
	 * before anything needs disconnecting.
	 */
	private boolean isAppletExist() {
		// 1. Connect
		// 2. Select Applet
		// 3. Disconnect
		boolean state = false;
		DebugLog.debug(">> isExistApplet()");
		
		if (m_oSmartcard == null) {
			DebugLog.info("-- returned : [false]");
		} else if (m_oSmartcard.connect() < 0) {
			DebugLog.info("-- returned : [false]");
		} else {
			byte[] result = m_oSmartcard.cmdSELECT(AppletFeatures.AID_MOBILETOUCH_SMARTPAY);
			if (!m_oSmartcard.isResponseSuccess(result)) {
				m_oSmartcard.disconnect();
				DebugLog.info("-- returned : [false]");
			} else {
				m_oSmartcard.disconnect();
				state = true;
			}
		}
		
		return state;
	}
	
	/*************************************************************************************************/
	/***************************************** Public Method *****************************************/
	/*************************************************************************************************/
	public static Royalty getInstance(final Context oContext) {
		DebugLog.debug(">> getInstance()");
		DebugLog.debug("++ context : [%s]", oContext);
		
		if (instance == null) {
			instance = new Royalty(oContext, COMPONENT_ID);
		}
		
		return instance;
	}
	
	@Override
	public final void finalize() {
		DebugLog.debug(">> finalize()");
	}
	
	/**
	 * Only a partner permission failure reaches the caller, and it arrives as a new exception. A
	 * bad nop key, wrong state, busy pool, missing applet or failed read all log and return null.
	 */
	public MobileTouchMembership getRoyaltyByPartner(final byte byPartner) throws STIllegarPartnerPermissionException {
		DebugLog.debug(">> getRoyaltyByPartner()");
		DebugLog.debug("++ byPartner : [%s]", byPartner);
		
		MobileTouchMembership member = null;
		try {
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}
			
			// check permissions
			checkPermissions("MBS", HexFormatter.byteToHex(byPartner));
			
			// check smarcard is working
			if (WorkerPoolExecutor.getInstance().isWorking()) {
				throw new Exception("***** smartcard is working");
			}
			
			if (!isAppletExist()) {
				throw new Exception("[ Applet not exist ]");
			}
			
			// Masking makes the record number 0 to 255, so it passes readMembership's negative
			// check; without it, 0x85 would become -123 and be rejected.
			member = readMembership(byPartner & 0xFF);
			
		} catch (STIllegarPartnerPermissionException e) {
			DebugLog.error(e);
			throw new STIllegarPartnerPermissionException();
		} catch (Exception e) {
			DebugLog.error(e);
		}
		
		return member;
	}
	
	public boolean isAppletIssued() {
		return isAppletExist();
	}
	
	/**
	 * Copies the worker's progress into SEMDispatchData on the handler's thread. Nothing is posted
	 * when no connection listener is set.
	 */
	@Override
	public void onDispatchFromWorker(final APITypeCode code, final String status, final String message) {
		DebugLog.debug(">> onDispatchFromWorker()");
		DebugLog.debug("++ api : [%s]", code);
		DebugLog.debug("++ status : [%s]", status);
		DebugLog.debug("++ message : [%s]", message);
		
		if (m_onSEManagerConnection != null) {
			m_oHandler.post(new Runnable() {
				@Override
				public void run() {
					SEMDispatchData data = SEMDispatchData.getInstance();
					data.setType(code);
					data.setStatus(status);
					data.setMessage(message);
					
					m_onSEManagerConnection.onDispatchAPI(data);
				}
			});
		}
	}
	
	/**
	 * The result data type depends on the API: a String for issue, an Integer for delete. The
	 * casts serve only logging, and a failed cast is caught, so the finally block still posts the
	 * result.
	 */
	@Override
	public void onTerminateFromWorker(final APITypeCode code, final APIResultCode result, final Object resultData) {
		DebugLog.debug(">> onTerminateFromWorker()");
		DebugLog.debug("++ api : [%s]", code);
		DebugLog.debug("++ result : [%s]", result);
		DebugLog.debug("++ resultData : [%s]", resultData);
		
		try {
			if (APITypeCode.STD_RYT_REQUEST_ISSUE_ROYALTY.equals(code)) {
				DebugLog.debug("++ strPartnerId : [%s]", (String) resultData);
				
			} else if (APITypeCode.STD_RYT_REQUEST_DELETE_ROYALTY.equals(code)) {
				DebugLog.debug("++ nPartnerId : [%s]", ((Integer) resultData).intValue());
				
			}
		} catch (Exception e) {
			DebugLog.error(e);
		} finally {
			if (m_onSEManagerConnection != null) {
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						SEMResultData data = SEMResultData.getInstance();
						data.setType(code);
						data.setResultCode(result);
						data.setData(resultData);
						
						m_onSEManagerConnection.onResultAPI(data);
					}
				});
			}
		}
	}
	
	/**
	 * Asynchronous: returning normally means only that a worker was queued, and the final outcome
	 * arrives through onTerminateFromWorker. Each failure before queuing maps to its own result
	 * code, and the handlers are ordered specific-first so Exception catches only the rest.
	 */
	public void requestDeleteRoyalty(final byte partnerId) {
		DebugLog.debug(">> requestDeleteRoyalty()");
		DebugLog.debug("++ partnerId : [%s]", partnerId);
		
		APIResultCode result = APIResultCode.SUCCESS;
		try {
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}
			
			// The partner is checked as the hex string of the byte, while the worker receives the
			// raw byte.
			checkPermissions("MBS",
					HexFormatter.byteToHex(partnerId));
			
			// A null app info fails on getPkgName and is reported as ERROR_UNKNOWN.
			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);
			
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToRequestDeleteRoyalty(this.m_oContext, this.m_oSmartcard, null, this.m_strNopKey,
							this.generateIccid(), appInfo.getPkgName(), COMPONENT_ID, partnerId, this));
			
		} catch (IllegalArgumentException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_PARAM;
			
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_NOPKEY;
			
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
			
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
			
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
			
		} catch (STIllegarPartnerPermissionException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_PARTNER_PERMISSION_FAIL;
			
		} catch (Exception e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_UNKNOWN;
			
		} finally {
			// Only failures are posted here, with null data; on success the worker reports the
			// result itself.
			if (!APIResultCode.SUCCESS.equals(result) && m_onSEManagerConnection != null) {
				final SEMResultData data = SEMResultData.getInstance(APITypeCode.STD_RYT_REQUEST_DELETE_ROYALTY, result, null);
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						m_onSEManagerConnection.onResultAPI(data);
					}
				});
			}
		}
		
	}
	
	/**
	 * The three membership fields are validated before the nop key. A request that is missing a
	 * field and also has no key therefore reports ERROR_INVALID_PARAM.
	 */
	public void requestIssueRoyalty(final MembershipIssueData data) {
		DebugLog.debug(">> requestIssueRoyalty()");
		DebugLog.debug("++ membership : [%s]", data);
		
		APIResultCode result = APIResultCode.SUCCESS;
		try {
			if (data == null) {
				throw new IllegalArgumentException("***** membership is invalid !!");
			}
			
			if (data.getPtcode() == null || data.getPtcode().length() <= 0) {
				throw new IllegalArgumentException("***** membership.getPtcode() is invalid !!");
			}
			
			if (data.getFsercode() == null || data.getFsercode().length() <= 0) {
				throw new IllegalArgumentException("***** membership.getFsercode() is invalid !!");
			}
			
			if (data.getTrackinfo() == null || data.getTrackinfo().length() <= 0) {
				throw new IllegalArgumentException("***** membership.getTrackinfo() is invalid !!");
			}
			
			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}
			
			// Unlike the delete request, the partner id is the ptcode string taken as is.
			checkPermissions("MBS", data.getPtcode());
			
			SEMAppInfo appInfo = m_oGlobalRepository.getAppInfo(COMPONENT_ID);
			
			WorkerPoolExecutor.getInstance().execute(
					new WorkerToRequestIssueRoyalty(this.m_oContext, this.m_oSmartcard, null,
							this.m_strNopKey, this.generateIccid(), appInfo.getPkgName(), COMPONENT_ID, data, this));
			
		} catch (IllegalArgumentException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_PARAM;
			
		} catch (STIllegarNopKeyException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_NOPKEY;
			
		} catch (STIllegarStateException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
			
		} catch (STIllegarSmartCardException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
			
		} catch (STIllegarCompPermissionException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
			
		} catch (STIllegarPartnerPermissionException e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_PARTNER_PERMISSION_FAIL;
			
		} catch (Exception e) {
			DebugLog.error(e);
			result = APIResultCode.ERROR_UNKNOWN;
			
		} finally {
			if (!APIResultCode.SUCCESS.equals(result) && m_onSEManagerConnection != null) {
				final SEMResultData callbackData = SEMResultData.getInstance(APITypeCode.STD_RYT_REQUEST_ISSUE_ROYALTY, result, null);
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						m_onSEManagerConnection.onResultAPI(callbackData);
					}
				});
			}
		}
		
	}
}
