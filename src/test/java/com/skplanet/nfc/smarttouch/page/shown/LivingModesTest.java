/*
 * Exercises the living modes of the wizard tab end to end. wizardTab() launches an agreed user's
 * main page against a ReplacementServer, and openMode() opens a list row. write() presses write
 * and gives the tag-ready page a fake NDEF tag whose proxy service captures the written message.
 * read() hands a message to the read action page, which applies the mode. modeTag() builds the
 * expected mode record bytes. Results are checked through SharedPrefManager, system settings and
 * Robolectric shadows of Wi-Fi, audio, alarms, vibrator and wake locks.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.wifi.WifiManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.STViewTabManager;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.NfcWizardBasicAdapter;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.NfcWizardBasicView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import replacement.ReplacementServer;

/** The living modes from the wizard tab: edit and save, write, add/reorder/remove; reading a mode tag; its alarm and timer. */
@RunWith(RobolectricTestRunner.class)
public class LivingModesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppHost host = new AppHost();
	/**
	 * Only set by wizardTab(). tearDown checks it for null because the reading and alarm tests
	 * never start a server.
	 */
	private ReplacementServer server;

	/**
	 * NFC must be reported present and enabled before a page registers for tags. Every media
	 * source gets empty media info, so pages that play a sound do not fail on an unknown source.
	 */
	@Before
	public void setUp() throws Exception {
		AppHost.preparePhone();
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.nfc", true);
		shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void tearDown() throws Exception {
		host.quit();
		if (server != null) {
			server.stop();
		}
	}

	/** The wizard tab of an agreed user's main page (its first start stores the default modes). */
	private NfcWizardBasicView wizardTab() throws Exception {
		server = AppHost.startServer();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		// Same stored agreement as in StartTest, so the launch goes straight to the main page.
		app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("isAppInfoAgreed", true).putInt("SHAREKEY_TERMS_AGREE_ID", 3).commit();
		return ((STViewTabManager) host.launch().findViewById(R.id.PAGE_MAIN_VP_SMARTTOUCH)).getNFCWizardBasicView();
	}

	/** Opens the mode at a row of the wizard list. */
	private Activity openMode(NfcWizardBasicView wizard, int row) throws Exception {
		((ListView) wizard.findViewById(R.id.VW_NFCWB_LV)).performItemClick(null, row, row);
		// Clicking a row starts the mode's page. settle() lets that start finish before top() is
		// read.
		host.settle();
		return host.top();
	}

	@Test
	public void driveModeAppIsChangedThroughItsJobDialogAndSaved() throws Exception {
		// A package with a label and a launcher activity is installed, so it shows up in the app
		// list of the job dialog under the label "Map".
		PackageInfo map = new PackageInfo();
		map.packageName = "com.example.map";
		map.applicationInfo = new ApplicationInfo();
		map.applicationInfo.packageName = map.packageName;
		map.applicationInfo.nonLocalizedLabel = "Map";
		shadowOf(app.getPackageManager()).installPackage(map);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = map.packageName;
		launcher.activityInfo.name = "Main";
		launcher.activityInfo.applicationInfo = map.applicationInfo;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

		// Row 2 of the default list is expected to be the drive mode.
		Activity drive = openMode(wizardTab(), 2);
		assertTrue(drive instanceof STNFCWizardLivingDriveModePage);
		drive.findViewById(R.id.PAGE_NFCL_ROOT_VW_APP).performClick();
		android.app.Dialog job = AppHost.dialog();
		((ViewGroup) job.findViewById(R.id.VW_DIALOG_JOB_SETTING_LL_CONTENT)).getChildAt(1).performClick();
		// The second child of the job dialog opens a list dialog over it. AppHost.dialog() now
		// returns that list, while job still refers to the first dialog.
		ListView apps = AppHost.dialog().findViewById(R.id.VW_DIALOG_LIST_LV_CONTENT);
		assertEquals("Map", apps.getAdapter().getItem(0));
		shadowOf(apps).performItemClick(0);
		job.findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		// Backing out of a changed mode asks whether to save, and OK stores the change in both
		// preference keys.
		drive.onBackPressed();
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		// The stored JSON escapes slashes, so the label, package and a null entry appear as
		// Map\/com.example.map\/null.
		assertTrue(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "").contains("Map\\/com.example.map\\/null"));
		assertTrue(SharedPrefManager.getSharedString("SHAREKEY_NFC_ALL_MODE_APP_INFO", "").contains("[\"Map\",\"com.example.map\",\"null\",\"2\"]"));
	}

	/** An NDEF tag as the NFC service hands it over: its service keeps what is written in onTag[0]. */
	private static Tag ndefTag(final NdefMessage[] onTag) {
		// These extras are what the platform's Ndef technology reads from a tag's bundle.
		Bundle ndef = new Bundle();
		ndef.putInt("ndefmaxlength", 716);
		ndef.putInt("ndefcardstate", 2);
		ndef.putInt("ndeftype", 2);
		// The proxy keeps the message passed to ndefWrite, which is its second argument. Any other
		// call gets true for a boolean return, 0 for an int and null otherwise, so connect and
		// status checks succeed.
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] { INfcTag.class }, (proxy, m, args) -> {
			if (m.getName().equals("ndefWrite")) {
				onTag[0] = (NdefMessage) args[1];
			}
			return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? (Object) 0 : null;
		});
		// One technology entry, matched with the bundle above, is also set as the connected
		// technology, so I/O on it reaches the proxy.
		Tag tag = new Tag(new byte[] { 1, 2, 3, 4 }, new int[] { 6 }, new Bundle[] { ndef }, 1, 0, service);
		tag.setConnectedTechnology(6);
		return tag;
	}

	/** A mode record: per feature its code, a 2-byte length and the value. */
	private static NdefMessage modeTag(String type, Object... codesAndValues) throws Exception {
		// For example, modeTag("st/cm-as", 4, "1", 6, "2") writes 4,0,1,'1',6,0,1,'2'. Only the
		// low byte of each length is written, so every value must be shorter than 256 bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < codesAndValues.length; i += 2) {
			byte[] value = ((String) codesAndValues[i + 1]).getBytes();
			out.write((Integer) codesAndValues[i]);
			out.write(0);
			out.write(value.length);
			out.write(value);
		}
		return new NdefMessage(NdefRecord.createMime(type, out.toByteArray()));
	}

	/** Writes a mode from its page onto a tag held to the phone: the message on the tag. */
	private NdefMessage write(Activity mode) throws Exception {
		// Pressing write starts the tag-ready page. It is built from the started intent so that it
		// registers for foreground dispatch.
		mode.findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).performClick();
		ActivityController<STNFCWizardTagReadyPage> ready = Robolectric.buildActivity(STNFCWizardTagReadyPage.class, shadowOf(mode).getNextStartedActivity()).setup();
		NdefMessage[] onTag = new NdefMessage[1];
		// Sending the adapter's foreground dispatch intent with the tag starts an activity intent.
		// That intent is then delivered to the tag-ready page as onNewIntent between pause and
		// resume.
		shadowOf(NfcAdapter.getDefaultAdapter(app)).getIntent().send(app, 0, new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, ndefTag(onTag)));
		ready.pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();
		// Running the main looper lets the write reach the proxy before the captured message is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return onTag[0];
	}

	/**
	 * The written message's second record is compared with the expected record built from the
	 * sleep mode's defaults.
	 */
	@Test
	public void writingTheSleepModePutsItsStCmAsRecordOnTheTag() throws Exception {
		// Bluetooth on, sound normal, alarm off: the sleep mode's defaults.
		assertEquals(modeTag("st/cm-as", 4, "1", 6, "2", 13, "0/00/00").getRecords()[0], write(openMode(wizardTab(), 3)).getRecords()[1]);
	}

	@Test
	public void aPickedFeatureLeftUnsetAndATypeWithoutModeAddNoBytesToTheTag() throws Exception {
		// The sleep mode's stored picks are edited after the first start has saved the defaults
		// and before the mode is opened.
		NfcWizardBasicView wizard = wizardTab();
		// The sleep mode also picks Wi-Fi (00), which it leaves unset.
		SharedPrefManager.setSharedString("SHAREKEY_BASIC_MODE_LIST", SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", "").replace("\"130406\"", "\"13040600\""));
		assertEquals(modeTag("st/cm-as", 4, "1", 6, "2", 13, "0/00/00").getRecords()[0], write(openMode(wizard, 3)).getRecords()[1]);
		// Type 5 has no mode and gives an empty string.
		assertEquals("", NfcWizardBasicAdapter.constructWriteTagData(5));
	}

	@Test
	public void aModeIsAddedThenMovedAndRemovedInTheModeList() throws Exception {
		NfcWizardBasicView wizard = wizardTab();
		// The new mode "Gym" is given the feature at row 4. Confirming, then accepting the dialog,
		// opens the add-mode page, and backing out returns to the main page.
		wizard.findViewById(R.id.VW_NFCWB_LV_MODE_ADD_BTN).performClick();
		host.settle();
		Activity add = host.top();
		((EditText) add.findViewById(R.id.PAGE_NFCW_BASIC_ADD_EDITTEXT)).setText("Gym");
		((ListView) add.findViewById(R.id.PAGE_NFCW_BASIC_ADD_LISTVIEW)).getChildAt(4).findViewById(R.id.LISTITEM_NFCL_EDIT_CB_CHECK_NOR).performClick();
		add.findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM).performClick();
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		host.settle();
		assertTrue(host.top() instanceof STNFCWizardLivingAddModePage);
		host.top().onBackPressed();
		host.settle();
		// Switching to another tab and back makes the wizard list show the added mode at index 4.
		host.top().findViewById(R.id.TAB_ID_MY_APP).performClick();
		host.top().findViewById(R.id.TAB_ID_NFC_WIZARD_FUNC).performClick();
		ListView list = wizard.findViewById(R.id.VW_NFCWB_LV);
		assertEquals("Gym", ((WizardEditData) list.getAdapter().getItem(4)).getTitle());

		wizard.findViewById(R.id.VW_NFCWB_LV_LIST_EDIT_BTN).performClick();
		host.settle();
		Activity edit = host.top();
		ListView modes = edit.findViewById(android.R.id.list);
		// The row at index 3 is dragged by its handle onto row 0. The list is then scrolled so
		// that Gym at index 4 has a child view, and its remove control is tapped.
		drag(edit, modes.getChildAt(3).findViewById(R.id.drag_handle), modes.getChildAt(0));
		modes.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		drag(edit, modes.getChildAt(4 - modes.getFirstVisiblePosition()).findViewById(R.id.click_remove), null);
		edit.findViewById(R.id.VW_NFCWB_LV_CONFIRM_BTN).performClick();
		String stored = SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", "");
		// The stored list must hold the sleep mode with its picks and no Gym.
		assertTrue(stored, stored.contains("\"취침 모드\", \"130406\", \"0\"") && !stored.contains("Gym"));
		// The sleep mode's settings (Bluetooth on) follow it to index 0.
		assertTrue(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_CHECK_LIST", "").contains("[\"0\", \"0\", \"null\", \"null\", \"null\", \"null\", \"1\""));
	}

	/** A finger down on a view, moved onto the middle of a row (when not null) and lifted; then the list's animations run. */
	private static void drag(Activity page, View from, View to) {
		// Coordinates are screen positions, and events go to the decor view, so the list receives
		// them as it would from a real finger.
		int[] at = new int[2];
		from.getLocationOnScreen(at);
		float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
		View decor = page.getWindow().getDecorView();
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		if (to != null) {
			to.getLocationOnScreen(at);
			// The move and the lift are given later event times than the press, so the list sees a
			// drag and not a tap.
			decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, at[1] + to.getHeight() / 2f, 0));
			decor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, at[1] + to.getHeight() / 2f, 0));
		}
		// The animations re-post themselves at once: the clock is stepped for them.
		for (int i = 0; i < 30; i++) {
			// Thirty steps of 10 ms cover 300 ms. Each step runs at most one due task, and never
			// on an idle looper.
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	/** A tag with the message touches the phone: the read action page runs it. */
	private void read(NdefMessage message) {
		// The read action page gets the message and a tag as an NDEF discovery would deliver them.
		// The tag's capture array is not used.
		Robolectric.buildActivity(STNFCReadActionPage.class, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { message }).putExtra(NfcAdapter.EXTRA_TAG, ndefTag(new NdefMessage[1]))).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readingADriveModeTagAppliesWifiVolumeAndBrightness() throws Exception {
		// The feature codes 0, 8 and 15 carry Wi-Fi on, ring volume 5 and brightness 50.
		read(modeTag("st/cm-ad", 0, "1", 8, "5", 15, "50"));
		assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(5, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_RING));
		// Brightness is applied by STNFCBrightness, started from the read page. For 50: 50 * 92 /
		// 100 = 46, plus 8 = 54, times 2.55 = 137.7, which is stored as 137.
		Robolectric.buildActivity(STNFCBrightness.class, shadowOf(app).getNextStartedActivity()).setup();
		assertEquals((int) ((50 * 92 / 100f + 8) * 2.55), Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void brightnessChosenInAnAddedModesDialogIsSetInTheSystemRange() throws Exception {
		// A current brightness of 90 out of 255 sets where the dialog's bar starts.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);
		wizardTab().findViewById(R.id.VW_NFCWB_LV_MODE_ADD_BTN).performClick();
		host.settle();
		Activity add = host.top();
		((EditText) add.findViewById(R.id.PAGE_NFCW_BASIC_ADD_EDITTEXT)).setText("Night");
		ListView features = add.findViewById(R.id.PAGE_NFCW_BASIC_ADD_LISTVIEW);
		// The list is scrolled so that row 14 has a child view, and the child index is taken
		// relative to the first visible position.
		features.setSelection(14);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 14 is the display brightness (15): 05 is left out from API 21.
		features.getChildAt(14 - features.getFirstVisiblePosition()).findViewById(R.id.LISTITEM_NFCL_EDIT_CB_CHECK_NOR).performClick();
		add.findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM).performClick();
		android.app.Dialog job = AppHost.dialog();
		SeekBar bar = (SeekBar) ((ViewGroup) job.findViewById(R.id.VW_DIALOG_JOB_SETTING_LL_CONTENT)).getChildAt(2);
		// The bar speaks STNFCBrightness's 0-100 and starts at the current 90 of 255: (30 * 0.92 + 8) * 2.55 = 90.8.
		assertEquals(30, bar.getProgress());
		// The bar is pushed to its maximum. The mode is then saved, written to a fake tag and read
		// back, so the value goes through the whole tag format.
		bar.setProgress(bar.getMax());
		job.findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		host.settle();
		read(write(host.top()));
		Robolectric.buildActivity(STNFCBrightness.class, shadowOf(app).getNextStartedActivity()).setup();
		// The top of the bar: (100 * 0.92 + 8) * 2.55 in floats, truncated.
		assertEquals(254, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void anAlarmRingingAtNoonShowsTwelveOClock() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A zone where it is 12:00 now.
		TimeZone.setDefault(new SimpleTimeZone((int) (43200000 - new Date().getTime() % 86400000), "noon"));
		try {
			View clock = (View) Robolectric.buildActivity(STNFCAlarmPage.class).setup().get().findViewById(R.id.PAGE_ALARM_IV_HOUR1).getParent();
			// The clock's texts are joined in view order: the PM label followed by 12:00.
			assertEquals(app.getString(R.string.dlg_time_picker_pm) + "12:00", String.join("", AppHost.texts(clock, new ArrayList<String>())));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void anAlarmAndATimerWhoseSoundCannotBeOpenedAreStillSwitchedOff() throws Exception {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		// Opening the default alarm sound or ringtone throws an IOException, so both pages run
		// into a sound failure.
		for (int type : new int[] { RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE }) {
			ShadowMediaPlayer.addException(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(type)), new IOException());
		}
		Robolectric.buildActivity(STNFCAlarmPage.class).setup().get().findViewById(R.id.PAGE_ALARM_IB_OFFALARM).performClick();
		// Switching off must still release the wake lock after the failed sound.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildActivity(STNFCTimerPage.class).setup().get().findViewById(R.id.PAGE_TIMER_IB_OFFTIMER).performClick();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aSleepModeTagSetsAlarmAndTimerWhoseReceiversRing() throws Exception {
		// The alarm value 1/07/30 and the timer value 1/01/00 are expected to schedule two alarms.
		// The one at 7:30 local time is taken as the alarm, and the other as the timer.
		read(modeTag("st/cm-as", 11, "5", 13, "1/07/30", 14, "1/01/00"));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.getTriggerAtMs());
			boolean isAlarm = at.get(Calendar.HOUR_OF_DAY) == 7 && at.get(Calendar.MINUTE) == 30;
			// Each scheduled trigger time must equal the time stored under that alarm's own key.
			assertEquals(alarm.getTriggerAtMs(), SharedPrefManager.getSharedLong(isAlarm ? "SHAREKEY_SLEEPMODE_ALARM_TIME" : "SHAREKEY_SLEEPMODE_TIMER_TIME"));
			// Firing the pending intent runs the receiver, which starts the ring page. That page
			// is built from the started intent, and it must match the page expected for this
			// alarm.
			alarm.operation.send();
			shadowOf(Looper.getMainLooper()).idle();
			Intent ring = shadowOf(app).getNextStartedActivity();
			Activity page = Robolectric.buildActivity((Class<? extends Activity>) (isAlarm ? STNFCAlarmPage.class : STNFCTimerPage.class), ring).setup().get();
			assertEquals(page.getClass().getName(), ring.getComponent().getClassName());
			assertTrue(shadowOf(vibrator).isVibrating());
			// The off button must stop the vibration that ringing started.
			page.findViewById(isAlarm ? R.id.PAGE_ALARM_IB_OFFALARM : R.id.PAGE_TIMER_IB_OFFTIMER).performClick();
			assertFalse(shadowOf(vibrator).isVibrating());
		}
		// The two stored times are expected to add up to 0 once both have been switched off.
		assertEquals(0, SharedPrefManager.getSharedLong("SHAREKEY_SLEEPMODE_ALARM_TIME") + SharedPrefManager.getSharedLong("SHAREKEY_SLEEPMODE_TIMER_TIME"));
	}
}
