/*
 * Sets the PPSE data for an applet in two steps on the worker's thread. First it gets a
 * transaction id from the SEMS server. Then it sends that id, the smartcard and the PPSE data
 * through OTAManager.requestSetPpse. The outcome is reported once to the listener, if set, as the
 * request type, an APIResultCode and the transaction id.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public class WorkerToRequestSetPPSE extends AbstractWorker {
	// request type
	private final APITypeCode requestType = APITypeCode.STD_CRD_REQUEST_SET_PPSE;
	
	// param
	private AbstractSmartcard smartcard = null;
	private String appletAid = null;
	/**
	 * Given only to the OTA step; the SEMS setPpse call does not receive it.
	 */
	private String ppseData = null;
	/**
	 * Set from the SEMS reply; it stays null, and is reported as null, when step 1 fails.
	 */
	private String transactionId = null;
	
	public WorkerToRequestSetPPSE(Context context, AbstractSmartcard smartcard, String appKey, String nopKey,
			String ICCID, String pkgName, String compId, String appletAid, String ppseData, OnWorkerListener onListener) {
		
		super(context, appKey, nopKey, ICCID, pkgName, compId, onListener);
		
		this.smartcard = smartcard;
		this.appletAid = appletAid;
		this.ppseData = ppseData;
	}
	
	@Override
	public void run() {
		APIResultCode resultCode = APIResultCode.SUCCESS;

		// Failure here keeps resultCode off SUCCESS, so the OTA step below is skipped.
		try {
			// 1. SEMS SetPPSE 전송 및 tid 발급
			transactionId = SEMSManager.getInstance(m_oContext).setPpse(m_strAppKey, m_strNopKey, m_strICCID,
					m_strPkgName, m_strCompId, appletAid).getBody().getTid();
		} catch (STSEMSProcException e) {
			// The SEMS and OP exceptions copy their error code into the result message.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (STOpProcException e) {
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (Exception e) {
			// Any other exception, including a reply with no body, is reported as an OP failure
			// with no message.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}

		if (APIResultCode.SUCCESS.equals(resultCode)) {
			try {
				// 2. OTA 연동 수행
				OTAManager manager = OTAManager.getInstance(m_oContext);
				// The listener is reset below even if requestSetPpse throws.
				manager.setOnWorkerListener(requestType, m_onListener);
				
				boolean ret;
				try {
					ret = manager.requestSetPpse(smartcard, m_strICCID, m_strNopKey, m_strCompId,
							transactionId, appletAid, ppseData);
				} finally {
					manager.setOnWorkerListener(null, null);
				}

				// The thrown Exception is caught just below, giving ERROR_OTA_INTERACTION_FAIL
				// with no message.
				if (!ret) { //ota 연동 실패
					throw new Exception("***** ota interaction fail !!");
				}
			} catch (STOtaProcException e) {
				DebugLog.logException(e);
				resultCode = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
				resultCode.setMessage(e.getErrorCode());
			} catch (Exception e) {
				DebugLog.logException(e);
				resultCode = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
			}
		}

		// Reached on every path, so the listener always hears the final result.
		if(m_onListener != null) {
			m_onListener.onTerminateFromWorker(requestType, resultCode, transactionId);
		}
	}
}
