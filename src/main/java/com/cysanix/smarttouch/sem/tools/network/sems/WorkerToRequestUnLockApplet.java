/*
 * Unlocks an applet in two steps on the worker's thread. First it sends a SEMS unlock request,
 * with the device OS version, to get a transaction id. Then it calls OTAManager.unLockApplet with
 * that id, the smartcard and the unlock data. Failures become an APIResultCode, and the listener,
 * if set, is called once at the end with the request type, the result and the transaction id.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.DeviceUtil;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public class WorkerToRequestUnLockApplet extends AbstractWorker {
	// request type
	private final APITypeCode requestType = APITypeCode.MGR_APPLET_REQUEST_UNLOCK_APPLET;
	
	private AbstractSmartcard smartcard = null;
	private String appletAid = null;
	/**
	 * Sent only in the OTA step; the SEMS unlock call does not receive it.
	 */
	private String unlockData = null;
	/**
	 * Set from the SEMS unlock reply; it is null in the callback whenever step 1 fails.
	 */
	private String transactionId = null;
	
	public WorkerToRequestUnLockApplet(Context context, AbstractSmartcard smartcard, String appKey, String nopKey,
			String ICCID, String pkgName, String compId, String appletAid, String unlockData, OnWorkerListener onListener) {

		super(context, appKey, nopKey, ICCID, pkgName, compId, onListener);
		
		this.smartcard = smartcard;
		this.appletAid = appletAid;
		this.unlockData = unlockData;
	}
	
	@Override
	public void run() {
		// Only a SUCCESS value that survives step 1 lets the OTA step run.
		APIResultCode resultCode = APIResultCode.SUCCESS;

		try {
			////////////////////////////////////////////////////////////////////////////////////
			// 1. SEMS Unlock 요청 및 tid 발급
			////////////////////////////////////////////////////////////////////////////////////
			String osVersion = DeviceUtil.getOsVersion(m_oContext);
			transactionId = SEMSManager.getInstance(m_oContext).unlock(m_strAppKey, m_strNopKey, m_strICCID,
					m_strPkgName, m_strCompId, appletAid, osVersion).getBody().getTid();
		} catch (STSEMSProcException e) {
			// SEMS and OP exceptions pass their error code on as the result message.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (STOpProcException e) {
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (Exception e) {
			// Any other exception, such as a missing reply body, becomes an OP failure without a
			// message.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}

		if (APIResultCode.SUCCESS.equals(resultCode)) {
			try {
				////////////////////////////////////////////////////////////////////////////////////
				// 2. OTA 연동 수행
				////////////////////////////////////////////////////////////////////////////////////
				OTAManager manager = OTAManager.getInstance(m_oContext);
				// The registration covers only the unLockApplet call. The reset below runs even
				// if that call throws.
				manager.setOnWorkerListener(requestType, m_onListener);
				
				boolean ret;
				try {
					ret = manager.unLockApplet(smartcard, m_strICCID, m_strNopKey, m_strCompId,
							transactionId, appletAid, unlockData);
				} finally {
					manager.setOnWorkerListener(null, null);
				}

				// A false return is rethrown so the generic catch records
				// ERROR_OTA_INTERACTION_FAIL with no message.
				if (!ret) { //ota 연동 실패
					throw new Exception("**** ota interaction fail !!");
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

		// Runs on every path. For example, a successful unlock reports
		// (MGR_APPLET_REQUEST_UNLOCK_APPLET, SUCCESS, tid).
		if(m_onListener != null) {
			m_onListener.onTerminateFromWorker(requestType, resultCode, transactionId);
		}
	}
}
