/*
 * Click handler for a row's download button: it passes the captured item's package name, its pid
 * and 0 to AppLauncher.launchAppByPackageName with the adapter's context, the same call the open
 * button makes.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.view.View;
import android.view.View.OnClickListener;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;

final class NopAppDownloadListener implements OnClickListener {
	final NopAppAdapter adapter;
	private final ApplicationData item;
	NopAppDownloadListener(NopAppAdapter a, final ApplicationData i) {
		adapter = a;
		item = i;
	}
	
	@Override
	public final void onClick(View v) {
		AppLauncher.launchAppByPackageName(adapter.context, item.getPackageName(), item.getPid(), 0);
	}
}
