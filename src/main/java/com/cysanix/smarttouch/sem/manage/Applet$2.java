/*
 * Carries one worker progress report (API type, status and message) from
 * Applet.onDispatchFromWorker to the listener. When run, it fills an SEMDispatchData with the
 * three values and passes it to onDispatchAPI.
 */
package com.cysanix.smarttouch.sem.manage;

import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;

class Applet$2 implements Runnable {
	
	final Applet owner;
	
	private final APITypeCode	type;
	private final String		status;
	private final String		message;

	Applet$2(Applet owner, APITypeCode type, String status, String message) {
		this.owner = owner;
		this.type = type;
		this.status = status;
		this.message = message;
	}

	@Override
	public void run() {
		SEMDispatchData data = SEMDispatchData.getInstance();
		data.setType(type);
		data.setStatus(status);
		data.setMessage(message);

		owner.m_onSEManagerConnection.onDispatchAPI(data);
	}

}
