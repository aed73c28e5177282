package com.skplanet.nfc.smarttouch.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public class STLocaleBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.formatLog(">> STLocaleBroadcastReceiver::onReceive()");

		String strAction = intent.getAction();

		Logger.formatLog("++ strAction=" + strAction);

		// On a locale change the open pages are closed first, and the process-kill task runs three
		// seconds later on this thread's looper.
		if (Intent.ACTION_LOCALE_CHANGED.equalsIgnoreCase(strAction)) {

			if (AppRegistry.getPageManager() != null) {
				AppRegistry.getPageManager().popPageAll();
			}

			Handler handler = new Handler();
			handler.postDelayed(new LocaleKillProcessTask(this, context), 3000);
		}

	}

}
