/*
 * Installs an applet on the card in two phases and reports one outcome. run() first asks
 * SEMSManager to install the applet named by appletAid for this device and keeps the tid from the
 * reply. Only if that succeeded does it pass the tid, card, AID and version to
 * OTAManager.requestIssueApplet. A failure in either phase is logged and mapped to an
 * APIResultCode, and the listener is called once at the end with the operation type, that code and
 * the tid.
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
 * class name : WorkerToRequestIssueMobileCard
 * 
 */
public class WorkerToRequestIssueMobileCard extends AbstractWorker {
	/**
	 * Identifies this operation both to OTAManager, for the length of the OTA call, and to the
	 * final listener callback.
	 */
	private final APITypeCode apiType = APITypeCode.STD_CRD_REQUEST_ISSUE_MOBILE_CARD;
	private AbstractSmartcard smartcard = null;
	private String appletAid = null;
	private String appletVersion = null;
	/**
	 * Set from the SEMS install reply. It stays null when that call throws, and the listener then
	 * receives null.
	 */
	private String transactionId = null;	

	/**
	 * @param ctx
	 * @param aSmartcard
	 * @param appKey		AppKey
	 * @param nopKey		nopKey
	 * @param iccid			iccid
	 * @param pkgName		pkgName
	 * @param compId		compId
	 * @param appletAid		aid
	 * @param appletVersion	버전
	 * @param onListener	리스너
	 */
	public WorkerToRequestIssueMobileCard(Context ctx, AbstractSmartcard aSmartcard, String appKey, String nopKey, String iccid, String pkgName, String compId, String appletAid, String appletVersion,
			AbstractWorker.OnWorkerListener onListener) {
		// AbstractWorker keeps the shared credentials and the listener, and run() reads them back
		// as the m_ fields.
		super(ctx, appKey, nopKey, iccid, pkgName, compId, onListener);
		this.smartcard = aSmartcard;
		this.appletAid = appletAid;
		this.appletVersion = appletVersion;
	}

	@Override
	public void run() {

		// to install required applet on the Card
		APIResultCode code = APIResultCode.SUCCESS;
		
		String deviceId = null;
		
		try {
			deviceId = DeviceIdentifier.getDeviceId(m_oContext);
			// The tid links the later OTA issue to this install request. Any exception thrown here
			// leaves transactionId null.
			transactionId = SEMSManager.getInstance(m_oContext).install(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid, deviceId).getBody().getTid();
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
			code = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}
		
		// The OTA phase runs only after SEMS succeeded. For example, an STSEMSProcException leaves
		// code at ERROR_SEMS_INTERACTION_FAIL, OTA is skipped, and the listener gets that code
		// with a null tid.
		if(APIResultCode.SUCCESS.equals(code)) {
			// to issue the applet through OTA
			try {
				OTAManager otaManager = OTAManager.getInstance(m_oContext);
				// The listener is registered on the shared manager only for this call and cleared
				// in finally, even if requestIssueApplet throws.
				otaManager.setOnWorkerListener(apiType, m_onListener);
				boolean isSuccess;
				try {
					isSuccess = otaManager.requestIssueApplet(smartcard, m_strICCID, m_strNopKey, m_strCompId, transactionId, appletAid, appletVersion);
				}
				finally {
					otaManager.setOnWorkerListener(null, null);
				}
				
				if(isSuccess == false) {
					// A false result is turned into an exception so that the generic catch sets
					// ERROR_OTA_INTERACTION_FAIL, with no error-code message.
					throw new Exception("***** ota interaction fail");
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
		
		// The single completion callback, which is skipped when no listener was supplied.
		if(m_onListener != null) { m_onListener.onTerminateFromWorker(apiType, code, transactionId); }
	}
}
