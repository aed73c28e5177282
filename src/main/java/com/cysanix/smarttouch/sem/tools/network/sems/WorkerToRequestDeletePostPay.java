/*
 * Runs a SEMS blocking request followed by OTA blockingApplet while carrying the
 * STD_TRP_REQUEST_DELETE_POST_PAY type. run generates a request id, gets a transaction id from
 * SEMSManager.blocking for the applet, and only on success drives the smartcard through OTAManager
 * with that id and the applet data. SEMS-phase failures map to SEMS or OP codes and OTA-phase
 * failures map to OTA codes. The listener then receives the code and the transaction id.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.IdGenerator;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public class WorkerToRequestDeletePostPay extends AbstractWorker
{

	private final APITypeCode apiType = APITypeCode.STD_TRP_REQUEST_DELETE_POST_PAY;

	private AbstractSmartcard smartcard = null;

	private String appletId = null;
	private String appletData = null;
	/**
	 * Remains null if the SEMS step fails, and that null is what the listener receives.
	 */
	private String transactionId = null;

	public WorkerToRequestDeletePostPay(	Context context,
											AbstractSmartcard smartcard,
											String appKey,
											String nopKey,
											String iccid,
											String pkgName,
											String compId,
											String appletId,
											String appletData,
											OnWorkerListener onListener)
	{
		super(	context, appKey, nopKey, iccid, pkgName, compId,
				onListener);

		this.smartcard = smartcard;

		this.appletId = appletId;
		this.appletData = appletData;
	}

	@Override
	public void run()
	{
		APIResultCode ret = APIResultCode.SUCCESS;

		try
		{
			String requestId = IdGenerator.generate(m_oContext);

			// The request id comes before the applet id here. A null body throws and is reported
			// as ERROR_OP_INTERACTION_FAIL.
			this.transactionId =
					SEMSManager.getInstance(m_oContext).blocking(	m_strAppKey, m_strNopKey, m_strICCID, m_strPkgName,
							m_strCompId, requestId, this.appletId).getBody().getTid();
		}
		catch (STSEMSProcException e)
		{
			DebugLog.log(e);
			ret = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			ret.setMessage(e.getErrorCode());
		}
		catch (STOpProcException e)
		{
			DebugLog.log(e);
			ret = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			ret.setMessage(e.getErrorCode());
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			ret = APIResultCode.ERROR_OP_INTERACTION_FAIL;
		}

		// Without a successful SEMS step there is no transaction id, so the OTA step is skipped.
		if (APIResultCode.SUCCESS.equals(ret))
		{
			try
			{
				OTAManager ota = OTAManager.getInstance(m_oContext);
				// Tagged with this worker's API type while attached; the inner finally detaches it
				// whether blockingApplet returns or throws.
				ota.setOnWorkerListener(this.apiType, m_onListener);

				boolean otaResult;
				try
				{
					otaResult =
							ota.blockingApplet(this.smartcard, m_strICCID, m_strNopKey, m_strCompId, this.transactionId,
									this.appletId, this.appletData);
				}
				finally
				{
					ota.setOnWorkerListener(null, null);
				}

				if (!otaResult)
				{
					// A false return becomes an exception and ends up as
					// ERROR_OTA_INTERACTION_FAIL with no message set.
					throw new Exception("***** ota interaction fail !!");
				}
			}
			catch (STOtaProcException e)
			{
				DebugLog.log(e);
				ret = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
				ret.setMessage(e.getErrorCode());
			}
			catch (Exception e)
			{
				DebugLog.log(e);
				ret = APIResultCode.ERROR_OTA_INTERACTION_FAIL;
			}
		}

		// Reached after both phases; the listener learns the outcome only from ret, since the id
		// may be set even when the OTA step failed.
		if (null != this.m_onListener)
		{
			this.m_onListener.onTerminateFromWorker(this.apiType, ret, this.transactionId);
		}
	}
}
