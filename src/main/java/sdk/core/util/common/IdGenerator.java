package sdk.core.util.common;

import android.content.Context;

import java.util.UUID;

/**
 * Request ids for the SEMS server.
 */
public final class IdGenerator {

	/** A fresh id: the package name, the current time and a random part. */
	public static String generate(Context context) {
		return context.getPackageName() + "-" + System.currentTimeMillis() + "-"
				+ UUID.randomUUID().toString().substring(0, 8);
	}
}
