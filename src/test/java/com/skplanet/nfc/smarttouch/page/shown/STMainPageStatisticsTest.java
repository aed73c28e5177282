/*
 * Checks that leaving the main page with two back presses makes the app upload its usage
 * statistics to the replacement server. The test starts the server, prepares the phone and records
 * the app-info agreement before it launches the app. It asserts that the first page is the main
 * page before pressing back. It then reads back what the server stored. tearDown stops the server
 * and ends the app process.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.gson.JsonArray;
import com.skplanet.nfc.smarttouch.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** Leaving the app from the main page (back twice) uploads the usage statistics to the server (StatisticsManager). */
@RunWith(RobolectricTestRunner.class)
public class STMainPageStatisticsTest {
	private ReplacementServer server;

	@After
	public void tearDown() throws Exception {
		server.stop();
		AppHost.endProcess();
	}

	@Test
	public void backTwiceUploadsTheStatistics() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		// The flag is committed before launch, so it is already stored when the app starts and
		// reads its preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.skplanet.nfc.smarttouch", 0).edit().putBoolean("isAppInfoAgreed", true).commit();
		AppHost host = new AppHost();
		Activity main = host.launch();
		assertTrue(String.valueOf(main), main instanceof STMainPage);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Real wall-clock time passes between the two presses; the looper clock is not advanced
		// here.
		Thread.sleep(600);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// settle lets the work triggered by the second press, including the upload, finish before
		// the server state is read.
		host.settle();
		JsonArray received = server.state.data.getAsJsonArray("statistics");
		// Exactly one statistics entry must arrive, and its JSON text must contain "01012345678".
		assertEquals(1, received.size());
		assertTrue(received.toString(), received.toString().contains("01012345678"));
	}
}
