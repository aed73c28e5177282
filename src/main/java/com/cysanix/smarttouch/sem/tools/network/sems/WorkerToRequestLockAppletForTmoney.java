/*
 * Locks an applet after reading its installed version from SEMS. run() makes two SEMS requests in
 * order, a version query and a lock request whose reply supplies the tid. If both succeed, it
 * passes the card, tid, AID and fetched version to OTAManager.lockApplet. Each phase converts its
 * exceptions into its own result code, and one final listener callback carries the type, the code
 * and the tid.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.DeviceIdentifier;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

/**
 * class name : WorkerToRequestLockAppletForTmoney 
 *
 */
public class WorkerToRequestLockAppletForTmoney extends AbstractWorker {
	/**
	 * Passed to OTAManager while lockApplet runs, and to the listener callback.
	 */
	private final APITypeCode apiType = APITypeCode.STD_TRP_REQUEST_LOCK_TMONEY;
	private AbstractSmartcard smartcard = null;
	private String appletAid = null;
	/**
	 * Assigned from the lock reply only. A failure in either SEMS request leaves it null.
	 */
	private String transactionId = null;	

	/**
	 * 
	 * @param ctx
	 * @param aSmartcard
	 * @param appKey 		AppKey
	 * @param nopKey 		
	 * @param iccid 		
	 * @param pkgName 		
	 * @param compId 		
	 * @param appletAid 	
	 * @param onListener 	
	 */
	public WorkerToRequestLockAppletForTmoney(Context ctx, AbstractSmartcard aSmartcard, String appKey, String nopKey, String iccid, String pkgName, String compId, String appletAid,
			AbstractWorker.OnWorkerListener onListener) {
		super(ctx, appKey, nopKey, iccid, pkgName, compId, onListener);
		this.smartcard = aSmartcard;
		this.appletAid = appletAid;
	}

	@Override
	public void run() {

		APIResultCode code = APIResultCode.SUCCESS;
		// Fetched from SEMS inside run() and then handed to the OTA lock call.
		String appletVersion = null;
		String deviceId = null;
		
		try {
			deviceId = DeviceIdentifier.getDeviceId(m_oContext);
			// Has to precede the lock request, because an exception here skips that request and
			// the whole OTA phase.
			appletVersion = SEMSManager.getInstance(m_oContext).getAppletVersion(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid).getBody().getInstalledAppletVersion();
			transactionId = SEMSManager.getInstance(m_oContext).lock(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid, deviceId).getBody().getTid();
		}
		catch(STSEMSProcException spe) {
			DebugLog.log(spe);
			code = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			code.setMessage(spe.getErrorCode());
		}
		catch(STOpProcException ope) {
			DebugLog.log(ope);
			code = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			code.setMessage(ope.getErrorCode());
		}
		catch(Exception e) {
			DebugLog.log(e);
			// Any other exception in the SEMS phase yields an operator failure with no message.
			code = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}
		
		// OTA is reached only after both SEMS requests returned. For example, an STOpProcException
		// from the lock request gives ERROR_OP_INTERACTION_FAIL and a null tid.
		if(APIResultCode.SUCCESS.equals(code)) {
			// to lock the applet through OTA
			try {
				OTAManager otaManager = OTAManager.getInstance(m_oContext);
				// The listener is attached to the shared manager around lockApplet only, and
				// detached in finally on every exit.
				otaManager.setOnWorkerListener(apiType, m_onListener);
				boolean isSuccess;
				try {
					isSuccess = otaManager.lockApplet(smartcard, m_strICCID, m_strNopKey, m_strCompId, transactionId, appletAid, appletVersion);
				}
				finally {
					otaManager.setOnWorkerListener(null, null);
				}
				
				if(isSuccess == false) {
					// Converts a false result into an exception handled by the generic catch,
					// which sets ERROR_OTA_INTERACTION_FAIL.
					throw new Exception("***** ota interaction fail !!");
				}
			}
			catch(STOtaProcException ope) {
				DebugLog.log(ope);
				code = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
				code.setMessage(ope.getErrorCode());
			}
			catch(Exception e) {
				DebugLog.log(e);
				code = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
			}
		}
		
		// Reports the final code and tid once, when a listener was supplied.
		if(m_onListener != null) { m_onListener.onTerminateFromWorker(apiType, code, transactionId); }
	}
}
