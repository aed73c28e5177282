/*
 * Carries a worker's finished result from Perso.onTerminateFromWorker to the registered connection
 * listener. The API type, result code and payload are captured at construction and copied into a
 * result object inside run, so that object is built when m_oHandler runs the task.
 */
package com.cysanix.smarttouch.sem.applet;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

class Perso$1	implements Runnable {
	/** Owning component. */
	final Perso perso;

	/** type of API. */
	private final APITypeCode type;
	
	/** code of API result. */
	private final APIResultCode resultCode;
	
	/** Data of API result. */
	private final Object data;
	
	Perso$1(Perso perso, APITypeCode type, APIResultCode resultCode, Object data) {
		this.perso = perso;
		this.type = type;
		this.resultCode = resultCode;
		this.data = data;
	}
	
	@Override
	public void run() {
		SEMResultData resultData = SEMResultData.getInstance();
		resultData.setType(type);
		resultData.setResultCode(resultCode);
		resultData.setData(data);
		// The listener receives the type, code and data exactly as the worker reported them.
		perso.m_onSEManagerConnection.onResultAPI(resultData);
	}
}
