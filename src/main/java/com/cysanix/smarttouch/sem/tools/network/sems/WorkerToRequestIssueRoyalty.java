/*
 * Asks the server, through OTAManager, to issue a membership onto the card, with no SEMS step.
 * run() registers the listener on the manager and calls requestIsuueMembership with the card,
 * ICCID, keys, company id, the smart-pay applet AID as hex text, an empty string and the
 * MembershipIssueData. It then clears the listener. Every caught failure becomes
 * ERROR_COUPON_INTERACTION_FAIL, and a finally block reports the code together with the data's
 * ptcode.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.AppletFeatures;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.dao.MembershipIssueData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

/**
 * class name : WorkerToRequestIssueRoyalty 
 *
 */
public class WorkerToRequestIssueRoyalty extends AbstractWorker {
    /**
     * Passed to OTAManager during the call and to the listener at the end.
     */
    private APITypeCode apiType = APITypeCode.STD_RYT_REQUEST_ISSUE_ROYALTY;
    private AbstractSmartcard smartcard = null;
    /**
     * The request payload. Its ptcode is read in the finally block, so it has to be non-null by
     * the time run() ends.
     */
    private MembershipIssueData membershipData = null;
    
    /**
     * @param ctx
     * @param aSmartcard
     * @param appKey        AppKey
     * @param nopKey        
     * @param iccid         
     * @param pkgName         
     * @param compId          
     * @param data  
     * @param onListener    
     */
    public WorkerToRequestIssueRoyalty(Context ctx, AbstractSmartcard aSmartcard, String appKey, String nopKey, String iccid, String pkgName, String compId, MembershipIssueData data,
            AbstractWorker.OnWorkerListener onListener) {
        super(ctx, appKey, nopKey, iccid, pkgName, compId, onListener);
        this.smartcard = aSmartcard;
        this.membershipData = data;
    }

    @Override
    public void run() {

        APIResultCode code = APIResultCode.SUCCESS;
        
        try {
            // to ask the server to issue the membership

                OTAManager otaManager = OTAManager.getInstance(m_oContext);
                otaManager.setOnWorkerListener(apiType, m_onListener);
                boolean isSuccess;
                try {
                    // The AID comes from a byte constant and is passed as hex text through
                    // HexFormatter.
                    isSuccess = otaManager.requestIsuueMembership(smartcard, m_strICCID, m_strNopKey, m_strCompId, HexFormatter.toHexString(AppletFeatures.AID_MOBILETOUCH_SMARTPAY), "", membershipData);
                } finally {
                    // Clearing in finally unhooks this worker's listener from the shared manager
                    // even when the request throws.
                    otaManager.setOnWorkerListener(null, null);
                }
                
                if(isSuccess == false) {
                    // Routes a false result into the generic catch, which gives
                    // ERROR_COUPON_INTERACTION_FAIL with no message.
                    throw new Exception("***** coupon server interaction fail !!");
                }

                
        }
        catch(STOtaProcException ope) {
            DebugLog.log(ope);
            code = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
            // Only an STOtaProcException adds its error code to the result message.
            code.setMessage(ope.getErrorCode());
        }
        catch(Exception e) {
            DebugLog.log(e);
            code = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
        }
        finally {
            // Runs after both the success path and the failure path. The third argument is the
            // membership ptcode, not a transaction id.
            if(m_onListener != null) { m_onListener.onTerminateFromWorker(apiType, code, membershipData.getPtcode()); }
        }

    }
}
