/*
 * Drives the app from a launcher start through the shared AppHost helper against a local
 * ReplacementServer, checking which page the launch lands on and which dialogs it shows. Each test
 * starts the server, prepares the phone, sets any stored agreement and permissions, and then
 * launches. After each click, host.settle() runs the pending work so the next page or dialog is in
 * place. tearDown quits the host before stopping whatever server the field holds at that point.
 * Dialog contents are read by walking the dialog's view tree for its texts.
 */
package com.skplanet.nfc.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.receiver.STPackageBroadcastReceiver;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.page.shown.STIntroPage;
import com.skplanet.nfc.smarttouch.page.shown.STMainPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.STViewTabManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** The start, from the launcher: consent on a first run, the main page with its four tabs once agreed (and an app installed meanwhile listed once), and the error dialog with retry when the server is down. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Set by every test. The server-down test replaces it with a restarted server, so tearDown
	 * stops the one that is running last.
	 */
	private ReplacementServer server;
	private final AppHost host = new AppHost();

	/**
	 * Quits the host first, so no page is still calling the server when the server is stopped.
	 */
	@After
	public void tearDown() throws Exception {
		host.quit();
		server.stop();
	}

	/**
	 * Fails at once when no dialog is showing. The texts are joined through the list's toString,
	 * so callers can only check for substrings.
	 */
	private static String dialogText() {
		Dialog dialog = AppHost.dialog();
		assertNotNull("no dialog", dialog);
		return AppHost.texts(dialog.getWindow().getDecorView(), new ArrayList<String>()).toString();
	}

	@Test
	public void firstRunAsksConsentThenReachesTheMainPage() throws Exception {
		// With no agreement stored, this launch is a first run, and the intro page is expected on
		// top with the consent dialog.
		server = AppHost.startServer();
		AppHost.preparePhone();
		assertTrue(host.launch() instanceof STIntroPage);
		assertTrue(dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.dlg_agree_app_info_title)));
		// Accepting consent lets the intro page move on. settle() runs that work before top() is
		// read.
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		host.settle();
		Activity top = host.top();
		assertTrue(top instanceof STMainPage);
		// The main page is expected to have built four views in its tab manager.
		assertEquals(4, ((STViewTabManager) top.findViewById(R.id.PAGE_MAIN_VP_SMARTTOUCH)).getAlsView().size());

		// An app installed while the main page is open is listed once.
		Application app = RuntimeEnvironment.getApplication();
		// The installed-app list is read once before the install, while the package manager does
		// not know the new package yet.
		InstalledAppManager.getInstalledApps(app);
		PackageInfo added = new PackageInfo();
		added.packageName = "com.example.added";
		shadowOf(app.getPackageManager()).installPackage(added);
		Intent addedIntent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added"));
		new STPackageBroadcastReceiver().onReceive(app, addedIntent); // the manifest's receiver: Robolectric registers it without its data scheme
		// The same intent also goes through the normal broadcast path. The count of exactly one
		// below expects these two deliveries not to list the package twice.
		app.sendBroadcast(addedIntent);
		shadowOf(Looper.getMainLooper()).idle();
		// Counts entries by package name, so a duplicate entry would make the count 2.
		int listed = 0;
		for (InstalledAppEntryData entry : InstalledAppManager.getInstalledApps(app)) {
			listed += entry.getPackageInfo().packageName.equals("com.example.added") ? 1 : 0;
		}
		assertEquals(1, listed);
	}

	/** Agreed earlier, server down: the start still reaches the main page; the card tab shows the retry dialog; OK once the server is back shows the cards. */
	@Test
	public void serverDownShowsTheErrorDialogAndRetryShowsTheCards() throws Exception {
		// Starting and then stopping the server gives a known port that no longer answers. The
		// port is reused when the server is restarted.
		server = AppHost.startServer();
		server.stop();
		AppHost.preparePhone();
		Application app = RuntimeEnvironment.getApplication();
		// The stored agreement flag and terms id let the launch skip the consent dialog that the
		// first test goes through.
		app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("isAppInfoAgreed", true).putInt("SHAREKEY_TERMS_AGREE_ID", 3).commit();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity main = host.launch();
		// If the launch lands elsewhere, the failure message carries the text of any dialog that
		// was shown instead.
		assertTrue(main + " " + (AppHost.dialog() == null ? "" : dialogText()), main instanceof STMainPage);
		main.findViewById(R.id.TAB_ID_RECOMMEND_APP).performClick();
		host.settle();
		// Opening the recommended-app tab makes a request to the stopped server, which is expected
		// to raise the retry-network dialog.
		assertTrue(dialogText(), dialogText().contains(app.getString(R.string.dtmgr_retry_network)));
		// The server is restarted on the same port, so the app's next request reaches it without
		// any change to its address.
		server = ReplacementServer.start(server.getPort());
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		host.settle();
		// After OK retries against the live server, no dialog should remain and the cards appear
		// in the main page's views.
		assertNull(AppHost.dialog());
		assertTrue(AppHost.texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Credit card 1"));
	}

	@Test
	public void aTStoreVersionWithoutDotsStillReachesTheMainPage() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("isAppInfoAgreed", true).putInt("SHAREKEY_TERMS_AGREE_ID", 3).commit();
		// A store package is installed whose versionName "5" has no dot. The launch must still end
		// on the main page and not stop on the version check.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.sktelecom.tas";
		store.versionName = "5";
		shadowOf(app.getPackageManager()).installPackage(store);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals(STMainPage.class, host.launch().getClass());
	}
}
