/*
 * Declares one callback that receives a byte buffer with three int position or size values, a GUID
 * string and the related request.
 */
package com.skplanet.nfc.smarttouch.common.callback;

import com.skplanet.nfc.smarttouch.common.protocol.ProtocolBase;

public interface DataReadListener {
	/**
	 * Send direcntion of java
	 */
	public void onData(byte[] buffer, int pointer, int length, int cursor, String guid, ProtocolBase request);
}
