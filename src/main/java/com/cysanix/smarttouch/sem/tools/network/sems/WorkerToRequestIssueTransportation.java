/*
 * Puts a transportation applet on the card in two ordered phases. SEMSManager.install is called
 * first with the credentials, appletAid and this device's id, and the tid is kept from its reply.
 * The tid, card, AID and version then go to OTAManager.requestIssueApplet, but only if the first
 * phase succeeded. Each phase turns its exceptions into its own result code, and the listener
 * receives one callback with the type, the code and the tid.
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
 * class name : WorkerToRequestIssueTransportation
 *
 * worker class to request the issue of the transportation card applet
 * through SEMS and OTA
 */
public class WorkerToRequestIssueTransportation extends AbstractWorker {
	/**
	 * Tags this operation for OTAManager during the OTA call and for the listener callback.
	 */
	private final APITypeCode apiType = APITypeCode.STD_TRP_REQUEST_ISSUE_TRANSPORTATION;
	private AbstractSmartcard smartcard = null;
	private String appletAid = null;
	private String appletVersion = null;
	/**
	 * Holds the tid from the SEMS reply. It stays null if the install request throws, and that
	 * null is what the listener receives.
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
	public WorkerToRequestIssueTransportation(Context ctx, AbstractSmartcard aSmartcard, String appKey, String nopKey, String iccid, String pkgName, String compId, String appletAid, String appletVersion,
			AbstractWorker.OnWorkerListener onListener) {
		// The common credentials and the listener go to AbstractWorker, which exposes them to
		// run() as m_ fields.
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
			// A device id is fetched first and sent with the install request. An exception from
			// either call leaves transactionId null.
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
			// Any other failure in the SEMS phase is reported as an operator failure, without a
			// message.
			code = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}
		
		// A SEMS failure skips OTA entirely. For example, an STOpProcException yields
		// ERROR_OP_INTERACTION_FAIL with its error code, and the callback carries a null tid.
		if(APIResultCode.SUCCESS.equals(code)) {
			// to issue the applet through OTA
			try {
				OTAManager otaManager = OTAManager.getInstance(m_oContext);
				// Attached to the shared manager only around requestIssueApplet, and detached in
				// finally even when that call throws.
				otaManager.setOnWorkerListener(apiType, m_onListener);
				boolean isSuccess;
				try {
					isSuccess = otaManager.requestIssueApplet(smartcard, m_strICCID, m_strNopKey, m_strCompId, transactionId, appletAid, appletVersion);
				}
				finally {
					otaManager.setOnWorkerListener(null, null);
				}
				
				if(isSuccess == false) {
					// A false return is converted to an exception so the generic catch sets
					// ERROR_OTA_INTERACTION_FAIL.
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
		
		// The only notification of the outcome. It is skipped when no listener was supplied.
		if(m_onListener != null) { m_onListener.onTerminateFromWorker(apiType, code, transactionId); }
	}
}
