/*
 * Sends the result of a second personalization step to the SEMS server and reports whether the
 * server accepted it. run passes the stored credentials, the ICCID and the result string to
 * SEMSManager and counts any non-null response as success. In a finally block the listener gets
 * the API type, a result code and that boolean.
 */
package com.cysanix.smarttouch.sem.tools.network.sems;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOpProcException;
import com.cysanix.smarttouch.sem.tools.common.STSEMSProcException;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker;

public class WorkerToPostSecondPersoResult extends AbstractWorker
{

	private final APITypeCode apiType = APITypeCode.APPLET_PERSO_POST_SECOND_PERSO_RESULT;

	/**
	 * Forwarded to the server unchanged, including null.
	 */
	private String persoResult = null;

	public WorkerToPostSecondPersoResult(	Context context,
											String appKey,
											String nopKey,
											String iccid,
											String pkgName,
											String compId,
											String persoResult,
											OnWorkerListener onListener)
	{
		super(	context, appKey, nopKey, iccid, pkgName, compId,
				onListener);

		this.persoResult = persoResult;
	}

	@Override
	public void run()
	{
		APIResultCode ret = APIResultCode.SUCCESS;

		// Starts true, but every catch sets it false, so it ends true only when the call returned
		// a non-null response without throwing.
		boolean isSuccess = true;

		try
		{
			// A null return sets isSuccess false but leaves ret at SUCCESS, so a listener has to
			// check both values.
			isSuccess =
					null != SEMSManager.getInstance(m_oContext).postSecondPersoResult(	m_strAppKey, m_strNopKey, m_strICCID,
							m_strPkgName, m_strCompId, this.persoResult);
		}
		catch (STSEMSProcException e)
		{
			DebugLog.log(e);
			ret = APIResultCode.ERROR_SEMS_INTERACTION_FAIL;
			ret.setMessage(e.getErrorCode());
			isSuccess = false;
		}
		catch (STOpProcException e)
		{
			DebugLog.log(e);
			ret = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			ret.setMessage(e.getErrorCode());
			isSuccess = false;
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			ret = APIResultCode.ERROR_OP_INTERACTION_FAIL;
			isSuccess = false;
		}
		finally
		{
			if (null != this.m_onListener)
			{
				// Receives the boolean and not the response itself.
				this.m_onListener.onTerminateFromWorker(this.apiType, ret, isSuccess);
			}
		}
	}
}
