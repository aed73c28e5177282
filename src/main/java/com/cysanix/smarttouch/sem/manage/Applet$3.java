/*
 * Runnable that passes a lock-failure SEMResultData, built by Applet.requestLockApplet, to the
 * listener's onResultAPI.
 */
package com.cysanix.smarttouch.sem.manage;

import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

class Applet$3 implements Runnable {
	final Applet owner;
	
	private final SEMResultData data;

	Applet$3(Applet owner, SEMResultData data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		owner.m_onSEManagerConnection.onResultAPI(data);
	}
	
}
