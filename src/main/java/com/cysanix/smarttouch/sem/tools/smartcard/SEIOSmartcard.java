package com.cysanix.smarttouch.sem.tools.smartcard;

import com.cysanix.seio.SEIOAgent;

/**
 * The USIM as reached through the SEIO agent: connect opens a logical channel (MANAGE CHANNEL),
 * each APDU goes out on it (channel number in the class byte), disconnect closes it.
 */
public class SEIOSmartcard extends AbstractSmartcard {

	private final SEIOAgent m_oAgent;
	private int m_nChannel = -1;

	public SEIOSmartcard(SEIOAgent agent) {
		m_oAgent = agent;
	}

	@Override
	public synchronized int connect() {
		if (m_nChannel < 0) {
			byte[] rapdu = m_oAgent.transmit(new byte[] { 0x00, 0x70, 0x00, 0x00, 0x01 });
			if (isResponseSuccess(rapdu) && rapdu.length == 3) {
				m_nChannel = rapdu[0];
			}
		}
		return m_nChannel;
	}

	@Override
	public synchronized int disconnect() {
		if (m_nChannel > 0) {
			m_oAgent.transmit(new byte[] { 0x00, 0x70, (byte) 0x80, (byte) m_nChannel });
		}
		m_nChannel = -1;
		return 0;
	}

	@Override
	public synchronized int getChannel() {
		return m_nChannel;
	}

	@Override
	public byte[] getATR() {
		return m_oAgent.getATR();
	}

	@Override
	public synchronized byte[] transmit(byte[] capdu) {
		if (m_nChannel < 0 || capdu == null || capdu.length < 4) {
			return null;
		}
		byte[] apdu = capdu.clone();
		if (m_nChannel < 4) {
			apdu[0] = (byte) ((apdu[0] & 0xFC) | m_nChannel);
		} else {
			apdu[0] = (byte) ((apdu[0] & 0x90) | 0x40 | ((apdu[0] & 0x0C) != 0 ? 0x20 : 0) | (m_nChannel - 4));
		}
		return m_oAgent.transmit(apdu);
	}
}
