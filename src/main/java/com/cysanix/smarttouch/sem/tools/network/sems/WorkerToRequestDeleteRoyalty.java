/*
 * Deletes a membership record on the card through OTA alone, with no SEMS step. run attaches the
 * listener to the OTAManager instance and calls requestDeleteMembership with the hex SmartPay
 * applet AID, an empty string and the royalty type as a byte. It then detaches the listener and,
 * in a finally block, reports the result code together with the royalty type.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.AppletFeatures;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public class WorkerToRequestDeleteRoyalty extends AbstractWorker
{

	private final APITypeCode apiType = APITypeCode.STD_RYT_REQUEST_DELETE_ROYALTY;

	private AbstractSmartcard smartcard = null;

	/**
	 * The -1 default is always replaced by the constructor's argument.
	 */
	private int royaltyType = -1;

	public WorkerToRequestDeleteRoyalty(Context context,
			AbstractSmartcard smartcard,
			String appKey,
			String nopKey,
			String iccid,
			String pkgName,
			String compId,
			int royaltyType,
			OnWorkerListener onListener)
	{
		super(context, appKey, nopKey, iccid, pkgName, compId,
				onListener);

		this.smartcard = smartcard;

		this.royaltyType = royaltyType;
	}

	@Override
	public void run()
	{
		APIResultCode ret = APIResultCode.SUCCESS;

		try
		{
			OTAManager ota = OTAManager.getInstance(m_oContext);
			ota.setOnWorkerListener(this.apiType, m_onListener);

			boolean otaResult;
			try {
				// Only the low eight bits of the royalty type reach the card, so 300 is sent as 44
				// and -1 as 0xFF.
				otaResult =
						ota.requestDeleteMembership(this.smartcard, m_strICCID, m_strNopKey, m_strCompId,
								HexFormatter.toHexString(AppletFeatures.AID_MOBILETOUCH_SMARTPAY), "", (byte) this.royaltyType);
			} finally {
				ota.setOnWorkerListener(null, null);
			}

			if (!otaResult)
			{
				throw new Exception("***** coupon server interaction fail !!");
			}
		}
		catch (STOtaProcException e)
		{
			DebugLog.log(e);
			// Failures here use the coupon error codes, and only an OTA exception contributes an
			// error-code message.
			ret = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
			ret.setMessage(e.getErrorCode());
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			ret = APIResultCode.ERROR_COUPON_INTERACTION_FAIL;
		}
		finally
		{
			if (null != this.m_onListener)
			{
				// Reports the full int, not the byte that was sent, so a type of 300 comes back as
				// 300.
				this.m_onListener.onTerminateFromWorker(this.apiType, ret, this.royaltyType);
			}
		}
	}
}
