package sdk.core.util.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device id (IMEI/MEID) reported by the telephony service.
 */
public final class DeviceIdentifier {

	public static String getDeviceId(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
