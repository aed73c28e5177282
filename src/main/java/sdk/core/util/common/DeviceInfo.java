package sdk.core.util.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM card information from the phone.
 */
public final class DeviceInfo {

	/** ICCID as the SIM serial number reported by the telephony service. */
	public static String getIccid(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
	}
}
