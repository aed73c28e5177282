/*
 * Fetches the list of transportation applets from the SEMS server on the worker's thread. It hands
 * the listener, if set, the request type, an APIResultCode and the list. The callback sits in a
 * finally block, so it fires after a success or after any caught failure.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.dao.STAppletInfo;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;

import java.util.List;

public class WorkerToRequestTransportationList extends AbstractWorker {
	//request type
	private final APITypeCode requestType = APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_LIST;
	
	public WorkerToRequestTransportationList(Context context, String appKey,
			String nopKey, String ICCID, String pkgName, String compId, OnWorkerListener onListener) {
		super(context, appKey, nopKey, ICCID, pkgName, compId, onListener);
	}

	@Override
	public void run() {
		APIResultCode resultCode = APIResultCode.SUCCESS;
		// Stays null unless the SEMS reply supplies a list, so every failure callback carries
		// null.
		List<STAppletInfo> appletList = null;

		try {
			appletList = SEMSManager.getInstance(m_oContext).requestTransportationList(
					m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId).getBody().getList();
		} catch (STSEMSProcException e) {
			// Known SEMS and OP exceptions put their error code into the result message.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (STOpProcException e) {
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			resultCode.setMessage(e.getErrorCode());
		} catch (Exception e) {
			// Other exceptions, such as a reply with no body, give an OP failure with no message.
			DebugLog.logException(e);
			resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		} finally {
			// The finally block still runs if an Error escapes the catches, so the listener is
			// called before that Error propagates.
			if(m_onListener != null) {
				m_onListener.onTerminateFromWorker(requestType, resultCode, appletList);
			}
		}
	}
}
