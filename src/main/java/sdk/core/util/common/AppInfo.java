package sdk.core.util.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the running app.
 */
public final class AppInfo {

	/** versionName of the app's package, or null when the package cannot be read. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.error(e);
			return null;
		}
	}
}
