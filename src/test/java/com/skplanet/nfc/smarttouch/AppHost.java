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
import android.widget.TextView;

import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.page.shown.STIntroPage;

import java.util.ArrayList;
import java.util.List;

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

	/** A phone of the carrier with the SEIO agent and the smartcard service installed. */
	public static void preparePhone() {
		Context ctx = RuntimeEnvironment.getApplication();
		for (String[] pkg : new String[][] { { "com.cysanix.seio", "1.4" }, { "com.sktelecom.smartcard.SmartcardService", "1.0" } }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg[0];
			info.versionName = pkg[1];
			shadowOf(ctx.getPackageManager()).installPackage(info);
		}
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45005");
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
}
