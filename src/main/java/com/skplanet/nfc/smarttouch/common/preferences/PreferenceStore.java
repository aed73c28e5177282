/*
 * Opens the application's private shared preferences file, named after the package, and keeps it
 * in a static field shared by every instance, so only the first construction opens it and later
 * ones reuse it.
 */
package com.skplanet.nfc.smarttouch.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore
{
	// Property ===============================================================================
	public static PreferenceStore instance;
	
	public static SharedPreferences prefs;

	// Constructor ============================================================================
	public PreferenceStore(Context context)
	{
		if(prefs == null)
			prefs = context.getSharedPreferences(context.getApplicationInfo().packageName, Context.MODE_PRIVATE);
	}

}
