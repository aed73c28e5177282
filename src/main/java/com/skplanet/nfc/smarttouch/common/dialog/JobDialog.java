/*
 * Builds a settings form inside the dialog's content layout, with one labelled section for each
 * feature code from the builder, in the builder's order. makeContentUI creates each section's
 * views and keeps them in fields. onClick opens the list, time, date, ringtone and contact
 * pickers, whose listeners write the chosen values back into shared fields and view tags; the page
 * feeds picker results back through the set methods. validate and getCheckData then walk the same
 * codes: the first finds the first section that lacks a required input, and the second returns
 * null in that case and otherwise packs every section's value. makeContentUI must run first, since
 * the other methods read the fields it fills.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.a.l.bookmark.BookmarkEntryData;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.model.WizardEditCheckData;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingRootPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 기능 설정 Dialog (type 12). Builds one settings section for each two-digit feature code the
 * builder gives (00 Wi-Fi ... 23 calendar event) and returns the edited values as a
 * WizardEditCheckData, each value in the slash form the tag records and the read action use.
 */
public final class JobDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Receives the edited settings.
	 */
	public interface AddClickListener {
		void onClick(WizardEditCheckData checkData);
	}

	/**
	 * Screen-off times of feature 16, as the read action matches them.
	 */
	static String[] categories = {"15초", "30초", "1분", "2분", "5분", "10분", "30분"};

	private final STPage page;
	final Context context;

	/**
	 * These are two-digit codes parsed with Integer.parseInt, so "08" reads as 8. Their order is
	 * the order in which sections are built, checked and packed.
	 */
	private String[] features = null;
	/**
	 * getCheckData passes this index into the result unchanged.
	 */
	private int index = -1;
	private LinearLayout content = null;
	/**
	 * Indexed by feature code. Only the on/off codes get a box, so every other slot stays null.
	 */
	private final CheckBox[] toggles = new CheckBox[STNFCWizardLivingRootPage.featureNameIds.length];

	// 알람(13), 타이머(14): the picker's confirmed time; the section keeps it as its view's tag.
	int alarmHour = 0, alarmMinute = 0;
	/**
	 * The alarm and timer sections share these fields. The text stays null until a picker's
	 * listener stores a confirmed time, and it is reset to null before each alarm or timer picker
	 * opens.
	 */
	String alarmHourText = null, alarmMinuteText = null;
	private TextView alarmView = null, timerView = null;

	// 일정(23)
	int eventYear = 0, eventMonth = 0, eventDay = 0, eventHour = 0, eventMinute = 0;
	/**
	 * allDayFlag "0" means a timed event; while it is "0", incompleteFeature also needs the start
	 * and end hours. The start and end texts stay null until their pickers' listeners fill them.
	 */
	String eventDate = "", allDayFlag = "0";
	String startYearText = null, startMonthText = null, startDayText = null, startHourText = null, startMinuteText = null;
	String endYearText = null, endMonthText = null, endDayText = null, endHourText = null, endMinuteText = null;
	TextView startDateTextView = null, endDateTextView = null, startTimeTextView = null, endTimeTextView = null;
	private EditText eventTitleEditText = null;

	// Wi-Fi 연결(01): authTypeView, authType, authValueView. 핫스팟(03): the job state, id, auth type and password.
	String[] jobStates = null, authTypes = null;
	TextView stateTextView = null, authTypeTextView = null, authTypeView = null;
	EditText idEditText = null, passwordEditText = null, authValueView = null;
	String selectedJobState = null, selectedAuthType = null, authType = null;
	private EditText ssidEditText = null;

	// 볼륨(08 벨, 10 미디어, 11 알람, 12 시스템), 밝기(15)
	TextView leftValueTextView = null, rightValueTextView = null, fontSizeView = null, lineSpacingView = null, valueView = null;
	String leftValue = null, rightValue = null, fontSize = null, lineSpacing = null, value = null;

	// URL(21), 화면 꺼짐 시간(16), 앱 실행(18)
	TextView itemTextView = null, categoryView = null, listItemView = null;
	List<BookmarkEntryData> items = null;
	/**
	 * Starts at the first time, so section 16 has a value even if its list is never opened.
	 */
	String category = categories[0];
	String[] listItemNames = null;
	/**
	 * Parallel lists filled for section 18: entry i of each list holds the label, the package name
	 * and the getPid value of the same app.
	 */
	List<String> listIds = new ArrayList<String>(), listCodes = new ArrayList<String>(), listTypes = new ArrayList<String>();
	String selectedId = null, selectedCode = null, selectedType = null;
	private Button bookmarkButton = null;

	// 벨소리(07), 문자(19), 이메일(20), 전화(22)
	private TextView ringtoneView = null;
	private EditText smsPhoneEditText = null, smsMessageEditText = null, emailEditText = null, emailTitleEditText = null,
			emailMessageEditText = null, callPhoneEditText = null;
	private Button smsContactButton = null, emailContactButton = null, callContactButton = null;

	public JobDialog(final STPage page) {
		super(page);
		Logger.formatLog(">> JobDialog::JobDialog(page)");
		this.page = page;
		this.context = page;
	}

	@Override
	final void makeContentUI(final View parentView, final DialogBuilder builder) {
		Logger.formatLog(">> JobDialog::makeContentUI()");
		features = builder.getFeatures();
		index = builder.getIndex2();
		items = builder.getBookMarkData();
		content = (LinearLayout) parentView.findViewById(R.id.VW_DIALOG_JOB_SETTING_LL_CONTENT);
		// Index 0 of both arrays is the localized "none" entry. The hotspot state starts on index
		// 1, and both auth choices start on index 0.
		jobStates = new String[] {page.getString(R.string.view_nfc_job_dialog_job_state_none), "사용", "사용안함", "토글"};
		authTypes = new String[] {page.getString(R.string.view_nfc_job_dialog_auth_type_none), "WEP", "WPA", "WPA2"};
		final AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);

		for (final String feature : features) {
			final int code = Integer.parseInt(feature);
			// The code must be a valid index into featureNameIds, since the section's label is
			// looked up there first.
			add(new TextView(page)).setText(page.getString(STNFCWizardLivingRootPage.featureNameIds[code]));
			switch (code) {
			case 1:
				ssidEditText = addEdit("SSID");
				authType = authTypes[0];
				authTypeView = addChoice(authType);
				authValueView = addEdit("비밀번호");
				// The password starts disabled, and incompleteFeature asks for it only while it is
				// enabled.
				authValueView.setEnabled(false);
				break;
			case 3:
				selectedJobState = jobStates[1];
				stateTextView = addChoice(selectedJobState);
				idEditText = addEdit("SSID");
				selectedAuthType = authTypes[0];
				authTypeTextView = addChoice(selectedAuthType);
				authTypeTextView.setId(R.id.BT_FL_WIFI_HOTSPOT_AUTHTYPE);
				passwordEditText = addEdit("비밀번호");
				passwordEditText.setEnabled(false);
				break;
			case 7:
				ringtoneView = addChoice("");
				break;
			case 8:
				leftValueTextView = add(new TextView(page));
				// Each volume slider runs from 0 to its stream's maximum and starts at the current
				// volume. getCheckData packs leftValue for this section, rightValue for 10,
				// fontSize for 11 and lineSpacing for 12.
				addSeekBar(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING), new LeftSeekBarListener(this));
				break;
			case 10:
				rightValueTextView = add(new TextView(page));
				addSeekBar(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC), new RightSeekBarListener(this));
				break;
			case 11:
				fontSizeView = add(new TextView(page));
				addSeekBar(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM), new FontSizeSeekListener(this));
				break;
			case 12:
				lineSpacingView = add(new TextView(page));
				addSeekBar(audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), audio.getStreamVolume(AudioManager.STREAM_SYSTEM), new LineSpacingSeekListener(this));
				break;
			case 13:
				alarmView = addChoice("--:--");
				break;
			case 14:
				timerView = addChoice("--:--");
				break;
			case 15:
				// Worked start value: a system brightness of 128 gives (128 / 2.55 - 8) / 0.92 ≈
				// 45.9, which rounds to 46. A missing setting reads as 255 and gives 100.
				// Brightness values of 21 or less give 0 after rounding and the Math.max floor.
				valueView = add(new TextView(page));
				// 0-100, as STNFCBrightness reads it (system = (value * 0.92 + 8) * 2.55), starting
				// from the current brightness.
				addSeekBar(100, Math.max(0, Math.round((Settings.System.getInt(page.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 2.55f - 8) / 0.92f)), new ValueSeekBarListener(this));
				break;
			case 16:
				categoryView = addChoice(category);
				break;
			case 18:
				final List<InstalledAppEntryData> apps = builder.getAlsAppInfo();
				// A null app list leaves the three lists empty, so the choice list opens with no
				// entries.
				for (int i = 0; apps != null && i < apps.size(); i++) {
					listIds.add(apps.get(i).getPackageInfo().applicationInfo.loadLabel(page.getPackageManager()).toString());
					listCodes.add(apps.get(i).getPackageInfo().packageName);
					listTypes.add(apps.get(i).getPid());
				}
				// Copied once here, so the choice list shows the labels in listIds order.
				listItemNames = listIds.toArray(new String[listIds.size()]);
				listItemView = addChoice("");
				break;
			case 19:
				smsPhoneEditText = addEdit("전화번호");
				smsContactButton = addButton("연락처");
				smsMessageEditText = addEdit("메시지");
				break;
			case 20:
				emailEditText = addEdit("이메일");
				emailContactButton = addButton("연락처");
				emailTitleEditText = addEdit("제목");
				emailMessageEditText = addEdit("내용");
				break;
			case 21:
				itemTextView = addEdit("http://");
				// The bookmark button exists only when the builder gave bookmark data, and
				// onClick's bookmark branch relies on that.
				if (items != null) {
					bookmarkButton = addButton("북마크");
				}
				break;
			case 22:
				callPhoneEditText = addEdit("전화번호");
				callContactButton = addButton("연락처");
				break;
			case 23:
				eventTitleEditText = addEdit("제목");
				final CheckBox allDay = add(new CheckBox(page));
				allDay.setText("종일");
				allDay.setOnCheckedChangeListener(new AllDayCheckedListener(this));
				startDateTextView = addChoice("----/--/--");
				startTimeTextView = addChoice("--:--");
				endDateTextView = addChoice("----/--/--");
				endTimeTextView = addChoice("--:--");
				break;
			default:
				// 00 02 04 05 06 09 17: on ("1") or off ("0").
				toggles[code] = add(new CheckBox(page));
				toggles[code].setText("사용");
				toggles[code].setChecked(true);
				break;
			}
		}
	}

	@Override
	public final void onClick(final View v) {
		Logger.formatLog(">> JobDialog::onClick()");
		// Requires the page to be an STAlertPage, which shows every picker used here.
		final STAlertPage alertPage = (STAlertPage) page;
		final String title = page.getString(R.string.page_nfcwl_tv_calendarevent);
		if (v == stateTextView) {
			alertPage.showMsgListDialog(page, null, jobStates, null, new JobStateItemListener(this));
		} else if (v == authTypeTextView) {
			alertPage.showMsgListDialog(page, null, authTypes, null, new AuthTypeItemListener(this));
		} else if (v == authTypeView) {
			alertPage.showMsgListDialog(page, null, authTypes, null, new AuthTypeItemClickListener(this));
		} else if (v == categoryView) {
			alertPage.showMsgListDialog(page, null, categories, null, new CategoryItemClickListener(this));
		} else if (v == listItemView) {
			alertPage.showMsgListDialog(page, null, listItemNames, null, new ListItemClickListener2(this));
		} else if (v == bookmarkButton) {
			// The titles follow items order, so position i in the list is items.get(i).
			final String[] titles = new String[items.size()];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = items.get(i).getTitle();
			}
			alertPage.showMsgListDialog(page, null, titles, null, new ItemTextClickListener(this));
		} else if (v == alarmView) {
			// Cleared before the picker shows, so the dismiss handler from keepTime applies only a
			// time set during this showing.
			alarmHourText = null;
			alertPage.showMsgTimePickerDialog(page, page.getString(R.string.page_nfcwl_tv_alarm), Calendar.getInstance(),
					new AlarmTimeSetListener(this), new AlarmPositiveListener(this), new AlarmNegativeListener(this));
			// Must follow the show call, because keepTime hooks currentDialog, which is the picker
			// just shown.
			keepTime(alertPage, alarmView);
		} else if (v == timerView) {
			final Calendar zero = Calendar.getInstance();
			// clear() leaves every field unset, so the timer picker starts at 00:00 instead of the
			// current time.
			zero.clear();
			alarmHourText = null;
			alertPage.showMsgTimerDialog(page, zero, new AlarmTimeSetListener2(this), new AlarmConfirmListener(this), new AlarmCancelListener(this));
			keepTime(alertPage, timerView);
		} else if (v == startDateTextView) {
			alertPage.showMsgCalendarEventDialog(page, Calendar.getInstance(), new StartDateSetListener(this),
					new EventStartPositiveListener(this), new EventStartNegativeListener(this));
		} else if (v == endDateTextView) {
			alertPage.showMsgCalendarEventDialog(page, Calendar.getInstance(), new EventDateSetListener(this),
					new EndDatePositiveListener(this), new EventEndNegativeListener(this));
		} else if (v == startTimeTextView) {
			alertPage.showMsgTimePickerDialog(page, title, Calendar.getInstance(), new StartTimeSetListener(this),
					new StartTimePositiveListener(this), new StartTimeNegativeListener(this));
		} else if (v == endTimeTextView) {
			alertPage.showMsgTimePickerDialog(page, title, Calendar.getInstance(), new EndTimeSetListener(this),
					new EndTimePositiveListener(this), new EndTimeNegativeListener(this));
		} else if (v == ringtoneView) {
			final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
			// Request code 4 is the ringtone result, as listed at pickContact.
			page.startActivityForResult(intent, 4);
		} else if (v == smsContactButton) {
			pickContact(1);
		} else if (v == callContactButton) {
			pickContact(2);
		} else if (v == emailContactButton) {
			// The email is picked directly from the contacts' Email data under code 3, without the
			// permission step that pickContact takes.
			page.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI), 3);
		}
	}

	/**
	 * The page's request codes: 1 문자 번호, 2 전화 번호, 3 이메일, 4 벨소리. Without the contacts permission
	 * it is asked for under the same code, and the page starts the pick once it is granted.
	 */
	private void pickContact(final int requestCode) {
		// With the permission granted, the picker opens at once under the given code.
		if (SystemUtil.checkPermission2(page, Manifest.permission.READ_CONTACTS)) {
			AppLauncher.startContactPick(page, requestCode);
		} else {
			page.requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, requestCode);
		}
	}

	/**
	 * When the picker just shown closes after OK, the confirmed time becomes the section's value.
	 */
	private void keepTime(final STAlertPage alertPage, final TextView view) {
		// This replaces any dismiss listener the picker had. The handler runs on every dismissal,
		// after OK or cancel, and alarmHourText decides whether anything is stored.
		alertPage.currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				if (alarmHourText != null) {
					// The tag holds the picker's hour and minute texts as "H/M", which
					// getCheckData prefixes with "1/". The label shows the integers zero-padded,
					// so 7 and 5 appear as 07:05.
					view.setTag(alarmHourText + "/" + alarmMinuteText);
					view.setText(String.format("%02d:%02d", alarmHour, alarmMinute));
				}
			}
		});
	}

	public final void setPrimaryPhone(final String phone) {
		// Only valid once section 19 was built, since only that section sets this field; the call
		// and email setters below depend on sections 22 and 20 in the same way.
		smsPhoneEditText.setText(phone);
	}

	public final void setSecondaryPhone(final String phone) {
		callPhoneEditText.setText(phone);
	}

	public final void setEmail(final String email) {
		emailEditText.setText(email);
	}

	public final void setRingtone(final Uri uri, final String name) {
		ringtoneView.setText(name);
		// A non-null tag is what marks section 07 complete. The packed value is the name, a slash
		// and the URI string.
		ringtoneView.setTag(name + "/" + uri);
	}

	/**
	 * 요일 표시, e.g. "(화)". month is zero-based.
	 */
	String formatDate(final int year, final int month, final int day) {
		// Pattern E gives the weekday name in the default locale, wrapped in brackets. Month 0 is
		// January.
		return new SimpleDateFormat("(E)").format(new GregorianCalendar(year, month, day).getTime());
	}

	/**
	 * False while a section lacks an input its value needs; a toast names that section.
	 */
	public final boolean validate() {
		final int code = incompleteFeature();
		if (code >= 0) {
			((STAlertPage) page).logTopActivity(page.getString(STNFCWizardLivingRootPage.featureNameIds[code]));
		}
		return code < 0;
	}

	/**
	 * The code of the first section that lacks an input its value needs, or -1.
	 */
	private int incompleteFeature() {
		for (final String feature : features) {
			final int code = Integer.parseInt(feature);
			boolean missing = false;
			switch (code) {
			// The SSID is always needed. The password is needed only while its field is enabled,
			// which it is not at first.
			case 1: missing = isEmpty(ssidEditText) || (authValueView.isEnabled() && isEmpty(authValueView)); break;
			// Nothing is required while the SSID field is disabled. Otherwise the SSID is needed,
			// and the password too while its field is enabled.
			case 3: missing = idEditText.isEnabled() && (isEmpty(idEditText) || (passwordEditText.isEnabled() && isEmpty(passwordEditText))); break;
			// Sections 07, 13 and 14 count as done once their view carries a tag, which only
			// setRingtone or keepTime's handler sets.
			case 7: missing = ringtoneView.getTag() == null; break;
			case 13: missing = alarmView.getTag() == null; break;
			case 14: missing = timerView.getTag() == null; break;
			// Section 18 needs a chosen package name.
			case 18: missing = selectedCode == null; break;
			case 19: missing = isEmpty(smsPhoneEditText); break;
			case 20: missing = isEmpty(emailEditText); break;
			case 21: missing = isEmpty(itemTextView); break;
			case 22: missing = isEmpty(callPhoneEditText); break;
			// Section 23 needs a title and both a start and an end year. The hours are needed too
			// unless the all-day flag is set to something other than "0".
			case 23: missing = isEmpty(eventTitleEditText) || startYearText == null || endYearText == null
					|| ("0".equals(allDayFlag) && (startHourText == null || endHourText == null)); break;
			default: break;
			}
			if (missing) {
				// The first incomplete section in features order is returned, so validate reports
				// only that one.
				return code;
			}
		}
		return -1;
	}

	/**
	 * The edited settings of every section, or null while a section is incomplete.
	 */
	public final WizardEditCheckData getCheckData() {
		Logger.formatLog(">> JobDialog::getCheckData()");
		// Repeats the check, so a caller that skipped validate still gets null rather than a
		// partial value.
		if (incompleteFeature() >= 0) {
			return null;
		}
		final WizardEditCheckData data = new WizardEditCheckData();
		data.setIndex(index);
		for (final String feature : features) {
			final int code = Integer.parseInt(feature);
			// Used only by the on/off codes; a code without a box would get "0".
			final String onOff = (toggles[code] != null && toggles[code].isChecked()) ? "1" : "0";
			switch (code) {
			case 0: data.setWifi(onOff); break;
			// Example: SSID home, WPA chosen and password pw pack as 1/home/WPA/pw.
			case 1: data.setWifiConn("1/" + ssidEditText.getText() + "/" + authType + "/" + authValueView.getText()); break;
			case 2: data.setHotspotOnOff(onOff); break;
			case 3: data.setHotspot(selectedJobState + "/" + idEditText.getText() + "/" + selectedAuthType + "/" + passwordEditText.getText()); break;
			case 4: data.setBluetooth(onOff); break;
			case 5: data.setMobileData(onOff); break;
			case 6: data.setSound(onOff); break;
			case 7: data.setBellSetting((String) ringtoneView.getTag()); break;
			// Slider values are present even if the user never moved a slider, because addSeekBar
			// fed each listener its starting position.
			case 8: data.setBellVolm(leftValue); break;
			case 9: data.setBellandVibration(onOff); break;
			case 10: data.setMediafileVolm(rightValue); break;
			case 11: data.setAlarmVolm(fontSize); break;
			case 12: data.setSysVolm(lineSpacing); break;
			// The "H/M" tag from keepTime becomes "1/H/M".
			case 13: data.setAlarm("1/" + alarmView.getTag()); break;
			case 14: data.setTimer("1/" + timerView.getTag()); break;
			case 15: data.setDisplaySetting(value); break;
			case 16: data.setDisplayTimeSetting(category); break;
			case 17: data.setDisplayAutoRotate(onOff); break;
			// The label, package name and getPid value of the chosen app, joined with slashes.
			case 18: data.setAppStart(selectedId + "/" + selectedCode + "/" + selectedType); break;
			// The message comes before the number here, the reverse of the input order.
			case 19: data.setSms(smsMessageEditText.getText() + "/" + smsPhoneEditText.getText()); break;
			case 20: data.setEmail(emailEditText.getText() + "/" + emailTitleEditText.getText() + "/" + emailMessageEditText.getText()); break;
			case 21: data.setUrluri(itemTextView.getText().toString()); break;
			case 22: data.setCall(callPhoneEditText.getText().toString()); break;
			// Twelve fields: the title, the all-day flag, then year, month, day, hour and minute
			// for the start and again for the end. A text that was never set joins as "null", as
			// Java string concatenation does.
			case 23: data.setCalendar(eventTitleEditText.getText() + "/" + allDayFlag + "/" + startYearText + "/" + startMonthText + "/"
					+ startDayText + "/" + startHourText + "/" + startMinuteText + "/" + endYearText + "/" + endMonthText + "/"
					+ endDayText + "/" + endHourText + "/" + endMinuteText); break;
			default: break;
			}
		}
		return data;
	}

	private static boolean isEmpty(final TextView view) {
		// Input made only of whitespace counts as empty.
		return view.getText().toString().trim().length() == 0;
	}

	private <T extends View> T add(final T view) {
		// Sections stack in the order of the calls, each full width and as tall as its content.
		content.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	private EditText addEdit(final String hint) {
		final EditText edit = add(new EditText(page));
		edit.setHint(hint);
		return edit;
	}

	private Button addButton(final String text) {
		final Button button = add(new Button(page));
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	private TextView addChoice(final String text) {
		final TextView choice = add(new TextView(page));
		choice.setText(text);
		// The hint shows while the text is empty, as it does for the ringtone and app choices,
		// which start as empty strings.
		choice.setHint("선택");
		choice.setOnClickListener(this);
		return choice;
	}

	/**
	 * The listener also gets the starting position, so the value is set before any change.
	 */
	private void addSeekBar(final int max, final int progress, final SeekBar.OnSeekBarChangeListener listener) {
		final SeekBar seekBar = add(new SeekBar(page));
		seekBar.setMax(max);
		// The max is set before the progress because the progress is clamped to the max in force.
		// The listener is attached afterwards, so this setProgress call does not reach it.
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(listener);
		listener.onProgressChanged(seekBar, progress, false);
	}
}
