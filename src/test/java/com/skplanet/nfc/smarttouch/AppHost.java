package com.skplanet.nfc.smarttouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.seio.SEIOAgent;
import com.cysanix.smarttouch.sem.GlobalRepository;
import com.cysanix.smarttouch.sem.applet.Info;
import com.cysanix.smarttouch.sem.applet.Perso;
import com.cysanix.smarttouch.sem.applet.SEIO;
import com.cysanix.smarttouch.sem.manage.Applet;
import com.cysanix.smarttouch.sem.manage.USIM;
import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.std.MobileTouch;
import com.cysanix.smarttouch.sem.std.MoblieCredit;
import com.cysanix.smarttouch.sem.std.Royalty;
import com.cysanix.smarttouch.sem.std.Transportation;
import com.cysanix.smarttouch.sem.std.TransportationWithoutRight;
import com.cysanix.smarttouch.sem.telco.Auth;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;
import com.cysanix.smarttouch.sem.tools.network.ota.OTAManager;
import com.cysanix.smarttouch.sem.tools.network.sems.SEMSManager;
import com.skplanet.nfc.smarttouch.common.cache.DataManager;
import com.skplanet.nfc.smarttouch.common.cache.NetworkManager;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.manager.GlobalManager;
import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.preferences.PreferenceStore;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STIntroPage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

/** The host's part of a start (what the phone and Android give the app): the servers, the packages, the SIM, the activities. */
public final class AppHost {
	public final List<Activity> activities = new ArrayList<Activity>();

	/** Points every server address of the app and of the library at a base URL. */
	public static void pointServersAt(String url) {
		AppConfig.serverUrl = AppConfig.devServerUrl = AppConfig.secureIpServerUrl = url;
		AppConfig.storeServerUrl = AppConfig.testStoreServerUrl = url;
		NetworkFeatures.SEMS_DOMAIN_NAME_R = NetworkFeatures.SEMS_USIM_DOMAIN_NAME_R = NetworkFeatures.SEMS_DOMAIN_NAME_D = url;
		NetworkFeatures.OTA_DOMAIN_NAME_R = NetworkFeatures.OTA_DOMAIN_NAME_D = url;
	}

	/** Starts the replacement server on a free port and points the app at it. */
	public static ReplacementServer startServer() throws Exception {
		ReplacementServer server = ReplacementServer.start(0);
		pointServersAt(server.getBaseUrl());
		return server;
	}

	/** A fresh process (endProcess) on a phone of the carrier with the SEIO agent and the smartcard service installed, and the simulated USIM's serial (ICCID). */
	public static void preparePhone() throws Exception {
		endProcess();
		Context ctx = RuntimeEnvironment.getApplication();
		for (String[] pkg : new String[][] { { "com.cysanix.seio", "1.4" }, { "com.sktelecom.smartcard.SmartcardService", "1.0" } }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg[0];
			info.versionName = pkg[1];
			shadowOf(ctx.getPackageManager()).installPackage(info);
		}
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45005");
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89820500001234567890");
	}

	/** Taps the launcher icon, then runs the app until it waits for the user (nothing new for a second). */
	public Activity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		activities.add(Robolectric.buildActivity(STIntroPage.class, intent).setup().get());
		settle();
		return top();
	}

	/** Runs the main looper and starts the activities the app asks for, until it is quiet for a second or 20 s pass. */
	@SuppressWarnings("unchecked")
	public void settle() throws Exception {
		long quietSince = System.currentTimeMillis(), end = quietSince + 20000;
		while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				for (Activity a : activities) {
					next = next != null ? next : shadowOf(a).getNextStartedActivity();
				}
			}
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				activities.add(Robolectric.buildActivity(cls, next).setup().get());
				quietSince = System.currentTimeMillis();
			} else if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(50);
			} else {
				quietSince = System.currentTimeMillis();
			}
		}
	}

	/** The activity on top: the last started one that is not finishing. */
	public Activity top() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (!activities.get(i).isFinishing()) {
				return activities.get(i);
			}
		}
		return null;
	}

	/** Closes the app as its own exit does (every activity finished; STMainPage's finish runs AppRegistry.exit), then ends its process (endProcess). For an @After. */
	public void quit() throws Exception {
		for (int i = activities.size() - 1; i >= 0; i--) {
			activities.get(i).finish();
		}
		endProcess();
	}

	/**
	 * What the end of the app's process clears and Robolectric does not between tests of one JVM:
	 * the network pool and its running requests, the managers and the page stack (AppRegistry.exit,
	 * as the app's own exit), the data thread exit leaves running, the preferences and
	 * installed-app list bound to an earlier run, the launch flags, the library's singletons (each
	 * keeps the context of its first call) and the agent with its card. preparePhone runs it first,
	 * so each test starts a fresh process.
	 */
	public static void endProcess() throws Exception {
		// The network pool outlives the app's exit; its running requests finish here, so no late
		// answer reaches the next test's app, and the next start gets a pool of its own.
		NetworkManager pool = NetworkManager.getInstance();
		pool.shutdown();
		pool.awaitTermination(20, TimeUnit.SECONDS);
		NetworkManager.exit();
		DataManager data = AppRegistry.getDataManager();
		AppRegistry.exit();
		if (data != null && data.getHandler() != null) {
			data.getHandler().getLooper().quit();
		}
		PreferenceStore.prefs = null;
		GlobalManager.setStarted(false);
		STPage.lastBackKeyTime = 0;
		Field apps = InstalledAppManager.class.getDeclaredField("installedApps");
		apps.setAccessible(true);
		apps.set(null, null);
		for (Class<?> c : new Class<?>[] { Perso.class, Info.class, SEIO.class, GlobalRepository.class, TransportationWithoutRight.class,
				Royalty.class, Transportation.class, Credit.class, MobileTouch.class, MoblieCredit.class, USIM.class, Applet.class,
				Auth.class, OTAManager.class, SEMSManager.class, SEIOAgent.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** The dialog showing, if any. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts a view tree shows. */
	public static List<String> texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** The first list in a view tree. */
	public static ListView firstList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = firstList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
