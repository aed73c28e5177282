/*
 * Checks push handling by launching the app through AppHost against the replacement server, with
 * the Google services package installed and consent and push preset. The registration service the
 * launch starts is run by hand, and the server must then hold its id under the phone number. After
 * that entry is removed, a second launch must send the id again. Finally, a pushed message is
 * handled and must show as a single notification with the message's text.
 */
package com.skplanet.nfc.smarttouch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** Push: the start registers with the push stand-in and the id reaches the server; a pushed message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private ReplacementServer server;

	@After
	public void tearDown() throws Exception {
		// The server is stopped and the process ended, so the pool, singletons and preferences do
		// not carry into other test classes.
		server.stop();
		AppHost.endProcess();
	}

	@Test
	public void registrationReachesTheServerAndAPushIsNotified() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		// commit writes synchronously, so the launch already sees consent and push enabled.
		app.getSharedPreferences("com.skplanet.nfc.smarttouch", 0).edit().putBoolean("isAppInfoAgreed", true).putBoolean("STSettingMgrPushSetting", true).commit();
		AppHost host = new AppHost();
		host.launch();
		Intent registration = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, registration).create().get().onHandleIntent(registration);
		host.settle();
		JsonObject ids = server.state.data.getAsJsonObject("registration_ids");
		// The server stores the id the service received under the phone number.
		assertEquals(registration.getStringExtra("registration_id"), ids.get("01012345678").getAsString());
		ids.remove("01012345678");
		host.quit();
		// The same server and its state are kept, while a fresh host and process start the app
		// again.
		new AppHost().launch();
		assertEquals("a later start gives the server back the id it lost", registration.getStringExtra("registration_id"), ids.get("01012345678").getAsString());

		// The msg extra holds JSON whose body is itself a JSON string, and the value of its m
		// field becomes the notification text.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMIntentService.class).putExtra("msg", "{\"body\":\"{\\\"m\\\":\\\"New event\\\"}\"}");
		Robolectric.buildService(GCMIntentService.class, push).create().get().onHandleIntent(push);
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("New event", shadowOf(shown.get(0)).getContentText());
	}
}
