/*
 * Carries one worker outcome (API type, result code and result data) from
 * Applet.onTerminateFromWorker to the listener. Applet posts it on m_oHandler, and run copies the
 * three values into an SEMResultData and passes it to onResultAPI.
 */
package com.cysanix.smarttouch.sem.manage;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

class Applet$1 implements Runnable {
	
	final Applet owner;
	
	private final APITypeCode	type;
	private final APIResultCode	resultCode;
	private final Object		data;

	Applet$1(Applet owner, APITypeCode type, APIResultCode resultCode, Object data) {
		this.owner = owner;
		this.type = type;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public void run() {
		SEMResultData result = SEMResultData.getInstance();
		result.setType(type);
		result.setResultCode(resultCode);
		result.setData(data);

		owner.m_onSEManagerConnection.onResultAPI(result);
	}

}
