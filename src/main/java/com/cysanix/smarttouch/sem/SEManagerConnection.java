package com.cysanix.smarttouch.sem;

import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

/**
 * The app's side of a component: connection state, results and progress of the request* calls.
 */
public abstract class SEManagerConnection {
	public abstract void onServiceConnected(String p_strCompId);

	public abstract void onServiceDisconnected(String p_strCompId, int p_nState);

	public abstract void onResultAPI(SEMResultData p_oResultData);

	public abstract void onDispatchAPI(SEMDispatchData p_oDispatchData);
}
