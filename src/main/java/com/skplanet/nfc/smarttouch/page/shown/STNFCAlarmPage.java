/*
 * Shows a full-screen alarm over the lock screen. It displays the current time and a stored alarm
 * title, plays a looping default alarm sound and vibrates until dismissed. onCreate sets the
 * window flags and creates the wake lock, which onResume then acquires. onCreate also fetches the
 * vibrator before playAlarm, because playAlarm calls vibrate on it. The off button, or onStop once
 * the window has had a focus change, stops the player, cancels vibration and releases the wake
 * lock. The off button also pops the page.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

import java.io.IOException;
import java.util.Calendar;

/**
 * 스마트터치 - 알람 페이지
 * 
 * 
 */
public class STNFCAlarmPage extends STPage {
	/**
	 * Created in playAlarm and set back to null after a failed prepare or teardown, so both
	 * teardown paths check it for null first.
	 */
	private MediaPlayer mediaPlayer = null;
	private Vibrator vibrator = null;
	/**
	 * Acquired on each onResume; because it is not reference counted, one release frees it however
	 * many acquires came before.
	 */
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;

	/**
	 * 알림음 넣기
	 * 
	 */
	final void playAlarm() {
		Logger.formatLog(">> STNFCAlarmPage::playSound()");

		Logger.formatLog(">> STNFCAlarmPage::getAlarmUri()");
		// Falls back from alarm to notification to ringtone when a default URI is unset and comes
		// back null.
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

		if (sound == null)
			sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		if (sound == null)
			sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

		mediaPlayer = new MediaPlayer();
		boolean dataSourceSet = true;

		try {
			mediaPlayer.setDataSource(this, sound);
		} catch (IOException e) {
			dataSourceSet = false;
			e.printStackTrace();
		}

		// A failed setDataSource is retried once with the ringtone default; a second failure is
		// only printed.
		if (!dataSourceSet)
			try {
				sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				mediaPlayer.setDataSource(this, sound);
			} catch (IOException e) {
				e.printStackTrace();
			}

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);

		// With the alarm stream muted (volume 0), neither sound nor vibration starts, but the
		// stored alarm time below is still cleared.
		if (alarmVolume != 0) {
			// The stream type has to be set before prepare() for MediaPlayer to use it.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

			boolean prepared = true;
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				prepared = false;
				e.printStackTrace();
			} catch (IOException e) {
				prepared = false;
				e.printStackTrace();
			}

			if (prepared) {
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			} else {
				// A player that failed to prepare is released and nulled, so onClick and onStop
				// skip it.
				mediaPlayer.release();
				mediaPlayer = null;
			}

			Logger.formatLog(">> STNFCAlarmPage::startVibrate()");
			// Waits 0 ms, vibrates 500 ms, pauses 500 ms; repeat index 0 replays the pattern from
			// its start until cancel() is called.
			long[] pattern = {0, 500, 500};
			vibrator.vibrate(pattern, 0);

