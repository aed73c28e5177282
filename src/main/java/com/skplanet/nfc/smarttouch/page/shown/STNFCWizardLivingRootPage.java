/*
 * Shows and edits one stored mode, picked by list_Idx, and saves it to shared preferences. init
 * loads the mode list and check list when they are empty. setupContent then finds the mode and its
 * check-list entry, copies the entry's texts into values and builds one row per feature code in
 * rows. installEvent2 attaches listeners only to rows that exist, so it needs setupContent first.
 * The update methods all go through apply, which changes values and raises modified. Beam and
 * write save with finishWizard before opening page 33, and back with unsaved edits asks first.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.a.l.card.CardEntryData;
import com.skplanet.nfc.smarttouch.a.l.card.CardKind;
import com.skplanet.nfc.smarttouch.a.l.card.CardPhoneData;
import com.skplanet.nfc.smarttouch.common.cache.ContactManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.dialog.JobDialog;
import com.skplanet.nfc.smarttouch.common.manager.InstalledAppManager;
import com.skplanet.nfc.smarttouch.common.nativedata.ContactSource;
import com.skplanet.nfc.smarttouch.common.nativedata.NativeData;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.ndef.records.AlarmRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.BellSettingRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.CalendarRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.CallRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.DisplaySettingRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.DisplayTimeSettingRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.EmailRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MimeRecord;
import com.skplanet.nfc.smarttouch.core.ndef.records.SmsRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.TimerRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmAlarmRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmBellRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmMediaRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VolmSysRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiHotspotConnRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiRecordData;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.NfcWizardBasicAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the mode pages (sleep 28, drive 29, office 30, meeting 31, added 46). It shows mode
 * list_Idx of the stored mode list with one row per feature code, lets the row listeners edit the
 * mode's settings, stores them back into the check list and writes the mode through page 33.
 */
public abstract class STNFCWizardLivingRootPage extends STDetailPage {

	/** The name of each feature code 00 to 23, by code. */
	public static final int[] featureNameIds = {R.string.page_nfcwl_tv_wifi, R.string.page_nfcwl_tv_wificonn,
			R.string.page_nfcwl_tv_wifihotspotonoff, R.string.page_nfcwl_tv_wifihotspot, R.string.page_nfcwl_tv_bluetooth,
			R.string.page_nfcwl_tv_mobiledata, R.string.page_nfcwl_tv_sound, R.string.page_nfcwl_tv_bellsetting,
			R.string.page_nfcwl_tv_bellvolm, R.string.page_nfcwl_tv_bellandvibration, R.string.page_nfcwl_tv_mediafilevolm,
			R.string.page_nfcwl_tv_alarmvolm, R.string.page_nfcwl_tv_sysvolm, R.string.page_nfcwl_tv_alarm,
			R.string.page_nfcwl_tv_timer, R.string.page_nfcwl_tv_displaysetting, R.string.page_nfcwl_tv_displaytimesetting,
			R.string.page_nfcwl_tv_displayautorotate, R.string.page_nfcwl_tv_app, R.string.page_nfcwl_tv_sms,
			R.string.page_nfcwl_tv_email, R.string.page_nfcwl_tv_urluri, R.string.page_nfcwl_tv_call,
			R.string.page_nfcwl_tv_calendarevent};

	/** Default app of a mode ([name, package, pid]): this application, or T map for the drive mode. */
	public static final String defaultAppList = "[\"스마트터치\",\"com.skplanet.nfc.smarttouch\",\"0000315953\"]";
	public static final String driveDefaultAppList = "[\"T map\",\"com.skt.skaf.l001mtm091\",\"null\"]";
	/**
	 * The office mode uses the same default app as the other modes.
	 */
	public static final String officeDefaultAppList = defaultAppList;
	/**
	 * Same app as defaultAppList plus an empty fourth field. This is the shape of the app-info
	 * entries that finishWizard writes: name, package, pid and mode index.
	 */
	public static final String defaultAppInfo = "[\"스마트터치\",\"com.skplanet.nfc.smarttouch\",\"0000315953\",\"\"]";

	/**
	 * Matched against the index of each WizardEditData and WizardEditCheckData. It also selects
	 * the stored entries that replaceEntry overwrites.
	 */
	int list_Idx = 0;
	/**
	 * Filled by init only while empty, so a subclass that fills the lists first keeps its own
	 * entries.
	 */
	ArrayList<WizardEditData> modeList = new ArrayList<WizardEditData>();
	ArrayList<WizardEditCheckData> modeCheckList = new ArrayList<WizardEditCheckData>();

