/*
 * Receives the secure element manager's callbacks for dispatch events, API results, and service
 * connect and disconnect, and only writes each one to the log. ChipManager creates one of these
 * per instance and passes itself in, so the connection keeps a back reference but handles nothing
 * on the manager's behalf.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class ChipConnection extends SEManagerConnection {
	/**
	 * Set once from the constructor, where ChipManager hands in itself when it builds its
	 * connection field; no callback here reads it.
	 */
	final ChipManager manager;

	ChipConnection(final ChipManager manager) {
		super();

		this.manager = manager;
	}

	@Override
	public final void onDispatchAPI(final SEMDispatchData dispatch) {
		Logger.formatLog(">> STChipManager::onDispatchAPI()");

		Logger.formatLog("++ dispatch.getStatus() : " + dispatch.getStatus());
		Logger.log("++ dispatch.getMessage()", dispatch.getMessage());
	}

	/**
	 * Logs the method name of the result's type, then the code and message of its result code.
	 */
	@Override
	public final void onResultAPI(final SEMResultData result) {
		Logger.formatLog(">> STChipManager::onResultAPI()");

		Logger.formatLog(">> STChipManager::onResultAPI() typeCode["
				+ result.getType().getMethodName() + "]");

		final APIResultCode resultCode = result.getResultCode();
		Logger.formatLog(">> STChipManager::onResultAPI() resultCode["
				+ resultCode.getCode() + ", " + resultCode.getMessage() + "]");

		final StringBuilder buf = new StringBuilder();
		buf.append("[").append(resultCode.getCode()).append(", ")
				.append(resultCode.getMessage()).append("]");
	}

	@Override
	public final void onServiceConnected(final String compId) {
		Logger.formatLog(">> STChipManager::onServiceConnected");

		Logger.formatLog("++ compId=" + compId);
	}

	@Override
	public final void onServiceDisconnected(final String compId, final int state) {
		Logger.formatLog(">> STChipManager::onServiceDisconnected()");

		Logger.formatLog("++ compId=" + compId);
		Logger.formatLog("++ state=" + state);
	}
}
