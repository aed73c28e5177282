/*
 * Looks up the installable version string of one applet on the card in m_strICCID and reports it
 * to the listener. run() calls SEMSManager.getAppletVersion and reads getInstallableAppletVersion
 * from the body. The usual three-way error mapping applies, and the finally block reports once per
 * run.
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

public class WorkerToGetAppletVersion extends AbstractWorker {
    
    private final APITypeCode           apiType     = APITypeCode.APPLET_INFO_GET_APPLET_VERSION;
    /**
     * The applet AID to look up, passed unchanged with the request.
     */
    private String                      appletAid   = null;


    public WorkerToGetAppletVersion(Context context, String apiKey, String nopKey, String iccid, String packageName, String signCode, String appletAid, OnWorkerListener onListener) {
        super(context, apiKey, nopKey, iccid, packageName, signCode, onListener);
        
        this.appletAid = appletAid;
    }
    
    
    @Override
    public void run() {
        APIResultCode resultCode = APIResultCode.SUCCESS;
        // Null on failure; on success it is whatever string the body holds, which can also be
        // null.
        String result = null;
        try {
            // A null response or body throws NullPointerException here, which the generic catch
            // reports as an OP failure.
            result = SEMSManager.getInstance(m_oContext).getAppletVersion(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid).getBody().getInstallableAppletVersion();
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
            // apiType tags the result so the listener can match it to this version request.
            if(m_onListener != null) {
                m_onListener.onTerminateFromWorker(apiType, resultCode, result);
            }
        }
    }
    
}
