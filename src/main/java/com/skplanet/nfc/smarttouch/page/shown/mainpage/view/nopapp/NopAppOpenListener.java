/*
 * Click handler for a row's open button: it launches the captured item through
 * AppLauncher.launchAppByPackageName with its package name, its pid, 0 and the adapter's context,
 * just as the download button does.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.view.View;
import android.view.View.OnClickListener;

import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;

final class NopAppOpenListener implements OnClickListener {
	final NopAppAdapter adapter;
	private final ApplicationData item;
	NopAppOpenListener(NopAppAdapter a, final ApplicationData i) {
		adapter = a;
		item = i;
	}
	
	@Override
	public final void onClick(View v) {
		AppLauncher.launchAppByPackageName(adapter.context, item.getPackageName(), item.getPid(), 0);
	}
}
