package com.cysanix.smarttouch.sem.tools.network;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;

/**
 * A worker calls onDispatchFromWorker with a key and a JSON string. It calls onTerminateFromWorker
 * with a result code and an optional parameter.
 */
public interface AbstractWorker$OnWorkerListener {
	public void onDispatchFromWorker(APITypeCode p_enCode, String p_strKey, String p_strJsonObject);
	public void onTerminateFromWorker(APITypeCode p_enCode, APIResultCode p_enResult, Object p_oParam);
}