			if (mediaPlayer != null)
				mediaPlayer.setOnCompletionListener(new AlarmPlayerCompletionListener(this));
		}

		// Clears the stored alarm time once it has fired, whether or not the sound started.
		AppRegistry.getSharedPrefManager().setSharedLong("SHAREKEY_SLEEPMODE_ALARM_TIME", 0);
		AppRegistry.getSharedPrefManager().setSharedString("SHAREKEY_SLEEPMODE_ALARM_TIME_STR", "9999");
	}

	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCAlarmPage::onClick()");

		// Only the off button is handled here; every click, including that one, still reaches
		// super.onClick.
		switch (v.getId()) {
		case R.id.PAGE_ALARM_IB_OFFALARM:
			Logger.formatLog("++ PAGE_ALARM_IB_OFFALARM");

			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}

			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}

			// 웨이크락 해제
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}

			AppRegistry.getPageManager().popPage();
			break;
		}

		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCAlarmPage::onCreate()");

		// Re-initialises the registry if the app had exited, since prefs and the page manager
		// below are reached through it.
		if (AppRegistry.isExit())
			AppRegistry.init(getApplicationContext());

		pageId = STPage.PAGEID_NFC_ALARM_START;

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		// Lets the page show over the lock screen, turn the screen on and dismiss the keyguard,
		// with the content behind dimmed to half.
		lpWindow.flags = (WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.page_shown_nfc_alarm);

		super.onCreate(savedInstanceState);

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "Smart Touch Alarm wakelock");
		// Not reference counted, so the repeated acquire in onResume never needs a matching
		// release.
		wakeLock.setReferenceCounted(false);

		try {
			Logger.formatLog(">> STNFCAlarmPage::init()");

			// Must be set before playAlarm, which calls vibrate on this field.
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

			Logger.formatLog(">> STNFCAlarmPage::setCurrentTimeUI()");

			Calendar cal = Calendar.getInstance();
			// HOUR runs 0 to 11, with 0 shown as 12, and is split into tens and ones, e.g. 9 gives
			// "0" and "9"; minute 5 gives "0" and "5".
			int hour = cal.get(Calendar.HOUR);
			// For example, 12:05 PM has HOUR 0, which becomes 12 and shows "1" "2" "0" "5", with
			// AM_PM 1 picking the PM text.
			if (hour == 0)
				hour = 12;
			int minute = cal.get(Calendar.MINUTE);
			int ampm = cal.get(Calendar.AM_PM);
			int tempTextNum = 0;

			// The hour and minute digits are always set.
			if (hour > 0) {
				tempTextNum = hour / 10;
				((TextView) findViewById(R.id.PAGE_ALARM_IV_HOUR1)).setText(Integer.toString(tempTextNum));

				tempTextNum = hour % 10;
				((TextView) findViewById(R.id.PAGE_ALARM_IV_HOUR2)).setText(Integer.toString(tempTextNum));
			}

			if (minute >= 0) {
				tempTextNum = minute / 10;
				((TextView) findViewById(R.id.PAGE_ALARM_IV_MINUTE1)).setText(Integer.toString(tempTextNum));

				tempTextNum = minute % 10;
				((TextView) findViewById(R.id.PAGE_ALARM_IV_MINUTE2)).setText(Integer.toString(tempTextNum));
			}

			if (ampm == 0)
				((TextView) findViewById(R.id.PAGE_ALARM_IV_AMPM)).setText(this.getString(R.string.dlg_time_picker_am));
			else if (ampm == 1)
				((TextView) findViewById(R.id.PAGE_ALARM_IV_AMPM)).setText(this.getString(R.string.dlg_time_picker_pm));

			((TextView) findViewById(R.id.POPUP_TITLE_MODE)).setText(AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_ALARM_TITLE", ""));

			// An exception up to here is caught below, which still installs the off-button
			// listener.
			playAlarm();

			Logger.formatLog(">> STNFCAlarmPage::installEvent()");
			findViewById(R.id.PAGE_ALARM_IB_OFFALARM).setOnClickListener(this);

		} catch (Exception e) {
			Logger.logException(e);
			// Installed here too, so the alarm can still be dismissed if setup threw partway.
			findViewById(R.id.PAGE_ALARM_IB_OFFALARM).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCAlarmPage::onResume()");

		super.onResume();

		if (wakeLock != null)
			wakeLock.acquire();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCAlarmPage::onStop()");

		// Until the window has had a focus change, onStop leaves the sound, vibration and wake
		// lock running.
		if (windowFocused) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}

			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}

			// 웨이크락 해제
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		}

		super.onStop();
	}

	private Boolean windowFocused = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.formatLog(">> STNFCAlarmPage::onWindowFocusChanged()");

		// Set on any focus change, gained or lost, and never reset to false.
		windowFocused = true;

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public final String toString() {
		// Returns an empty string rather than Object's default.
		return "";
	}
}
