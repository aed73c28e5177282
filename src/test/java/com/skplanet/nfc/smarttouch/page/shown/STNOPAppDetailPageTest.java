/*
 * Checks the app tab's server-driven application grid and the app detail page. The first test
 * launches the main page as an agreed user and switches to the app tab. It scrolls the grid until
 * the second page of results loads, then opens the first app and checks the detail page's texts
 * and icon. The second test installs an older version of a server-listed package and opens the
 * detail page for it directly. It checks that the update button is enabled and that a replacing
 * package-removed broadcast does not close the page. Both tests give the media player shadow a
 * default media info, so sound playback on these pages does not fail.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import replacement.ReplacementServer;

/** The app tab lists the server's applications; a tap opens the app's detail page (17) for its package. */
@RunWith(RobolectricTestRunner.class)
public class STNOPAppDetailPageTest {
	private ReplacementServer server;

	@After
	public void tearDown() throws Exception {
		server.stop();
		AppHost.endProcess();
	}

	@Test
	public void appTabListsTheServersAppsAndOpensOne() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		// Any media source gets an empty MediaInfo, so the media player shadow can play it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		RuntimeEnvironment.getApplication().getSharedPreferences("com.skplanet.nfc.smarttouch", 0).edit().putBoolean("isAppInfoAgreed", true)
				.putInt("SHAREKEY_TERMS_AGREE_ID", 3).commit();
		AppHost host = new AppHost();
		host.launch();
		assertTrue(String.valueOf(host.top()), host.top() instanceof STMainPage);
		// Switches the main page to the app tab; settle lets the first page of the list load.
		host.top().findViewById(R.id.TAB_ID_MY_APP).performClick();
		host.settle();
		GridView apps = host.top().findViewById(R.id.VW_NOPAPP_LV_APPLIST);
		// the first page holds 10 of the 11; dragging to the end of the grid asks for the next
		assertEquals(10, apps.getAdapter().getCount());
		// Ten drags, each of nine touch events: DOWN at i=0, MOVE for i=1..7, UP at i=8, 20 ms
		// apart, so each drag spans 160 ms.
		for (int drag = 0; drag < 10; drag++) {
			long t = SystemClock.uptimeMillis();
			for (int i = 0; i <= 8; i++) {
				// Y runs from height-5 up to 5; for a 400-pixel grid the step is i*390/8 in
				// integer math, giving 395, 347, 300 and so on down to 5.
				apps.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, apps.getHeight() - 5 - i * (apps.getHeight() - 10) / 8, 0));
				// Idles after every event so the grid handles each move before the next arrives.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		host.settle();
		// After the drags the grid must hold every application the server lists.
		assertEquals(server.state.data.getAsJsonArray("applications").size(), apps.getAdapter().getCount());
		shadowOf(apps).performItemClick(0);
		host.settle();
		assertTrue(String.valueOf(host.top()), host.top() instanceof STNOPAppDetailPage);
		// The package name reaches the detail page as an intent extra.
		assertEquals("com.example.nfc.transit", host.top().getIntent().getStringExtra("BUNDLE_KEY_PACKAGENAME_TEXT"));
		List<String> shown = AppHost.texts(host.top().getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.contains("Transit Balance"));
		assertTrue(shown.toString(), shown.toString().contains("크기 11MB"));
		ImageView icon = host.top().findViewById(R.id.VW_APP_DETAIL_INFO_IV_MAIN_ICON);
		// A created-from resource id of -1 means the icon drawable was not inflated from a
		// resource.
		assertEquals("the server's thumbnail, not a resource", -1, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void installedAppOlderThanTheStoresLatestCanBeUpdated() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		PackageInfo wallet = new PackageInfo();
		wallet.packageName = "com.example.nfc.wallet";
		// Version code 5 is below the latest version the store reports, so the page must offer an
		// update.
		wallet.versionCode = 5;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
		AppHost host = new AppHost();
		Intent intent = new Intent().putExtra("BUNDLE_KEY_PACKAGENAME_TEXT", wallet.packageName);
		host.activities.add(Robolectric.buildActivity(STNOPAppDetailPage.class, intent).setup().get());
		host.settle();
		assertTrue(host.top().findViewById(R.id.VW_APP_DETAIL_CONTROL_BT_UPDATE).isEnabled());
		// an update removes the package while replacing it: the page stays open
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + wallet.packageName)).putExtra(Intent.EXTRA_REPLACING, true));
		shadowOf(Looper.getMainLooper()).idle();
		// The detail page must still be on top after that broadcast.
		assertTrue(String.valueOf(host.top()), host.top() instanceof STNOPAppDetailPage);
	}
}
