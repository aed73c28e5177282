/*
 * Asks SEMSManager.getSktUserYn whether the given user id belongs to a subscriber, and reports the
 * Y/N answer to the listener as a boolean. It follows the same flow as the NFC check, with the
 * caller's userId appended to the request. Outcomes are reported from the finally block, once per
 * run.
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

public class WorkerToAuthTelcoUser extends AbstractWorker {

    private final APITypeCode apiType = APITypeCode.TELCO_AUTH_AUTH_TELCO_USER;
    /**
     * Set only by the constructor and sent unchanged as the last request argument; null is passed
     * on as is.
     */
    private String userId             = null;

    public WorkerToAuthTelcoUser(Context context, String apiKey, String nopKey, String iccid, String packageName, String signCode, String userId,
            OnWorkerListener onListener) {
        super(context, apiKey, nopKey, iccid, packageName, signCode, onListener);

        this.userId = userId;
    }

    @Override
    public void run() {
        APIResultCode resultCode = APIResultCode.SUCCESS;
        // Every catch resets this to false, so true can only come from a "Y" answer.
        boolean result = true;
        try {
            // The device identifier is fetched inside try, so an exception here is reported like a
            // failed request.
            String deviceID = ContextUtil.context(m_oContext);
            String resultYn = SEMSManager.getInstance(m_oContext).getSktUserYn(m_strAppKey, m_strNopKey, m_strPkgName, m_strCompId, deviceID, userId)
                    .getBody().getResultYn();

            // "y" also counts as yes; null or "N" gives false while resultCode stays SUCCESS, so
            // false alone does not mean an error.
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
            // The listener receives apiType so it can tell this result from the NFC check, which
            // has the same result shape.
            if (m_onListener != null) {
                m_onListener.onTerminateFromWorker(apiType, resultCode, result);
            }
        }
    }

}
