/*
 * Relays an intermediate status and message that a worker reports through
 * Perso.onDispatchFromWorker to the listener's onDispatchAPI. The values are fixed at construction
 * and packed into a dispatch object when m_oHandler runs this task.
 */
package com.cysanix.smarttouch.sem.applet;

import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;

class Perso$2	implements Runnable {
	/** Owning component. */
	final Perso perso;

	/** type of API. */
	private final APITypeCode type;
	
	/** Status of API for dispatch. */
	private final String status;
	
	/** Message of API for dispatch. */
	private final String message;
	
	Perso$2(Perso perso, APITypeCode type, String status, String message) {
		this.perso = perso;
		this.type = type;
		this.status = status;
		this.message = message;
	}
	
	@Override
	public void run() {
		SEMDispatchData dispatchData = SEMDispatchData.getInstance();
		dispatchData.setType(type);
		dispatchData.setStatus(status);
		dispatchData.setMessage(message);
		perso.m_onSEManagerConnection.onDispatchAPI(dispatchData);
	}
}
