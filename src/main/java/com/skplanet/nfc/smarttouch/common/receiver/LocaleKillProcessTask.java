/*
 * Deferred task that the locale receiver posts. When it runs it asks the system ActivityManager to
 * kill the background processes of the package from its captured context.
 */
package com.skplanet.nfc.smarttouch.common.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class LocaleKillProcessTask implements Runnable
{
    private final Context context;

	final STLocaleBroadcastReceiver receiver;

    LocaleKillProcessTask(STLocaleBroadcastReceiver receiver, final Context context)
    {
    	this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run()
    {
		Context ctx = context;
    	Logger.formatLog(">> STUtilSys::requestKillProcess()");

		ActivityManager localActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		String strPackageName = ctx.getPackageName();

		int sdkVersion = Build.VERSION.SDK_INT;
		// The platform acts only on processes not in the foreground, and it needs the
		// KILL_BACKGROUND_PROCESSES permission.
		localActivityManager.killBackgroundProcesses(strPackageName);
    }
}
