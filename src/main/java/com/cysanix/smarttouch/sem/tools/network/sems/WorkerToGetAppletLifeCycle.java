/*
 * Fetches the status record of one applet, chosen by appletAid, on the card in m_strICCID, and
 * passes the whole response body to the listener. run() makes a single
 * SEMSManager.getAppletLifeCycle call. Errors are mapped to SEMS, OP or generic failure codes, and
 * the finally block reports the outcome once.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.dao.STAppletStatus;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;

public class WorkerToGetAppletLifeCycle extends AbstractWorker {
    
    private final APITypeCode           apiType     = APITypeCode.APPLET_INFO_GET_APPLET_LIFE_CYCLE;
    /**
     * The applet AID to query, fixed when the worker is built.
     */
    private String                      appletAid   = null;

    public WorkerToGetAppletLifeCycle(Context context, String apiKey, String nopKey, String iccid, String packageName, String signCode, String appletAid, OnWorkerListener onListener) {
        super(context, apiKey, nopKey, iccid, packageName, signCode, onListener);
        
        this.appletAid = appletAid;
    }
    
    
    @Override
    public void run() {
        APIResultCode resultCode = APIResultCode.SUCCESS;
        // Typed as the whole status object, unlike the perso-status worker, which reads one string
        // from the same call.
        STAppletStatus result = null;
        try {
            // Unlike the detail-info request, this one also sends the ICCID, so the status refers
            // to that card.
            result = SEMSManager.getInstance(m_oContext).getAppletLifeCycle(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid).getBody();
        } catch (STSEMSProcException e) {
            DebugLog.log(e);
            resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
            resultCode.setMessage(e.getErrorCode());
        } catch (STOpProcException e) {
            DebugLog.log(e);
            resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
            resultCode.setMessage(e.getErrorCode());
        } catch (Exception e) {
            DebugLog.log(e);
            resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
            
        } finally {
            // A null listener skips reporting, but the request has still been made.
            if(m_onListener != null) {
                m_onListener.onTerminateFromWorker(apiType, resultCode, result);
            }
        }
    }

}
