/*
 * Applies a config DF update to an applet in two steps on the worker's thread. First it asks the
 * SEMS server for a transaction id for the applet. Then it hands that id, the smartcard, the
 * config string and the config parameters to OTAManager.requestSetConfigDF. Failures in either
 * step become an APIResultCode, and the listener, if set, is called once at the end with the
 * request type, the result and the transaction id.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.dao.ConfigDFParamData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public class WorkerToRequestSetConfigDF extends AbstractWorker {
	// request type
	private final APITypeCode requestType = APITypeCode.STD_TRP_REQUEST_SET_CONFIGDF;
	
	private AbstractSmartcard smartcard = null;
	private String appletAid = null;
	/**
	 * Passed only to the OTA step; the SEMS setConfigDF call receives only the key fields and the
	 * applet AID.
	 */
	private String configData = null;
	/**
	 * Null until the SEMS reply is read in run, so a failed first step reports a null id to the
	 * listener.
	 */
	private String transactionId = null;
	/**
	 * Passed with configData to OTAManager.requestSetConfigDF; it plays no part in the SEMS
	 * request.
	 */
	private ConfigDFParamData configParam = null;
	
	public WorkerToRequestSetConfigDF(Context context, AbstractSmartcard smartcard, String appKey, String nopKey,
			String ICCID, String pkgName, String compId, String appletAid, String config, ConfigDFParamData configParam,
			OnWorkerListener onListener) {
		
		super(context, appKey, nopKey, ICCID, pkgName, compId, onListener);
		
		this.smartcard = smartcard;
		this.appletAid = appletAid;
		this.configData = config;
		this.configParam = configParam;
	}
	
	@Override
	public void run() {
		// Any failure in step 1 replaces SUCCESS here, and that skips the OTA step.
		APIResultCode resultCode = APIResultCode.SUCCESS;

		// A reply without a body throws a NullPointerException at getBody().getTid(), which falls
		// to the generic catch as an OP failure.
		try {
			////////////////////////////////////////////////////////////////////////////////////
			// 1. SEMS SetConfigDF 및 tid 발급
			////////////////////////////////////////////////////////////////////////////////////
			transactionId = SEMSManager.getInstance(m_oContext).setConfigDF(m_strAppKey, m_strNopKey,
					m_strICCID, m_strPkgName, m_strCompId, appletAid).getBody().getTid();
		} catch (STSEMSProcException e) {
			// For the SEMS and OP exceptions, the exception's error code becomes the result
			// message.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (STOpProcException e) {
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (Exception e) {
			// Other exceptions map to ERROR_OP_INTERACTION_FAIL and leave the message unset.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}

		if (APIResultCode.SUCCESS.equals(resultCode)) {
			try {
				////////////////////////////////////////////////////////////////////////////////////
				// 2. OTA 연동 수행
				////////////////////////////////////////////////////////////////////////////////////
				OTAManager manager = OTAManager.getInstance(m_oContext);
				// The registration lasts for one OTA call. The reset below also runs when
				// requestSetConfigDF throws.
				manager.setOnWorkerListener(requestType, m_onListener);
				
				boolean ret;
				try {
					ret = manager.requestSetConfigDF(smartcard, m_strICCID, m_strNopKey, m_strCompId,
							transactionId, appletAid, configData, configParam);
				} finally {
					manager.setOnWorkerListener(null, null);
				}

				// A false return is rethrown as a plain Exception, which the generic catch turns
				// into ERROR_OTA_INTERACTION_FAIL with no message.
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

		// Runs once on every path. For example, an OTA failure reports
		// (STD_TRP_REQUEST_SET_CONFIGDF, ERROR_OTA_INTERACTION_FAIL, tid), with the tid from step
		// 1.
		if(m_onListener != null) {
			m_onListener.onTerminateFromWorker(requestType, resultCode, transactionId);
		}
	}
}