	BaseDialog alertDialog = null;
	BaseDialog jobDialog = null;
	/**
	 * setupContent sets both selectedIndex and defaultIndex to list_Idx.
	 */
	int selectedIndex = 0;
	int defaultIndex = 0;
	/**
	 * Phone numbers of the contact picked in onActivityResult, offered in a list dialog when there
	 * is more than one.
	 */
	String[] choiceItems = null;
	/**
	 * Installed apps: the globals manager's items, or a fresh InstalledAppManager scan when that
	 * returns null.
	 */
	List<InstalledAppEntryData> jobList = null;

	/**
	 * Taken from the stored alarm text. Shown as hour:minute and written into a new
	 * AlarmRecordData by applyChange.
	 */
	int alarmHour = 0;
	int alarmMinute = 0;
	/**
	 * Starts at the current time; setupContent overwrites only its hour and minute.
	 */
	Calendar alarmCalendar = Calendar.getInstance();
	final TimePickerDialog.OnTimeSetListener alarmTimeSetListener = new LivingRootTimeSetListener(this);
	final DialogInterface.OnClickListener alarmPositiveListener = new LivingRootAlarmConfirmListener(this);
	final DialogInterface.OnClickListener alarmNegativeListener = new AlarmNegativeListener(this);

	/**
	 * These stay null until something sets them. setHotspot, setSound, updateAppSettingView,
	 * updateSmsSetting and updateEmailSetting read their record directly, so each record must be
	 * set before its update call. The Wi-Fi connection, alarm and timer updates fall back to the
	 * stored text when their record is null.
	 */
	AlarmRecordData alarmData = null;
	AppRecordData appRecordData = null;
	BellSettingRecordData bellSettingData = null;
	CalendarRecordData calendarData = null;
	CallRecordData callData = null;
	DisplaySettingRecordData displaySettingData = null;
	DisplayTimeSettingRecordData displayTimeSettingData = null;
	EmailRecordData emailData = null;
	SmsRecordData smsData = null;
	TimerRecordData timerData = null;
	/**
	 * Second and third fields of the stored timer text, shown joined by a colon while the timer is
	 * on.
	 */
	String timerValue1 = null;
	String timerValue2 = null;
	MimeRecord urlUriData = null;
	VolmAlarmRecordData volmAlarmData = null;
	VolmBellRecordData volmBellData = null;
	VolmMediaRecordData volmMediaData = null;
	VolmSysRecordData volmSysData = null;
	WifiRecordData wifiData = null;
	WifiHotspotConnRecordData wifiHotspotData = null;

	/** The shown mode, and its check-list entry as the 26 stored texts (index, init, codes 00 to 23). */
	private WizardEditData modeData = null;
	/**
	 * values[code + 2] holds a feature code's text. The alarm, code 13, is values[15], and the
	 * calendar, code 23, is values[25].
	 */
	private String[] values = null;
	/** Row of each feature code; null for codes the mode does not have. */
	private final View[] rows = new View[featureNameIds.length];
	/**
	 * Created only on pages 30 and 31, and setAirportSetting needs it.
	 */
	private TextView airplaneRow = null;
	/** Airplane mode of the older custom-mode tags (office, meeting), "0" or "1". */
	private String airplaneMode = "0";
	/**
	 * Raised by apply, setSettingChanged, refreshView and setModified. Cleared only by
	 * setModified(false), finishWizard and discardChanges. While it is true, back and exitPage ask
	 * before leaving.
	 */
	private boolean modified = false;
	/**
	 * When true, finishWizard also rewrites this mode's entry in the all-mode app list.
	 */
	private boolean appChanged = false;

