/*
 * Deletes a coupon through OTA alone, with no SEMS transaction. run attaches the listener to the
 * OTAManager instance and calls requestDeleteCoupon with the hex form of the SmartPay applet AID,
 * an empty string and the coupon type. It then detaches the listener and, in a finally block,
 * reports the result code together with the coupon id.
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

public class WorkerToRequestDeleteCoupon extends AbstractWorker
{
	private final APITypeCode apiType = APITypeCode.STD_CPN_REQUEST_DELETE_COUPON;

	private AbstractSmartcard smartcard = null;

	private String couponId = null;
	/**
	 * -1 is only the default value before the constructor stores the caller's type.
	 */
	private int couponType = -1;

	public WorkerToRequestDeleteCoupon(	Context context,
										AbstractSmartcard smartcard,
										String appKey,
										String nopKey,
										String iccid,
										String pkgName,
										String compId,
										String couponId,
										int couponType,
										OnWorkerListener onListener)
	{
		super(	context, appKey, nopKey, iccid, pkgName, compId,
				onListener);

		this.smartcard = smartcard;

		this.couponId = couponId;
		this.couponType = couponType;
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
			try
			{
				// The coupon type is narrowed to a byte and keeps only its low eight bits: 5 stays
				// 5, 300 becomes 44 and -1 is sent as 0xFF. The coupon id is not sent and only
				// goes to the listener.
				otaResult =
						ota.requestDeleteCoupon(this.smartcard, m_strICCID, m_strNopKey, m_strCompId,
								HexFormatter.toHexString(AppletFeatures.AID_MOBILETOUCH_SMARTPAY), "", (byte) this.couponType);
			}
			finally
			{
				// Clears the listener even when requestDeleteCoupon throws, so it does not stay
				// attached after this worker.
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
			// Every failure maps to ERROR_COUPON_INTERACTION_FAIL, including a plain false return;
			// only STOtaProcException adds an error-code message.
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
				this.m_onListener.onTerminateFromWorker(this.apiType, ret, this.couponId);
			}
		}
	}
}
