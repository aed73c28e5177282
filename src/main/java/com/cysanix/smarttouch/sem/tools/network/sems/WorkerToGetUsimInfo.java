/*
 * Fetches USIM card information from the SEMS server on a worker thread and hands it to the
 * listener. run takes a short subscriber id from the stored ICCID and asks the SEMSManager
 * instance for the USIM info. In a finally block the listener always receives the API type, a
 * result code and the info body, which stays null whenever any step fails.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.dao.STUsimCardInfo;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;

public class WorkerToGetUsimInfo extends AbstractWorker
{

	/**
	 * Passed with the callback so the listener can tell which request has finished.
	 */
	private final APITypeCode apiType = APITypeCode.MGR_USIM_GET_USIM_INFO;

	public WorkerToGetUsimInfo(	Context context,
								String appKey,
								String nopKey,
								String iccid,
								String pkgName,
								String compId,
								OnWorkerListener onListener)
	{
		super(	context, appKey, nopKey, iccid, pkgName, compId,
				onListener);
	}

	@Override
	public void run()
	{
		APIResultCode ret = APIResultCode.SUCCESS;

		STUsimCardInfo info = null;

		// A null ICCID, or one shorter than 11 characters, makes the substring throw before any
		// request is sent, and the generic catch reports that as ERROR_OP_INTERACTION_FAIL.
		try
		{
			// characters 6..10 of the ICCID identify the USIM
			String subscriberId = m_strICCID.substring(6, 11);

			// A response with a null body leaves info null while ret stays SUCCESS.
			info =
					SEMSManager.getInstance(m_oContext).getUsimInfo(m_strAppKey, m_strNopKey, m_strPkgName,
							m_strCompId, subscriberId).getBody();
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
		finally
		{
			// Runs in finally, so the listener hears back on success and after every caught
			// failure; without a listener the result is dropped.
			if (null != this.m_onListener)
			{
				this.m_onListener.onTerminateFromWorker(this.apiType, ret, info);
			}
		}
	}
}
