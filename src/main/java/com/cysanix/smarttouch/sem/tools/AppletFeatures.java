package com.cysanix.smarttouch.sem.tools;

/**
 * AIDs of the applets the library works with directly.
 */
public class AppletFeatures {
	/** Mobile touch smart-pay applet (memberships, coupons, tickets). The original value is not in the repository; this one is chosen. */
	public static final byte[] AID_MOBILETOUCH_SMARTPAY = { (byte) 0xD4, 0x10, 0x00, 0x00, 0x02, 0x00, 0x01 };
}
