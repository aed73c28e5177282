/*
 * Runnable that passes an unlock-failure SEMResultData, built by Applet.requestUnLockApplet, to
 * the listener's onResultAPI.
 */
package com.cysanix.smarttouch.sem.manage;

import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

class Applet$4 implements Runnable {
	final Applet owner;
	
	private final SEMResultData data;

	Applet$4(Applet owner, SEMResultData data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		owner.m_onSEManagerConnection.onResultAPI(data);
	}
	
}
