/*
 * Delivers the failure result that Perso.requestIssueApplet built during validation to the
 * connection listener when m_oHandler runs it.
 */
package com.cysanix.smarttouch.sem.applet;

import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

class Perso$4 implements Runnable {
	/** Owning component. */
	final Perso perso;

	/** Data of API result. */
	private final SEMResultData resultData;
	
	Perso$4(Perso perso, SEMResultData resultData) {
		this.perso = perso;
		this.resultData = resultData;
	}
	
	@Override
	public void run() {
		perso.m_onSEManagerConnection.onResultAPI(resultData);
	}
}
