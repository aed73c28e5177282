/*
 * Runs queued protocol requests on the handler's thread. Each message carries a ProtocolBase whose
 * tag is the caller's listener, and that listener is told status 1. The request then goes to the
 * network manager, with the data manager reading the reply. The work happens while holding the
 * lock on dataManager.handler, and nothing is sent once the app is exiting.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.callback.AppEventListener;
import com.skplanet.nfc.smarttouch.common.protocol.ProtocolBase;
import com.skplanet.nfc.smarttouch.common.protocol.statistics.STUpsertStatisticsList;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class DataHandler extends Handler {

	private final DataManager dataManager;

	DataHandler(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		synchronized (dataManager.handler) {
			Logger.log(">> STDataManager::handleMessage()");

			// msg.obj must be a ProtocolBase, and its tag must be an AppEventListener or null;
			// anything else makes these casts throw ClassCastException.
			final ProtocolBase objProtocol = (ProtocolBase) msg.obj;
			final AppEventListener weakReference = (AppEventListener) objProtocol.getTag();

			// Statistics uploads go out without notifying the listener.
			if (!(objProtocol instanceof STUpsertStatisticsList)) {
				if (weakReference != null) {
					weakReference.onStatus(1);
				}
			}

			// The stopped flag is cleared before sending, even when the exit check below skips the
			// send.
			dataManager.stopped = false;

			if (!AppRegistry.isExit()) {
				AppRegistry.getNetworkManager().sendRequest(objProtocol, AppRegistry.getDataManager());
			}
		}
	}

}
