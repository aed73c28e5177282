/*
 * Asks the server, through OTAManager, to issue a ticket onto the card, with no SEMS step. run()
 * registers the listener, calls requestIsuueTicket with the card, ICCID, keys, company id, the
 * smart-pay AID as hex text, an empty string and the TicketIssueData, and then clears the
 * listener. Every caught failure becomes ERROR_COUPON_INTERACTION_FAIL. A finally block reports
 * the code with the ticket's ptcode.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.AppletFeatures;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.dao.TicketIssueData;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

/**
 * class name : WorkerToRequestIssueTicket 
 *
 */
public class WorkerToRequestIssueTicket extends AbstractWorker {
	private final APITypeCode apiType = APITypeCode.STD_TKT_REQUEST_ISSUE_TICKET;
	private AbstractSmartcard smartcard = null;
	/**
	 * The payload for the OTA request. Its ptcode is read in finally, so it must be non-null.
	 */
	private TicketIssueData ticketData = null;	
	
	/**
	 * @param ctx
	 * @param aSmartcard
	 * @param appKey 		AppKey
	 * @param nopKey 		
	 * @param iccid 		
	 * @param pkgName 		
	 * @param compId 		
	 * @param data 	
	 * @param onListener 	
	 */
	public WorkerToRequestIssueTicket(Context ctx, AbstractSmartcard aSmartcard, String appKey, String nopKey, String iccid, String pkgName, String compId, TicketIssueData data,
			AbstractWorker.OnWorkerListener onListener) {
		super(ctx, appKey, nopKey, iccid, pkgName, compId, onListener);
		this.smartcard = aSmartcard;
		this.ticketData = data;
	}

	@Override
	public void run() {

		APIResultCode code = APIResultCode.SUCCESS;
		
		try {
			// to ask the server to issue the ticket
				OTAManager otaManager = OTAManager.getInstance(m_oContext);
				// Registered on the shared manager only for this request, then removed in the
				// inner finally even if the request throws.
				otaManager.setOnWorkerListener(apiType, m_onListener);
				boolean isSuccess;
				try {
					isSuccess = otaManager.requestIsuueTicket(smartcard, m_strICCID, m_strNopKey, m_strCompId, HexFormatter.toHexString(AppletFeatures.AID_MOBILETOUCH_SMARTPAY), "", ticketData);
				} finally {
					otaManager.setOnWorkerListener(null, null);
				}
				
				if(isSuccess == false) {
					// Turns a false result into an exception so the generic catch records the
					// failure code.
					throw new Exception("***** coupon server interaction fail !!");
				}
		}
		catch(STOtaProcException ope) {
			DebugLog.log(ope);
			code = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
			// The error code of the OTA exception becomes the message of the result code.
			code.setMessage(ope.getErrorCode());
		}
		catch(Exception e) {
			DebugLog.log(e);
			code = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
		}
		finally {
			// A finally block reports the outcome on every path that reaches it, with the ticket
			// ptcode as the extra value.
			if(m_onListener != null) { m_onListener.onTerminateFromWorker(apiType, code, ticketData.getPtcode()); }
		}

	}
}
