/*
 * Reports one applet's status as a plain string. It sends the same getAppletLifeCycle request as
 * the life-cycle worker and keeps only getAppletLifeCycle() from the body. Results carry their own
 * apiType so a listener can tell them apart. Failures are mapped to an APIResultCode, and the
 * listener is called once from the finally block.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;

public class WorkerToGetFirstPersoStatus extends AbstractWorker {
    
    private final APITypeCode           apiType     = APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS;
    /**
     * The AID of the applet whose status is read.
     */
    private String                      appletAid   = null;

    public WorkerToGetFirstPersoStatus(Context context, String apiKey, String nopKey, String iccid, String packageName, String signCode, String appletAid, OnWorkerListener onListener) {
        super(context, apiKey, nopKey, iccid, packageName, signCode, onListener);
        
        this.appletAid = appletAid;
    }
    
    
    @Override
    public void run() {
        APIResultCode resultCode = APIResultCode.SUCCESS;
        // Null on failure; on success it holds the status string from the body, which may also be
        // null.
        String result = null;
        try {
            // A null response or body throws NullPointerException here, which falls to the generic
            // catch.
            result = SEMSManager.getInstance(m_oContext).getAppletLifeCycle(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid).getBody().getAppletLifeCycle();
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
            // Reported under APPLET_PERSO_GET_FIRST_PERSO_STATUS even though the request matches
            // the life-cycle worker.
            if(m_onListener != null) {
                m_onListener.onTerminateFromWorker(apiType, resultCode, result);
            }
        }
    }
    
}
