/*
 * Asks SEMSManager whether one applet can be installed on the card in m_strICCID and passes the
 * raw answer to the listener. Unlike the authorisation workers, the Y/N text is not turned into a
 * boolean here, so the listener interprets it. Errors are mapped to failure codes, and the finally
 * block reports once per run.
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

public class WorkerToGetInstallableYn extends AbstractWorker {

    private final APITypeCode           apiType     = APITypeCode.APPLET_PERSO_GET_INSTALLABLE_YN;
    /**
     * The AID to check; it is sent without any check.
     */
    private String                      appletAid   = null;

    public WorkerToGetInstallableYn(Context context, String apiKey, String nopKey, String iccid, String packageName, String signCode, String appletAid, OnWorkerListener onListener) {
        super(context, apiKey, nopKey, iccid, packageName, signCode, onListener);
        
        this.appletAid = appletAid;
    }
    
    @Override
    public void run() {
        APIResultCode resultCode = APIResultCode.SUCCESS;
        // Null on failure, so null means either an error or a body with no value; resultCode tells
        // the two apart.
        String result = null;
        try {
            // getInstallableYn is read from the body; a missing body throws and is caught below.
            result = SEMSManager.getInstance(m_oContext).getInstallableYn(m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName, m_strCompId, appletAid).getBody().getInstallableYn();
        } catch (STSEMSProcException e) {
            DebugLog.log(e);
            resultCode = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
            resultCode.setMessage(e.getErrorCode());
        } catch (STOpProcException e) {
            DebugLog.log(e);
            resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
            resultCode.setMessage(e.getErrorCode());
        } catch (Exception e) {
            // Covers the null-body case and any other unexpected exception, with no message
            // attached.
            DebugLog.log(e);
            resultCode = APIResultCode.ERROR_OP_INTERACTION_FAIL;
            
        } finally {
            // The only callback point, reached whether the request succeeded or failed.
            if(m_onListener != null) {
                m_onListener.onTerminateFromWorker(apiType, resultCode, result);
            }
        }
    }

}
