package sdk.core.util.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Values read through a context.
 */
public final class ContextUtil {

	/** The device id reported by the telephony service. */
	public static String context(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
