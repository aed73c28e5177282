package sdk.core.util.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts: emulator or phone, device id, OS version.
 */
public final class DeviceUtil {

	/** True when running in an emulator. */
	public static boolean container() {
		return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk");
	}

	/** The device id reported by the telephony service. */
	public static String container(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}
}
