/*
 * Fetches the list of every applet for the card held in m_strICCID and hands it to the registered
 * listener. run() sends the keys kept by AbstractWorker to SEMSManager.getAppletListByAll, then
 * takes the list out of the response body. Each failure kind is mapped to an APIResultCode. The
 * finally block is the only place the listener is called, so it hears once per run whether the
 * request succeeded or failed.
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
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;

import java.util.List;

public class WorkerToAppletListByAll extends AbstractWorker {
    
    /**
     * Passed with every callback so a listener shared by several workers can tell which request
     * finished.
     */
    private final APITypeCode           apiType     = APITypeCode.MGR_USIM_GET_APPLET_LIST_BY_ALL;
    
    public WorkerToAppletListByAll(Context context, String apiKey, String nopKey, String iccid, String packageName, String signCode, OnWorkerListener onListener) {
        super(context, apiKey, nopKey, iccid, packageName, signCode, onListener);
    }
    
    @Override
    public void run() {
        APIResultCode resultCode = APIResultCode.SUCCESS;
        // Stays null on any failure, so the listener gets either the whole list or null, never
        // part of one.
        List<STAppletInfo> result = null;
        try {
            result = SEMSManager.getInstance(m_oContext).getAppletListByAll(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId).getBody().getList();
            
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
            // With no listener the outcome is dropped, although the request has already been made.
            if(m_onListener != null) {
                m_onListener.onTerminateFromWorker(apiType, resultCode, result);
            }
        }
    }
    
}
