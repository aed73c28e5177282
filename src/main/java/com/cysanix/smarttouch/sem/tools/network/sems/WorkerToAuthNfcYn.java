/*
 * Asks SEMSManager whether NFC use is authorised for this app and device, and turns the Y/N answer
 * into a boolean for the listener. run() reads a device identifier string through ContextUtil and
 * sends it with the stored keys; m_strICCID is not part of this request. Outcomes are reported
 * from the finally block.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.ContextUtil;
import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;

public class WorkerToAuthNfcYn extends AbstractWorker {

	private APITypeCode apiType = APITypeCode.NFC_AUTH_AUTH_NFC_YN;

	public WorkerToAuthNfcYn(Context context, String apiKey, String nopKey,
			String iccid, String packageName, String signCode,
			OnWorkerListener onListener) {
		super(context, apiKey, nopKey, iccid, packageName, signCode, onListener);
	}

	@Override
	public void run() {
		APIResultCode resultCode = APIResultCode.SUCCESS;
		// Starts true, but every catch sets it false, so a failed request never reports true.
		boolean result = true;
		try {
			String deviceID = ContextUtil.context(m_oContext);
			String resultYn = SEMSManager
					.getInstance(m_oContext)
					.authNfcYn(m_strAppKey, m_strNopKey, m_strPkgName,
							m_strCompId, deviceID).getBody().getResultYn();
			// Case-insensitive and null-safe: "Y" or "y" gives true, while "N", null or any other
			// text gives false with resultCode still SUCCESS. The listener therefore has to check
			// both values.
			result = "Y".equalsIgnoreCase(resultYn);
		} catch (STSEMSProcException e) {
			DebugLog.log(e);
			resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
			result = false;
		} catch (STOpProcException e) {
			DebugLog.log(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
			result = false;
		} catch (Exception e) {
			DebugLog.log(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			result = false;
		} finally {
			// The only callback point, reached on both the success and the failure paths.
			if (m_onListener != null) {
				m_onListener.onTerminateFromWorker(apiType, resultCode, result);
			}
		}
	}
}