	public void init() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardLivingRootPage::init()");
		// The office and meeting pages leave the lists to this page.
		if (modeList.isEmpty()) {
			// The extra defaults to the current list_Idx, so without it the field keeps its value,
			// 0 unless set earlier.
			list_Idx = getIntent().getIntExtra("BUNDLE_KEY_MODE_INDEX", list_Idx);
			modeList.addAll(readModeList());
			modeCheckList.addAll(STNFCWizardBasicDndListPage.loadCheckList());
		}
		// Runs even when the lists were already filled, so pages that fill them first still get
		// the common setup.
		startPushPage2();
	}

	/**
	 * Creates the row listeners (one per feature code, by code) and attaches those of the shown
	 * rows, plus the beam and write buttons.
	 */
	@Override
	public void installEvent2() {
		Logger.formatLog(">> STNFCWizardLivingRootPage::installEvent()");
		// The array index is the feature code and must stay in featureNameIds order: 24 listeners
		// for codes 0 to 23. For example, index 13 is the alarm listener and 18 the app listener.
		// Every listener is built, but only the rows present in the mode get one.
		View.OnClickListener[] listeners = {new WifiSettingClickListener(this), new WifiConnSettingClickListener(this),
				new LivingRootHotspotToggleListener(this), new LivingRootHotspotSettingListener(this),
				new BluetoothSettingClickListener(this), new LivingRootMobileDataToggleListener(this),
				new SoundSettingClickListener(this), new LivingRootBellSettingListener(this),
				new LivingRootBellVolumeListener(this), new LivingRootBellVibrationToggleListener(this),
				new LivingRootMediaVolumeListener(this), new LivingRootAlarmVolumeListener(this),
				new LivingRootSystemVolumeListener(this), new AlarmSettingClickListener(this),
				new TimerSettingClickListener(this), new DisplaySettingClickListener(this),
				new DisplayTimeSettingClickListener(this), new AutoRotateSettingClickListener(this),
				new AppSettingClickListener(this), new SmsSettingClickListener(this), new EmailSettingClickListener(this),
				new UrlUriSettingClickListener(this), new CallSettingClickListener(this),
				new CalendarSettingClickListener(this)};
		// rows holds only nulls until setupContent runs, so calling this earlier attaches only the
		// beam and write buttons.
		for (int code = 0; code < rows.length; code++) {
			if (rows[code] != null) {
				rows[code].setOnClickListener(listeners[code]);
			}
		}
		if (airplaneRow != null) {
			airplaneRow.setOnClickListener(new AirportSettingClickListener(this));
		}
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM).setOnClickListener(this);
		findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).setOnClickListener(this);
	}

	protected void setDetailTitle() {
		// Reads modeData, so it must run after setupContent has found the mode.
		titleView.setText(modeData.getTitle());
	}

	/**
	 * Finds mode list_Idx and its check-list entry and shows one row per feature code ("99" marks
	 * a mode without features).
	 */
	@Override
	protected void setupContent() {
		Logger.formatLog(">> STNFCWizardLivingRootPage::setupContent()");
		selectedIndex = list_Idx;
		defaultIndex = list_Idx;
		jobList = AppRegistry.getGlobalsManager().getItems();
		if (jobList == null) {
			jobList = InstalledAppManager.getInstalledApps(getApplicationContext());
		}
		// With duplicate indices, the last matching mode wins.
		for (WizardEditData data : modeList) {
			if (data.getIndex() == list_Idx) {
				modeData = data;
			}
		}
		// When the check list has no entry for this mode, a new entry holding only the index is
		// used. A matching entry replaces it, and with duplicates the last one wins.
		WizardEditCheckData checkData = new WizardEditCheckData();
		checkData.setIndex(list_Idx);
		for (WizardEditCheckData data : modeCheckList) {
			if (data.getIndex() == list_Idx) {
				checkData = data;
			}
		}
		try {
			// The entry is one JSON array of texts. A parse error is only logged, so values keeps
			// what it held before.
			JSONArray all = new JSONArray(checkData.getAllData());
			values = new String[all.length()];
			for (int i = 0; i < values.length; i++) {
				values[i] = all.getString(i);
			}
		} catch (JSONException e) {
			Logger.logException(e);
		}
		setDetailTitle();

		// The alarm text is state/hour/minute. "1/7/30" gives alarmData (1, 7, 30) and sets
		// alarmCalendar to 07:30. Any other field count leaves the alarm fields as they were.
		String[] alarm = valueOf(13).split("/");
		if (alarm.length == 3) {
			alarmData = new AlarmRecordData(alarm[0], alarm[1], alarm[2]);
			alarmHour = Integer.parseInt(alarm[1]);
			alarmMinute = Integer.parseInt(alarm[2]);
			alarmCalendar.set(Calendar.HOUR_OF_DAY, alarmHour);
			alarmCalendar.set(Calendar.MINUTE, alarmMinute);
		}
		// The limit of 3 keeps later slashes in the last field: "1/10/a/b" gives timerValue1 "10"
		// and timerValue2 "a/b".
		String[] timer = valueOf(14).split("/", 3);
		if (timer.length == 3) {
			timerValue1 = timer[1];
			timerValue2 = timer[2];
		}

		LinearLayout content = (LinearLayout) findViewById(R.id.PAGE_NFCL_ROOT_LL_CONTENT);
		// Only two-digit codes below 24 get a row, so "99" builds none.
		for (String feature : modeData.getFeatureParts()) {
			if (feature.matches("\\d\\d") && Integer.parseInt(feature) < rows.length) {
				int code = Integer.parseInt(feature);
				// The app row is the layout's own view, made visible. Every other code gets a new
				// padded TextView, appended to the content in feature order.
				if (code == 18) {
					rows[code] = findViewById(R.id.PAGE_NFCL_ROOT_VW_APP);
					rows[code].setVisibility(View.VISIBLE);
				} else {
					rows[code] = new TextView(this);
					rows[code].setPadding(16, 24, 16, 24);
					content.addView(rows[code]);
				}
				// The stored text is both the tag source and the display text until an update
				// passes separate display text.
				show(code, valueOf(code), valueOf(code));
			}
		}
		// Pages 30 and 31 also get an airplane row, showing airplaneMode, which starts at "0".
		if (pageId == 30 || pageId == 31) {
			airplaneRow = new TextView(this);
			airplaneRow.setPadding(16, 24, 16, 24);
			content.addView(airplaneRow);
			setAirportSetting(airplaneMode);
		}
	}

	/** The stored mode list (SHAREKEY_BASIC_MODE_LIST) in stored order. */
	public static ArrayList<WizardEditData> readModeList() {
		ArrayList<WizardEditData> modes = new ArrayList<WizardEditData>();
		try {
			// Each list element is itself JSON text and is parsed again per mode. The first JSON
			// error stops the loop, and the modes read before it are still returned.
			JSONArray list = new JSONArray(SystemUtil.convertEscapedNewlines(SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", "")));
			for (int i = 0; i < list.length(); i++) {
				// icon, title, feature codes, index, mode
				JSONArray item = new JSONArray(SystemUtil.convertEscapedNewlines(list.getString(i)));
				WizardEditData data = new WizardEditData();
				data.setIcon(Integer.parseInt(item.getString(0)));
				data.setTitle(item.getString(1));
				data.setFeature(item.getString(2));
				data.setIndex(Integer.parseInt(item.getString(3)));
				data.setMode(Integer.parseInt(item.getString(4)));
				modes.add(data);
			}
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return modes;
	}

	/** The stored text of a feature code. */
	private String valueOf(int code) {
		// Code 0 maps to values[2]; setupContent must have filled values first.
		return values[code + 2];
	}

	/** Stores the text of a feature code and shows it in its row. */
	private void apply(int code, String value, String shown) {
		// Every update path raises modified here, even when the new text equals the old one.
		values[code + 2] = value;
		modified = true;
		show(code, value, shown);
	}

	/** Row tag: the first field of the stored text (the on/off state the toggles flip). */
	private void show(int code, String value, String shown) {
		if (rows[code] == null) {
			return;
		}
		// For "1/7/30" the tag is "1"; a text without a slash is its own tag.
		rows[code].setTag(value.split("/")[0]);
		// The app row's title shows the first slash field of the display text followed by 실행.
		// Other rows show the feature name, a colon and the display text.
		if (code == 18) {
			((TextView) rows[code].findViewById(R.id.VW_NFCL_DETAIL_SETTING_INFO_TV_TITLE)).setText(shown.split("/")[0] + " 실행");
		} else {
			((TextView) rows[code]).setText(getString(featureNameIds[code]) + " : " + shown);
		}
	}

	/** The stored text with its first field (on/off) replaced. */
	private static String withState(String value, String state) {
		// For example, "0/7/30" with state "1" becomes "1/7/30", and "0" with "1" becomes "1".
		return value.indexOf('/') < 0 ? state : state + value.substring(value.indexOf('/'));
	}

	public void updateWifiSetting(String state) { apply(0, state, state); }

	public void updateWifiConnSetting(String state) {
		// Takes wifiData's payload when set, else the stored text, and swaps in the new state. The
		// row shows only the state.
		apply(1, withState(wifiData != null ? wifiData.toPayload() : valueOf(1), state), state);
	}

	public void setHotspotOnOff(String state) { apply(2, state, state); }

	/**
	 * Stores the hotspot record's text, so wifiHotspotData must already hold the new settings; the
	 * row shows the state.
	 */
	public void setHotspot(String state) { apply(3, wifiHotspotData.toRecordString(), state); }

	public void updateBluetoothSetting(String state) { apply(4, state, state); }

	public void setMobileData(String state) { apply(5, state, state); }

	public void updateSoundSetting(String mode) { apply(6, mode, mode); }

	/**
	 * Stores bellSettingData's payload, so it must already hold the new setting; the row shows the
	 * ringtone argument.
	 */
	public void setSound(String ringtone) { apply(7, bellSettingData.toPayload(), ringtone); }

	public void setBellVolume(String volume) { apply(8, volume, volume); }

	public void setBellAndVibration(String state) { apply(9, state, state); }

	public void setMediaVolume(String volume) { apply(10, volume, volume); }

	public void setAlarmVolume(String volume) { apply(11, volume, volume); }

	public void setSystemVolume(String volume) { apply(12, volume, volume); }

	public void setAlarmSetting(String state) {
		// Off shows "0"; on shows the hour and minute unpadded, so 7 and 5 read "7:5".
		apply(13, withState(alarmData != null ? alarmData.toPayload() : valueOf(13), state),
				"0".equals(state) ? state : alarmHour + ":" + alarmMinute);
	}

	public void updateTimerSetting(String state) {
		// The row shows "0" when off, otherwise timerValue1:timerValue2.
		apply(14, withState(timerData != null ? timerData.getText() : valueOf(14), state),
				"0".equals(state) ? state : timerValue1 + ":" + timerValue2);
	}

	public void updateDisplaySetting(String brightness) { apply(15, brightness, brightness); }

	public void updateDisplayTimeSetting(String time) { apply(16, time, time); }

	public void updateAutoRotateSetting(String state) { apply(17, state, state); }

	/**
	 * Stores the app payload and shows the app name; appRecordData must be set first.
	 */
	public void updateAppSettingView() { apply(18, appRecordData.toPayload(), appRecordData.getAppName()); }

	/**
	 * Stores smsData's text but shows the message argument.
	 */
	public void updateSmsSetting(String message) { apply(19, smsData.getText(), message); }

	/**
	 * Stores the joined fields of emailData and shows only the title.
	 */
	public void updateEmailSetting(String title) { apply(20, emailData.joinFields(), title); }

	public void updateUrlUriSetting(String uri) { apply(21, uri, uri); }

	public void updateCallSetting(String number) { apply(22, number, number); }

	public void setAirportSetting(String state) {
		// Bypasses apply: values and modified are untouched, and the state reaches only
		// customModeText.
		airplaneMode = state;
		airplaneRow.setTag(state);
		airplaneRow.setText("비행기 모드 : " + state);
	}

	/** Turns the alarm on or off at the picked time (the alarm picker's OK). */
	public void applyChange(String state) {
		// Uses whatever alarmHour and alarmMinute hold at this moment, then stores and shows the
		// alarm through setAlarmSetting.
		alarmData = new AlarmRecordData(state, Integer.toString(alarmHour), Integer.toString(alarmMinute));
		setAlarmSetting(state);
	}

	public boolean isAlarmEditable() {
		// False when the mode has no alarm row or isClickEnabled is false.
		return rows[13] != null && isClickEnabled();
	}

	public void dismissDialog() {
		if (currentDialog != null) {
			currentDialog.dismiss();
		}
	}

	/** A calendar edit only sets calendarData; its text is taken when the mode is saved. */
	public void setModified(boolean modified) {
		// Unlike the other setters, this can also clear the flag, leaving the edits unsaved.
		this.modified = modified;
	}

	/** The app choice is also stored in the app list of all modes when the mode is saved. */
	public void setSettingChanged(boolean changed) {
		appChanged = changed;
		// Raises modified but never clears it, so passing false keeps earlier unsaved edits
		// pending.
		modified |= changed;
	}

	public void refreshView(boolean changed) {
		modified |= changed;
		// Invalidation only redraws the content; the row texts are set by show.
		findViewById(R.id.PAGE_NFCL_ROOT_LL_CONTENT).invalidate();
	}

	/** Saves the edits of the mode into the stored check list (and app list). */
	public void finishWizard() {
		Logger.formatLog(">> STNFCWizardLivingRootPage::finishWizard()");
		if (calendarData != null) {
			// Code 23 lives in values[25]; the calendar text is copied in only here, at save time.
			values[25] = calendarData.joinFields();
		}
		try {
			// Check-list entries are matched on element 0, the mode index.
			replaceEntry("SHAREKEY_BASIC_MODE_CHECK_LIST", 0, new JSONArray(Arrays.asList(values)));
			if (appChanged) {
				// App-info entries are name, package, pid and mode index, matched on element 3.
				replaceEntry("SHAREKEY_NFC_ALL_MODE_APP_INFO", 3, new JSONArray().put(appRecordData.getAppName())
						.put(appRecordData.getPackageName()).put(appRecordData.getPid()).put(Integer.toString(list_Idx)));
			}
		} catch (JSONException e) {
			Logger.logException(e);
		}
		// The flags are cleared even when a JSON error was logged above.
		modified = false;
		appChanged = false;
	}

	/** Leaves the edits unsaved. */
	void discardChanges() {
		modified = false;
		appChanged = false;
	}

	/** Replaces the entry of mode list_Idx (element indexPos) in the stored array under key. */
	private void replaceEntry(String key, int indexPos, JSONArray entry) throws JSONException {
		JSONArray stored = new JSONArray(SystemUtil.convertEscapedNewlines(SharedPrefManager.getSharedString(key, "[]")));
		// A HashSet holds the surviving entries, so their stored order is not kept and identical
		// entries collapse into one.
		Set<String> entries = new HashSet<String>();
		for (int i = 0; i < stored.length(); i++) {
			JSONArray item = new JSONArray(SystemUtil.convertEscapedNewlines(stored.getString(i)));
			// Every entry whose element indexPos equals list_Idx as text is dropped, so all copies
			// for this mode give way to the one new entry.
			if (!Integer.toString(list_Idx).equals(item.getString(indexPos))) {
				entries.add(item.toString());
			}
		}
		entries.add(entry.toString());
		// The set's toString puts the JSON texts inside brackets separated by comma and space,
		// which reads back as a JSON array of arrays.
		SharedPrefManager.setSharedString(key, entries.toString());
	}

	/** With unsaved edits, asks whether to save them (confirm) or saves them at once. */
	public void exitPage(boolean confirm) {
		// Without unsaved edits nothing happens, not even a page close.
		if (!modified) {
			return;
		}
		if (confirm) {
			// OK and cancel each get their own listener; showing the prompt saves nothing by
			// itself.
			showMsgDialogWithCancel(this, modeData.getTitle(), "변경된 설정을 저장하시겠습니까?", getString(R.string.ok),
					getString(R.string.cancel), new ConfirmExitListener(this), new FinishConfirmListener(this), null);
		} else {
			finishWizard();
		}
	}

	/** While the edits are unsaved, back asks first instead of closing the page. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed, so the page stays open behind the save prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK && modified) {
			exitPage(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// With unsaved edits this does nothing; onKeyDown has already shown the prompt.
		if (!modified) {
			super.onBackPressed();
		}
	}

	/**
	 * Beam and write save the mode and open page 33 with its tag type: the sleep, drive and added
	 * modes as st/cm-as, st/cm-ad, st/cm-au feature records, office and meeting as the older
	 * st/cm-o, st/cm-c custom text.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM || view.getId() == R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG) {
			// Saves before the tag data is built, so leaving for page 33 does not lose the edits.
			finishWizard();
			// Page 28 gives tag type 36, 29 gives 12, 30 gives 7, 31 gives 9, and any other page
			// gives 37.
			int tagType = pageId == 28 ? 36 : pageId == 29 ? 12 : pageId == 30 ? 7 : pageId == 31 ? 9 : 37;
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_TAGMODE", view.getId() == R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM ? TagMode.MODE_BEAM : TagMode.MODE_WRITE);
			bundle.putInt("BUNDLE_KEY_INT_TAGTYPE", tagType);
			// Types 7 and 9 carry customModeText; every other type carries the adapter's data for
			// list_Idx.
			bundle.putString("BUNDLE_KEY_STR_DATA", tagType == 7 || tagType == 9 ? customModeText() : NfcWizardBasicAdapter.constructWriteTagData(list_Idx));
			// Only type 37 also carries the mode icon.
			if (tagType == 37) {
				bundle.putInt("BUNDLE_KEY_ICON_DATA", modeData.getIcon());
			}
			AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, bundle);
		}
		// Runs for every click, after any push.
		super.onClick(view);
	}

	/**
	 * The custom-mode text: code/digit pairs for Wi-Fi (0), Bluetooth (1), sound (2) and airplane
	 * mode (3), then the alarm (4: state digit, HHMM when on) and the app (5: 1, package length,
	 * package, pid).
	 */
	private String customModeText() {
		StringBuilder text = new StringBuilder();
		// Example: Wi-Fi "1", Bluetooth "0", sound "2" and airplane "0" give char 0 then '1', char
		// 1 then '0', char 2 then '2', and char 3 then '0'. A state that is not exactly one digit
		// is left out.
		String[] states = {valueOf(0), valueOf(4), valueOf(6), airplaneMode};
		for (int i = 0; i < states.length; i++) {
			if (states[i].matches("\\d")) {
				text.append((char) i).append(states[i]);
			}
		}
		String[] alarm = valueOf(13).split("/");
		// Example: "1/7/30" appends char 4, '1' and "0730"; "0/7/30" appends only char 4 and '0'.
		if (alarm.length == 3) {
			text.append((char) 4).append(alarm[0]);
			if ("1".equals(alarm[0])) {
				text.append(String.format("%02d%02d", Integer.parseInt(alarm[1]), Integer.parseInt(alarm[2])));
			}
		}
		// With app text "A/com.a/123", this appends char 5, '1', then char 5 again (the byte
		// length of "com.a" in the platform charset), then "com.a" and "123". The limit of 3 keeps
		// any slash in the last field.
		String[] app = valueOf(18).split("/", 3);
		if (app.length == 3) {
			text.append((char) 5).append('1').append((char) app[1].getBytes().length).append(app[1]).append(app[2]);
		}
		return text.toString();
	}

	/**
	 * Job dialog results: 1 SMS number, 2 call number (a chooser when the contact has several),
	 * 3 e-mail address, 4 ringtone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The currently open dialog is taken as the job dialog that the results below fill in.
		jobDialog = currentDialog;
		if (requestCode == 1 || requestCode == 2) {
			long contactId = ((ContactSource) ContactManager.getProviderService(ContactSource.class)).getContactEntry(data.getData()).getContactId();
			ArrayList<CardEntryData> cards = ((NativeData) ContactManager.getProviderService(NativeData.class))
					.getCardEntriesForContact(contactId, new CardKind[] {CardKind.PHONE});
			// Only the first phone card's numbers are offered. A null card list gives no choices,
			// and then nothing happens.
			choiceItems = new String[cards == null ? 0 : cards.get(0).getPhoneList().size()];
			for (int i = 0; i < choiceItems.length; i++) {
				choiceItems[i] = ((CardPhoneData) cards.get(0).getPhoneList().get(i)).getNumber();
			}
			// Request 1 uses LivingRootItemRemoveListener and request 2
			// LivingRootItemSelectListener.
			AdapterView.OnItemClickListener listener = requestCode == 1 ? new LivingRootItemRemoveListener(this) : new LivingRootItemSelectListener(this);
			// Several numbers open a chooser. Exactly one is passed straight to the listener as
			// position 0 with null views.
			if (choiceItems.length > 1) {
				showMsgListDialog(this, getString(R.string.page_nfcwb_popup_phonenum_choice), choiceItems, null, listener);
			} else if (choiceItems.length == 1) {
				listener.onItemClick(null, null, 0, 0);
			}
		} else if (requestCode == 3) {
			// Only the first row's address is used, and the cursor is closed whether or not a row
			// was found.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] {Email.ADDRESS}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					((JobDialog) jobDialog).setEmail(cursor.getString(0));
				}
				cursor.close();
			}
		} else if (requestCode == 4) {
			// Without a picked URI, the dialog keeps its ringtone.
			Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			if (ringtone != null) {
				((JobDialog) jobDialog).setRingtone(ringtone, RingtoneManager.getRingtone(this, ringtone).getTitle(this));
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The job dialog asks for the contacts permission under its pick request code.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// On grant, the contact picker is launched again under the request code it was asked
			// with; a denial or an empty result does nothing.
			AppLauncher.startContactPick(this, requestCode);
		}
	}
}
