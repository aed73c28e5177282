/*
 * Locks a transportation applet in two steps on the worker's thread. First it asks the SEMS server
 * for the installed applet version and a transaction id. Then it passes both, with the smartcard,
 * to OTAManager.lockTrans. Each failure becomes an APIResultCode, and the listener, if set, is
 * told once at the end with the request type, the result and the transaction id, which is still
 * null when the first step fails.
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

public class WorkerToRequestLockTransporatation extends AbstractWorker {
	// request type
		private final APITypeCode requestType = APITypeCode.STD_TRP_REQUEST_LOCK_TRANSPORTATION;
		
		/**
		 * Used only by the OTA step; neither SEMS call receives the smartcard.
		 */
		private AbstractSmartcard smartcard = null;
		private String appletAid = null;
		/**
		 * Set from the SEMS lockTrans reply in run. It is then sent to the OTA step as its
		 * transaction id and returned as the callback payload.
		 */
		private String transactionId = null;

		public WorkerToRequestLockTransporatation(Context context, AbstractSmartcard smartcard, String appKey,
				String nopKey, String ICCID, String pkgName, String compId, String appletAid,
				OnWorkerListener onListener) {
			super(context, appKey, nopKey, ICCID, pkgName, compId, onListener);
			
			this.smartcard = smartcard;
			this.appletAid = appletAid;
		}
		
		@Override
		public void run() {
			// Starts as SUCCESS and is replaced by the first failure code; step 2 runs only while
			// it is still SUCCESS.
			APIResultCode resultCode = APIResultCode.SUCCESS;
			String appletVersion = null;

			// The version lookup comes before lockTrans, so if it fails the lock request is never
			// sent and transactionId stays null.
			try {
				// The device OS version goes with the SEMS lock request below.
				String osVersion = DeviceUtil.getOsVersion(m_oContext);
				
				// applet version 정보 확인
				appletVersion = SEMSManager.getInstance(m_oContext).getAppletVersion(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid).getBody().getInstalledAppletVersion();
				
				/////////////////////////////////////////////////////////////////////////////////////
				// 1. SEMS 상태변경 
				/////////////////////////////////////////////////////////////////////////////////////
				transactionId = SEMSManager.getInstance(m_oContext).lockTrans(m_strAppKey, m_strNopKey,
						m_strICCID, m_strPkgName, m_strCompId, appletAid, osVersion).getBody().getTid();
			} catch (STSEMSProcException e) {
				// SEMS and OP exceptions carry an error code, which is copied into the result's
				// message.
				DebugLog.logException(e);
				resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
				resultCode.setMessage(e.getErrorCode());
			} catch (STOpProcException e) {
				DebugLog.logException(e);
				resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
				resultCode.setMessage(e.getErrorCode());
			} catch (Exception e) {
				// Anything else, such as a NullPointerException from a reply with no body, counts
				// as an OP failure and no message is set.
				DebugLog.logException(e);
				resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			}

			if (APIResultCode.SUCCESS.equals(resultCode)) {
				try {
					/////////////////////////////////////////////////////////////////////////////////////
					// 2. OTA 연동 수행
					/////////////////////////////////////////////////////////////////////////////////////
					OTAManager manager = OTAManager.getInstance(m_oContext);
					// The listener stays registered only for the OTA call. The reset below also
					// runs when lockTrans throws.
					manager.setOnWorkerListener(requestType, m_onListener);
					
					boolean ret;
					try {
						ret = manager.lockTrans(smartcard, m_strICCID, m_strNopKey, m_strCompId, transactionId, appletAid, appletVersion);
					} finally {
						manager.setOnWorkerListener(null, null);
					}
					
					// A false return becomes a plain Exception so that the generic catch below
					// maps it to ERROR_OTA_INTERACTION_FAIL without a message.
					if (!ret) {
						// ota 연동 실패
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
			
			// Reached on every path. For example, a SEMS failure reports
			// (STD_TRP_REQUEST_LOCK_TRANSPORTATION, ERROR_SEMS_INTERACTION_FAIL, null).
			if(m_onListener != null) {
				m_onListener.onTerminateFromWorker(requestType, resultCode, transactionId);
			}
		}
}
