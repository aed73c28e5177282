/*
 * Locks an applet on the card in two phases. run() asks SEMSManager.lock to lock the applet named
 * by appletAid for this device and keeps the tid from the reply. Only after that succeeds does it
 * call OTAManager.lockApplet with the tid, card, AID and the version supplied by the caller.
 * Exceptions from each phase map to that phase's result code, and the listener gets one final
 * callback with the type, the code and the tid.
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
 * class name : WorkerToRequestLockApplet 
 *
 */
public class WorkerToRequestLockApplet extends AbstractWorker {
	/**
	 * Passed to OTAManager while the lock call runs, and to the listener at the end.
	 */
	private final APITypeCode apiType = APITypeCode.MGR_APPLET_REQUEST_LOCK_APPLET;
	private AbstractSmartcard smartcard = null;
	private String appletAid = null;
	/**
	 * Supplied by the caller and forwarded unchanged to the OTA lock call.
	 */
	private String appletVersion = null;
	/**
	 * Filled from the SEMS lock reply. It stays null if that request throws.
	 */
	private String transactionId = null;	

	/**
	 * @param ctx
	 * @param aSmartcard
	 * @param appKey 		AppKey
	 * @param nopKey 		
	 * @param iccid 		
	 * @param pkgName 		
	 * @param compId 		
	 * @param appletAid 	
	 * @param appletVersion 
	 * @param onListener 	
	 */
	public WorkerToRequestLockApplet(Context ctx, AbstractSmartcard aSmartcard, String appKey, String nopKey, String iccid, String pkgName, String compId, String appletAid, String appletVersion,
			AbstractWorker.OnWorkerListener onListener) {
		super(ctx, appKey, nopKey, iccid, pkgName, compId, onListener);
		this.smartcard = aSmartcard;
		this.appletAid = appletAid;
		this.appletVersion = appletVersion;
	}

	@Override
	public void run() {

		// to lock required applet on the Card
		APIResultCode code = APIResultCode.SUCCESS;
		String deviceId = null;
		
		try {
			// The device id accompanies the lock request, and the tid from the reply ties the OTA
			// lock to it.
			deviceId = DeviceIdentifier.getDeviceId(m_oContext);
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
			// Other exceptions in the SEMS phase are reported as an operator failure with no
			// message.
			code = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}
		
		// OTA locking happens only after a successful SEMS request. For example, an
		// STSEMSProcException gives ERROR_SEMS_INTERACTION_FAIL and a null tid in the callback.
		if(APIResultCode.SUCCESS.equals(code)) {
			// to lock the applet through OTA
			try {
				OTAManager otaManager = OTAManager.getInstance(m_oContext);
				// The listener is set only for the duration of lockApplet and cleared in finally,
				// so it is removed from the shared manager even on an exception.
				otaManager.setOnWorkerListener(apiType, m_onListener);
				boolean isSuccess;
				try {
					isSuccess = otaManager.lockApplet(smartcard, m_strICCID, m_strNopKey, m_strCompId, transactionId, appletAid, appletVersion);
				} finally {
					otaManager.setOnWorkerListener(null, null);
				}
				
				if(isSuccess == false) {
					// A false return is turned into an exception so the generic catch sets
					// ERROR_OTA_INTERACTION_FAIL.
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
		
		// The single completion callback, made only when a listener exists.
		if(m_onListener != null) { m_onListener.onTerminateFromWorker(apiType, code, transactionId); }
	}
}
