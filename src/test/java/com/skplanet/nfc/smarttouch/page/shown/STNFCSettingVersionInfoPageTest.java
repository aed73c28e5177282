/*
 * Checks the version info page against a server that offers a newer version, and checks the store
 * launch from its update button. The server's version is raised to code 2 and name 2.0 before the
 * page loads, and the page must show the new name. The store's activity is registered with a
 * launcher filter so the package manager can resolve it. The update click must then start that
 * activity with the product path as a byte array extra.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** Version info (page 27): the latest version from the server against the installed one; a newer one opens the app's page in the store. */
@RunWith(RobolectricTestRunner.class)
public class STNFCSettingVersionInfoPageTest {
	private ReplacementServer server;

	@After
	public void tearDown() throws Exception {
		server.stop();
		AppHost.endProcess();
	}

	@Test
	public void newerServerVersionOpensTheStore() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		// Both fields are strings in the server data; code 2 must be newer than the installed
		// build for the update path to apply.
		server.state.data.getAsJsonObject("version").addProperty("version_code", "2");
		server.state.data.getAsJsonObject("version").addProperty("version_name", "2.0");
		AppHost host = new AppHost();
		Activity page = Robolectric.buildActivity(STNFCSettingVersionInfoPage.class).setup().get();
		host.activities.add(page);
		host.settle();
		String last = ((TextView) page.findViewById(R.id.PAGE_SETTING_VERSION_INFO_TV_LAST_VERSION)).getText().toString();
		assertTrue(last, last.contains("2.0"));

		ComponentName store = new ComponentName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
		PackageManager pm = page.getPackageManager();
		// Without this registration and the launcher filter below, the page would find no store
		// activity to start.
		shadowOf(pm).addActivityIfNotPresent(store);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(store, launcher);
		page.findViewById(R.id.PAGE_SETTING_VERSION_INFO_BT_UPDATE_LAST_VERSION).performClick();
		// The start is read from the application's shadow because the launch is recorded there
		// rather than on the page itself.
		Intent opened = shadowOf(page.getApplication()).getNextStartedActivity();
		assertEquals(store, opened.getComponent());
		// The extra is raw bytes, so it is turned back into a String before it is compared with
		// the product path.
		assertEquals("PRODUCT_VIEW/0000315953/0", new String(opened.getByteArrayExtra("com.skt.skaf.COL.URI")));
	}
}
