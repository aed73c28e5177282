package com.cysanix.seio;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the SEIO agent, the app of package com.cysanix.seio that on a phone holds the
 * USIM and the rights each calling app was granted. Here it runs in the caller's process: bind()
 * hands it out, the rights are a small table, and the card is the simulated USIM (SimulatedUsim).
 * Whether the agent counts as installed is the host's part (PackageManager).
 */
public final class SEIOAgent {

	/** Rights per calling package: "component:ID", "applet:AID", "partner:COMPONENT:PARTNER". */
	private static final String[][] RIGHTS = { { "com.skplanet.nfc.smarttouch", "component:STD_TRP", "component:STD_CRD",
			"component:STD_MCD", "component:STD_RYT", "component:STD_MBT", "component:APPLET_SEIO",
			"component:APPLET_PERSO", "component:APPLET_INFO", "component:MGR_USIM", "component:MGR_APPLET",
			"component:TELCO_AUTH", "applet:" + SimulatedUsim.TMONEY, "applet:" + SimulatedUsim.CASHBEE,
			"applet:" + SimulatedUsim.POST_PAY, "applet:" + SimulatedUsim.POST_PAY_1, "applet:" + SimulatedUsim.POST_PAY_2,
			"applet:" + SimulatedUsim.CREDIT_1, "applet:" + SimulatedUsim.CREDIT_2, "applet:" + SimulatedUsim.TAG,
			"applet:" + SimulatedUsim.SMART_PAY, "partner:MBS:03" } };

	private static SEIOAgent agent;
	private final SimulatedUsim usim = new SimulatedUsim();

	public static synchronized SEIOAgent bind() {
		if (agent == null) {
			agent = new SEIOAgent();
		}
		return agent;
	}

	/** The rights granted to packageName, or null when the agent holds none for it. */
	public Set<String> getRights(String packageName) {
		for (String[] grant : RIGHTS) {
			if (grant[0].equals(packageName)) {
				return new HashSet<String>(Arrays.asList(grant).subList(1, grant.length));
			}
		}
		return null;
	}

	public byte[] getATR() {
		return SimulatedUsim.ATR.clone();
	}

	/** Passes a C-APDU to the USIM and returns its R-APDU (data and status word). */
	public byte[] transmit(byte[] capdu) {
		return usim.transmit(capdu);
	}
}
