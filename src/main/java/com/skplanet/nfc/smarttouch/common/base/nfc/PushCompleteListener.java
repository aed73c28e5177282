package com.skplanet.nfc.smarttouch.common.base.nfc;

import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

/**
 * Notifies the NfcTool's handler when an NDEF push has completed.
 */
final class PushCompleteListener implements NfcAdapter.OnNdefPushCompleteCallback
{
	final NfcTool nfcTool;

	PushCompleteListener(NfcTool nfcTool) {
		super();
		this.nfcTool = nfcTool;
	}

	@Override
	public final void onNdefPushComplete(NfcEvent event) {
		if( nfcTool.handler != null ) {
            // Sends a message with what 1000 only when a handler was stored. Pushes started
            // without one go unreported.
            nfcTool.handler.obtainMessage(1000).sendToTarget();
		}
	}
}
