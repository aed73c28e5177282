/*
 * Gives Android's Beam callback whatever message NfcTool last stored, read at push time, so it is
 * null until setForegroundNdefPush stores one.
 */
package com.skplanet.nfc.smarttouch.common.base.nfc;

import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

/**
 * Supplies the NfcTool's current message for an NDEF push.
 */
final class NdefMessageProvider implements NfcAdapter.CreateNdefMessageCallback 
{
	final NfcTool nfcTool;

	NdefMessageProvider(NfcTool nfcTool) {
		super();
		this.nfcTool = nfcTool;
	}
	
	@Override
	public final NdefMessage createNdefMessage(NfcEvent event) {
        return nfcTool.ndefMessage;
	}
}
