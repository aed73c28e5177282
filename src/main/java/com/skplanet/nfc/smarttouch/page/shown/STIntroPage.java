/*
 * Runs the start-up screen as a chain of asynchronous steps. onCreate checks permissions and the
 * saved app-info agreement, then init migrates stored profile values and checks component versions
 * before the version request goes to the data manager. Server replies come back through
 * onAppRemoved, which routes them by data type: a version reply may show an upgrade dialog or sync
 * GCM registration, an agreement reply stores the agreed count, and an event reply either shows a
 * dialog or opens the main page. onChangeError continues the chain after failures. Static helpers
 * let the listener classes in this package act on the page.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ProfileManager;
import com.skplanet.nfc.smarttouch.common.dialog.DialogBuilder;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.manager.GlobalManager;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeData;
import com.skplanet.nfc.smarttouch.core.agreement.AgreeListData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.event.EventData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.VersionData;
import com.skplanet.nfc.smarttouch.page.STHandlePage;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

public class STIntroPage extends STHandlePage {

	/**
	 * Returns false for attendance events, for a missing start or end date, for a date not exactly
	 * eight characters long, for the event sequence the user chose to hide, and for today outside
	 * the start–end range. The dates are compared as parsed integers, and both ends of the range
	 * are inclusive.
	 */
	private static boolean isEventActive(EventData stEventData) {
		boolean bResult = true;

		if (stEventData.isAttendanceYn() == true ||
				StringUtil.isNull(stEventData.getEventStartDate()) == true || StringUtil.isNull(stEventData.getEventEndDate()) == true ||
				stEventData.getEventStartDate().length() != 8 || stEventData.getEventEndDate().length() != 8) {
			return false;
		}

		try {
			// The default of -1 stands for nothing hidden; an event whose sequence equals the
			// stored one is skipped.
			if (AppRegistry.getSharedPrefManager().getSharedInt("SHAREKEY_HIDE_EVENT_SEQ", -1) == stEventData.getEventSeq()) {
				return false;
			}

			int nTodayVal = Integer.parseInt(TimeUtil.getTodayDate());
			int nStartVal = Integer.parseInt(stEventData.getEventStartDate());
			int nEndVal = Integer.parseInt(stEventData.getEventEndDate());

			if (nTodayVal < nStartVal || nTodayVal > nEndVal) {
				return false;
			}
		} catch (NumberFormatException e) {
			// A date holding non-digit characters lands here and hides the event instead of
			// crashing the page.
			Logger.logException(e);
			return false;
		}

		return bResult;
	}

	/**
	 * When false, startMainPage does not navigate but defers. installRequireApkFile and
	 * disableNextPage clear it, and so does onDestroy, so that a late reply cannot open the main
	 * page.
	 */
	boolean nextPageEnabled = true;
	/**
	 * Set when a main-page start was deferred; onResume consumes it once and retries.
	 */
	private boolean resumeStartPending = false;

	/**
	 * A push message saved before launch is shown directly, skipping the server request. Otherwise
	 * the event info is requested, and its EventData reply returns through onAppRemoved.
	 */
	private void handleGcmEvent() {
		int nEventSeq = AppRegistry.getSharedPrefManager().getSharedInt("SHAREKEY_GCM_EVENT_SEQ", -1);
		String strEventMessage = AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_GCM_EVENT_MSG", "");
		String strEventData = AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_GCM_EVENT_DATA", "");

		// gcm 이벤트로 시작한 경우.
		if (!StringUtil.isNull(strEventMessage)) {
			showMessageDialog(nEventSeq, strEventMessage, strEventData);
			// All three keys are removed after showing, so the same message is not shown again on
			// a later launch.
			AppRegistry.getSharedPrefManager().removeSharedValue("SHAREKEY_GCM_EVENT_SEQ");
			AppRegistry.getSharedPrefManager().removeSharedValue("SHAREKEY_GCM_EVENT_MSG");
			AppRegistry.getSharedPrefManager().removeSharedValue("SHAREKEY_GCM_EVENT_DATA");
		} else {
			AppRegistry.getDataManager().postGetEventInfo(
					SystemUtil.getPhoneNumber(getApplicationContext()), this);
		}
	}

	/**
	 * Optionally opens a product page for a required app, then always continues the chain by
	 * requesting the version, which is answered as VersionData in onAppRemoved.
	 */
	private void installRequireApkFile(boolean bInstallGoNFC) {
		Logger.formatLog(">> STIntroPage::installRequireApkFile()");
		Logger.formatLog("++ bInstallGoNFC=" + bInstallGoNFC);

		// install GoNFC
		if (bInstallGoNFC) {
			// Cleared before leaving so that the later startMainPage defers navigation until the
			// user returns to this page.
			nextPageEnabled = false;
			AppLauncher.launchTstoreProduct(getApplicationContext(), "0000163402");
		}
		// go next page (device status)
		Logger.formatLog(">> STIntroPage::checkDeviceStatus()");
		AppRegistry.getDataManager().postGetVersion(
				SystemUtil.getPhoneNumber(this), this);
	}

	/**
	 * Only writes a debug log.
	 */
	public static void installEvent() {
		Logger.writeDebugLog(">> STIntroPage::installEvent()");

	}

	/**
	 * The detail button's listener receives the event data string. For an event reply, that string
	 * is the event web URL.
	 */
	private void showMessageDialog(int nEventSeq, String strEventMessage, String strEventData) {
		String strButtonTitle = getString(R.string.info_title);
		String strOkBtn = getString(R.string.detail);
		String strNoBtn = getString(R.string.cancel);

		IntroDialogListener positiveClickListener = new IntroDialogListener(this, strEventData);

		Logger.formatLog(">> STAlertPage::showMsgDialog()");

		DialogBuilder dialogBuilder = new DialogBuilder(this);
		dialogBuilder.setDialogType(9);
		dialogBuilder.setTitle2(strButtonTitle);
		dialogBuilder.setEventSeq2(nEventSeq);
		dialogBuilder.setMessage2(strEventMessage);
		dialogBuilder.enableCancel();
		dialogBuilder.setPositiveButton(strOkBtn, positiveClickListener);
		dialogBuilder.setNegativeButton(strNoBtn, null);
		currentDialog = dialogBuilder.createDialog2();
		currentDialog.setOnCancelListener(null);
		currentDialog.show();
		currentDialog.setOnDismissListener(new IntroDismissListener(this));
	}

	// 앱 정보 이용 동의 상태 저장
	static void saveAppInfoAgreed(STIntroPage page) {
		// Writes to the same package-named preferences that onCreate reads for isAppInfoAgreed, so
		// the agreement dialog is skipped on later launches; commit writes synchronously.
		SharedPreferences.Editor editor = page.getSharedPreferences(page.getApplicationInfo().packageName, MODE_PRIVATE).edit();
		editor.putBoolean("isAppInfoAgreed", true);
		editor.commit();
	}

	/**
	 * These package-level bridges let listener classes outside this class reach its private and
	 * package members.
	 */
	static void requestInstallRequireApkFile(STIntroPage page, boolean bInstallGoNFC) {
		page.installRequireApkFile(bInstallGoNFC);
	}

	static void disableNextPage(STIntroPage page) {
		page.nextPageEnabled = false;
	}

	static void moveUpgradeApp(STIntroPage page) {
		Logger.formatLog(">> STIntroPage::moveUpgradeApp()");
		AppLauncher.launchTstoreProduct(page.getApplicationContext(), "0000315953");
	}

	/**
	 * Pushes the main page and then pops this one, so the intro does not stay on the page stack.
	 * In the deferred case, the title image becomes a click target for a retry. The flag is set
	 * back to true, so the next call from onClick or onResume goes through.
	 */
	final void startMainPage() {
		Logger.formatLog(">> STIntroPage::startMainPage()");
		Logger.formatLog("++ m_bNextPage= " + nextPageEnabled);

		if (nextPageEnabled) {
			AppRegistry.getPageManager().pushPage(this, PAGEID_MAIN);
			AppRegistry.getPageManager().popPage();
			UiUtil.setActivityAlphaAnimation(this, true);
		} else {
			ImageView forLayoutReset = (ImageView) findViewById(R.id.PAGE_LOADING_TITLE);
			if (forLayoutReset != null)
				forLayoutReset.setOnClickListener(this);
			nextPageEnabled = true;
			resumeStartPending = true;
		}
	}

	/**
	 * The stored check date is split as four year characters, two month characters and two day
	 * characters before TimeUtil counts the days since it. With no stored date the difference
	 * stays 7, so a first run checks whenever the config flag allows. For example, 3 days since
	 * the last check skips the check and continues with installRequireApkFile(false).
	 */
	final void checkUpgradeVersion() {
		int nDayDiff = 7;		// 업데이트 검사를 하지 않은 일 수
		String strYear, strMonth, strDay;		// 검사를 수행한 날짜
		String strCheckedDate = AppRegistry.getSharedPrefManager().getSharedString("com.sktelecom.tas", null);		// 업데이트 검사를 수행한 날짜
		Logger.formatLog("++ strCheckedDate=" + strCheckedDate);
		if (!StringUtil.isNull(strCheckedDate)) {
			strYear = strCheckedDate.substring(0, 4);
			strMonth = strCheckedDate.substring(4, 6);
			strDay = strCheckedDate.substring(6, 8);
			Logger.formatLog("++ strYear=" + strYear +
					", strMonth=" + strMonth + ", strDay= " + strDay);
			nDayDiff = TimeUtil.daysSinceDate(strYear, strMonth, strDay);
		}
		Logger.formatLog("++ nDayDiff = " + nDayDiff);

		// 설치된 T store 버전 검사
		if (AppConfig.storeUpgradeCheckEnabled && (nDayDiff >= 7)) {
			// Any exception is printed, and the flow then continues with installRequireApkFile.
			try {
				String strInstallVersionName = null;					// 설치된 T store 버전의 문자열

				boolean isTStoreUpgradeNeeded = false;	// T store 업그레이드 필요 표시

				if ((null != this) && "com.sktelecom.tas".trim().length() > 0) {
					// A null or blank version name leaves the upgrade flag false, so the flow
					// continues without a dialog.
					strInstallVersionName = SystemUtil.getPackageVersionName(this, "com.sktelecom.tas");
				} else {
					throw new IllegalArgumentException();
				}

				if (strInstallVersionName != null && strInstallVersionName.trim().length() > 0) {
					// Only the first two dot-separated parts are considered. A name made only of
					// dots splits into an empty array, which asks for an upgrade. For example,
					// 4.9.1 has major 4, below 5, so it asks for an upgrade, while 5.0 does not.
					String [] arrVersion1 = strInstallVersionName.split("\\.");
					int nSize = arrVersion1.length;
					nSize = (nSize > 2) ? 2 : nSize;

					if (nSize == 0) {
						Logger.formatLog("-- return nSize is 0..!!");
						isTStoreUpgradeNeeded = true;
					}
					else if (SystemUtil.parseIntSafe(arrVersion1[0]) < 5) {
						Logger.formatLog("-- return MAJOR_VERSION..!!");
						isTStoreUpgradeNeeded = true;
					}
					else if (nSize > 1 && SystemUtil.parseIntSafe(arrVersion1[1]) < 0) {
						Logger.formatLog("-- return MINOR_VERSION..!!");
						isTStoreUpgradeNeeded = true;
					}
				} else {
					Logger.log("-- return strInstallVersionName is [%s]..!!", strInstallVersionName);
				}

				// 업데이트 호출
				if (isTStoreUpgradeNeeded) {
					String strBtnTitle0 = getString(R.string.info_title);
					String strBtnMsg0 = getString(R.string.dlg_gonfc_upgrade_msg);
					String strBtnOkMsg0 = getString(R.string.dlg_gonfc_upgrade_btn);
					String strBtnNoMsg0 = getString(R.string.agree_cancel);

					IntroPositiveClickListener msgDialogUpgradeCancelClickListener = new IntroPositiveClickListener(this);
					IntroNegativeClickListener msgDialogUpgradeOkClickListener = new IntroNegativeClickListener(this);
					IntroCancelListener msgDialogUpgradeCancelListener = new IntroCancelListener(this);

					Logger.formatLog(">> STAlertPage::showMsgUpgradeAppDialog()");

					DialogBuilder dialogBuilder = new DialogBuilder(this);
					dialogBuilder.setDialogType(10);
					dialogBuilder.setTitle2(strBtnTitle0);
					dialogBuilder.setMessage2(strBtnMsg0);
					dialogBuilder.setUpgradePkgName("com.sktelecom.tas");
					dialogBuilder.enableCancel();
					dialogBuilder.setPositiveButton(strBtnOkMsg0, msgDialogUpgradeCancelClickListener);
					dialogBuilder.setNegativeButton(strBtnNoMsg0, msgDialogUpgradeOkClickListener);
					currentDialog = dialogBuilder.createDialog2();
					// This listener handles the dialog being cancelled rather than answered by a
					// button.
					currentDialog.setOnCancelListener(msgDialogUpgradeCancelListener);
					currentDialog.show();
				} else {
					installRequireApkFile(false);
				}
			} catch (Exception e) {
				// Any failure while checking falls back to the same continuation as no upgrade
				// needed, so start-up goes on from this method either way.
				e.printStackTrace();
				installRequireApkFile(false);
			}
		} else {
			installRequireApkFile(false);
		}
	}

	/**
	 * Runs two one-time preference migrations, then either the agent upgrade dialog or
	 * checkUpgradeVersion. NameNotFoundException comes from looking up this app's own package
	 * info, and onCreate catches it.
	 */
	public final void init() throws PackageManager.NameNotFoundException {
		Logger.writeDebugLog(">> STIntroPage::init()");

		SharedPreferences settings = getSharedPreferences(getApplicationInfo().packageName, MODE_PRIVATE);
		boolean bNeedMigration = settings.getBoolean("isNeedMigration", true);
		boolean bNeedEncrypt = settings.getBoolean("isNeedEncrypt", true);

		// Runs only when the installed versionCode is above 12 and isNeedMigration is still true
		// (true by default); the flag is then saved as false, so the migration happens once.
		if (getPackageManager().getPackageInfo(getApplicationInfo().packageName,
				0).versionCode > 12) {
			if (bNeedMigration)
			{
				SharedPreferences prefs = getSharedPreferences(getApplicationInfo().packageName, MODE_PRIVATE);


				String strPrevMyName = prefs.getString("STMyNameScapeMgrName", null);
				// A non-blank saved name marks an earlier run; only then are the old values moved.
				boolean bPrevNotFirstRun = (strPrevMyName != null && strPrevMyName.trim().length() > 0);

				if (bPrevNotFirstRun) {
					String strTwitter = prefs.getString("STMyNameScapeMgrTwitter", null);
					String strFacebook = prefs.getString("STMyNameScapeMgrFacebook", null);

					boolean bPrevTwitterExist = (strTwitter != null && strTwitter.trim().length() > 0);
					boolean bPrevFacebookExist = (strFacebook != null && strFacebook.trim().length() > 0);

					getApplicationContext();
					ProfileManager prof = ProfileManager.getInstance();

					// When both old values exist, they fill the Facebook1 and Facebook2 slots in
					// that order. A single value goes to Facebook1, and the Twitter field is
					// cleared afterward.
					if (bPrevTwitterExist && bPrevFacebookExist) {
						prof.setFacebook1(strTwitter);
						prof.setFacebook2(strFacebook);
					} else if (bPrevTwitterExist) {
						prof.setFacebook1(strTwitter);
					} else if (bPrevFacebookExist) {
						prof.setFacebook1(strFacebook);
					}

					prof.setTwitter(null);
				}

				prefs.edit().putBoolean("isNeedMigration", false).commit();
			}
		}

		// Runs only when isNeedEncrypt was stored as false (default true, so fresh installs skip
		// it). The profile name, phone numbers and email are blanked for an earlier run, and the
		// flag is then set to true.
		if (!bNeedEncrypt) {
			SharedPreferences prefs = getSharedPreferences(getApplicationInfo().packageName, MODE_PRIVATE);

			String strPrevMyName = prefs.getString("STMyNameScapeMgrName", null);
			boolean bPrevNotFirstRun = (strPrevMyName != null && strPrevMyName.trim().length() > 0);

			if (bPrevNotFirstRun)
			{
				getApplicationContext();
				ProfileManager prof = ProfileManager.getInstance();

				prof.setName("");
				prof.setPhoneNumber1("");
				prof.setPhoneNumber2("");
				prof.setEmail("");
			}

			prefs.edit().putBoolean("isNeedEncrypt", true).commit();
		}

		// SKT 가입자이고 SmartcardService 가 설치된 경우 SEIOAgent 업그레이드 검사
		boolean isSktMember = SystemUtil.isSktMember(getApplicationContext());
		// Applies only when isSktMember is true and the smartcard service package is installed;
		// otherwise it goes straight to checkUpgradeVersion. When an agent upgrade is needed, the
		// chain continues through the dialog's listeners.
		if (isSktMember && SystemUtil.isAppInstalled(getApplicationContext(), "com.sktelecom.smartcard.SmartcardService")) {
			boolean isNeedUpgrade = SEUtility.isNeedUpgradeSEIOAgent(getApplicationContext(), 1, 4);

			if (isNeedUpgrade) {
				showMsgDialogWithCancel(this,
						getString(R.string.dlg_seioagent_install_title), getString(R.string.dlg_seioagent_install_intro_msg),
						getString(R.string.install), getString(R.string.cancel),
						new SeioInstallClickListener(this),
						new IntroRetryClickListener(this), null);
			} else {
				checkUpgradeVersion();
			}
		} else {
			checkUpgradeVersion();
		}
		
	}

	/**
	 * Reply types not handled here are passed to the superclass.
	 */
	@Override
	public final void onAppRemoved(BaseData data) {
		Logger.formatLog(">> STIntroPage::onChangeData()");

		if (data instanceof AgreeListData) {
			Logger.formatLog("++ data instanceof STAgreeListData");

			AgreeListData agreeListData = (AgreeListData) data;
			// The sort runs before counting the agreed items. Any count other than 3 clears the
			// board data, and the count is stored either way. For example, 2 agreed items sets the
			// board data to null and stores 2, then the flow continues with handleGcmEvent.
			agreeListData.sortByAgreeOrder();

			ArrayList<AgreeData> arrAgreeList = agreeListData.getAgreeList();

			int nAgreeCnt = 0;

			for (int nAt = 0 ; nAt < arrAgreeList.size() ; nAt++) {
				if (arrAgreeList.get(nAt).isAgree()) {
					nAgreeCnt++;
				}
			}

			Logger.formatLog("++ nAgreeCnt=" + nAgreeCnt);

			if (nAgreeCnt != 3)
			{
				AppRegistry.getDataManager().setBoardData((BoardListData) null);
			}
			AppRegistry.getSharedPrefManager().setSharedInt("SHAREKEY_TERMS_AGREE_ID", nAgreeCnt);
			handleGcmEvent();
		} else if (data instanceof VersionData) {
			Logger.formatLog("++ data instanceof STVersionData");

			VersionData verData = (VersionData) data;
			Logger.formatLog("++ version code is " + verData.getVersionCode());

			try {
				// The upgrade mode picks the dialog. Modes 0 and 1 show OK and cancel buttons with
				// different listener pairs, and mode 2 passes only OK button text. Any other mode
				// skips the dialog and requests the agreement list.
				if (SystemUtil.isUpgradeNeeded(this, verData.getVersionCode())) {
					int nUpgradeMode = verData.getUpgradeMode();
					String strUpgradeMessage = verData.getUpgradeMsg();

					Logger.formatLog(">> STIntroPage::upgradePopup()");

					if (nUpgradeMode == 0) {
						String strBtnTitle = getString(R.string.info_title);
						String strBtnMsg = strUpgradeMessage;
						String strBtnOkMsg = getString(R.string.ok);
						String strBtnNoMsg = getString(R.string.cancel);

						IntroDeclineListener msgDialogUpgradeOkClickListener = new IntroDeclineListener(this);
						IntroConfirmListener msgDialogUpgradeCancelClickListener = new IntroConfirmListener(this);

						showMsgDialogWithCancel(this, strBtnTitle, strBtnMsg, strBtnOkMsg, strBtnNoMsg,
								msgDialogUpgradeOkClickListener, msgDialogUpgradeCancelClickListener, null);
					} else if (nUpgradeMode == 1) {
						String strBtnTitle0 = getString(R.string.info_title);
						String strBtnMsg0 = strUpgradeMessage;
						String strBtnOkMsg0 = getString(R.string.ok);
						String strBtnNoMsg0 = getString(R.string.cancel);

						IntroQuitListener msgDialogUpgradeOkClickListener = new IntroQuitListener(this);
						IntroPageClickListener msgDialogUpgradeCancelClickListener = new IntroPageClickListener(this);

						showMsgDialogWithCancel(this, strBtnTitle0, strBtnMsg0, strBtnOkMsg0,
								strBtnNoMsg0, msgDialogUpgradeOkClickListener, msgDialogUpgradeCancelClickListener,
								null);
					} else if (nUpgradeMode == 2) {
						String strBtnTitle0 = getString(R.string.info_title);
						String strBtnMsg0 = strUpgradeMessage;
						String strBtnOkMsg0 = getString(R.string.ok);

						IntroPermissionClickListener msgDialogUpgradeOkClickListener = new IntroPermissionClickListener(
								this);

						showMsgDialogWithCancel(this, strBtnTitle0, strBtnMsg0, strBtnOkMsg0, null,
								msgDialogUpgradeOkClickListener, null, null);
					} else {
						AppRegistry.getDataManager().postGetAgree(
								SystemUtil.getPhoneNumber(getApplicationContext()), this);
					}
				} else {
					// No upgrade is needed, so the local GCM registration is checked against the
					// id returned in the version reply.
					String strRegid = verData.getRegistrationId();
					Logger.formatLog(">> STIntroPage::checkRegistGCM()");

					String strRegId = null;
					String strSenderId = "YOUR_GCM_SENDER_ID";

					Context context = getApplicationContext();

					// Make sure the device has the proper dependencies.
					// 최소한 API 버전이 8 이어야 함.
					if (Build.VERSION.SDK_INT < 8) {
						throw new UnsupportedOperationException(
								"Device must be at least API Level 8 (instead of "
										+ Build.VERSION.SDK_INT + ")");
					}
					boolean hasService = true;
					// 구글 Framework 가 설치가 되어 있는지 확인.
					PackageManager packageManager = context.getPackageManager();
					try {
						packageManager
								.getPackageInfo("com.google.android.gsf", 0);
					} catch (PackageManager.NameNotFoundException e) {
						hasService = false;
					}

					if (!hasService) {
						throw new UnsupportedOperationException(
								"Device does not have package com.google.android.gsf");
					}

					GCMRegistrar.checkDevice(getApplicationContext());
					// 이전에 발급받은 등록 ID
					strRegId = GCMRegistrar.getRegistrationId(getApplicationContext());
					Logger.formatLog("++ strRegId : " + strRegId);
					// With no local id the device registers, and the id arrives later through the
					// library's callback rather than here. Otherwise, the local id is uploaded
					// only when the server's copy is missing or different.
					if (StringUtil.isNull(strRegId)) {
						Logger.formatLog("++ gogo gcm register! ");

						Context registerContext = getApplicationContext();
						GCMRegistrar.checkManifest(registerContext);
						GCMRegistrar.register(registerContext, new String[]{strSenderId});
					} else if (StringUtil.isNull(strRegid) || !strRegid.equals(strRegId)) {
						AppRegistry
								.getDataManager()
								.postUpsertGcmRegistrationId(SystemUtil.getPhoneNumber(this), strRegId, this);
					}

					// isSktMember devices go on to the agreement request; other devices skip it
					// and go to the event step.
					if (SystemUtil.isSktMember(getApplicationContext())) {
						AppRegistry.getDataManager().postGetAgree(
								SystemUtil.getPhoneNumber(getApplicationContext()), this);
					} else {
						handleGcmEvent();
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
				if (SystemUtil.isSktMember(getApplicationContext())) {
					AppRegistry.getDataManager().postGetAgree(
							SystemUtil.getPhoneNumber(getApplicationContext()), this);
				} else {
					handleGcmEvent();
				}
			}
		} else if (data instanceof EventData) {
			Logger.formatLog("++ data instanceof STEventData");

			EventData stEventData = (EventData) data;

			if (isEventActive(stEventData)) {
				showMessageDialog(stEventData.getEventSeq(), stEventData.getEventName(), stEventData.getEventWebUrl());
			} else {
				startMainPage();
			}
		} else {
			super.onAppRemoved(data);
		}
	}

	/**
	 * Protocol type 1 continues with the event step, 10 requests the agreement list, and 12 opens
	 * the main page. Other types are ignored, which leaves the page waiting.
	 */
	@Override
	public final void onChangeError(ErrorData errorData) {
		Logger.formatLog(">> STIntroPage::onChangeError()");

		switch (errorData.getProtType()) {
		case 1:
			handleGcmEvent();
			break;
		case 10:
			AppRegistry.getDataManager().postGetAgree(
					SystemUtil.getPhoneNumber(getApplicationContext()), this);
			break;
		case 12:
			startMainPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Logger.writeDebugLog(">> STIntroPage::onClick()");
		super.onClick(v);

		int nId = v.getId();

		switch (nId) {
		// The title image gets this click listener only when startMainPage has deferred.
		case R.id.PAGE_LOADING_TITLE:
			startMainPage();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Logger.writeDebugLog(">> STIntroPage::onCreate()");

		// Without write permission, the config flag for external storage use is turned off.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			AppConfig.writeExternalStorageEnabled = false;
		}

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
		{
			// The permission is requested only when no rationale should be shown. The result is
			// not awaited, so start-up continues at once.
			if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
				// 휴대폰의 전화번호 정보 퍼미션 동의 다이얼로그 요청
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
			}
		}


		// AppRegistry 초기화
		if (AppRegistry.isExit()) {
			AppRegistry.init(getApplicationContext());
		}

		pageId = PAGEID_INTRO;

		Logger.log("++ nStackSize : [%s]",
				AppRegistry.getPageManager().getPageStackSize());
		super.onCreate(savedInstanceState);

		Logger.log("++ nStackSize : [%s]",
				AppRegistry.getPageManager().getPageStackSize());

		boolean bStartAAR = GlobalManager.isStarted();
		Logger.formatLog("++ bStartAAR=" + bStartAAR);

		// A launch flagged by GlobalManager closes this page without any UI unless the config
		// keeps it running. The flag is reset in both branches so that the next launch is normal.
		if (!AppConfig.keepRunningOnAarStart && bStartAAR)
		{
			GlobalManager.setStarted(false);
			AppRegistry.getPageManager().popPage();
			Logger.formatLog("-- return");
		}

		else {
			// AAR 시작 여부를 false 로 초기화
			GlobalManager.setStarted(false);

			// If the app is already running, this intro page is removed and the existing stack is
			// kept.
			if (AppRegistry.getPageManager().isRunningSmartTouch()) {
				AppRegistry.getPageManager().popPage();
				Logger.formatLog("-- return");
			} else {
				boolean bAgreeated = getSharedPreferences(
						getApplicationInfo().packageName,
						MODE_PRIVATE).getBoolean("isAppInfoAgreed", false);

				// Without a saved agreement, only the dialog is shown; nothing further runs here
				// until one of its listeners acts.
				if (bAgreeated == false) {

					String strBackPressMsg = getString(R.string.dlg_agree_app_info_message);

					AgreeClickListener positiveListener = new AgreeClickListener(this);
					AgreeRejectClickListener negativeListener = new AgreeRejectClickListener(this);
					AgreeCancelListener cancelListener = new AgreeCancelListener(this);

					showMsgDialogWithCancel(this, getString(R.string.dlg_agree_app_info_title), strBackPressMsg, getString(R.string.agree_ok),
							getString(R.string.agree_reject), positiveListener, negativeListener, cancelListener);
				} else {
					// A failure in the layout or in init is logged, and the page stays without
					// continuing the chain.
					try {

						setContentView(R.layout.page_shown_intro);

                        init();
						installEvent();
					} catch (Exception e) {
						Logger.logException(e);
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		Logger.writeDebugLog(">> STIntroPage::onDestroy()");
		nextPageEnabled = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.writeDebugLog(">> STIntroPage::onPause()");
		super.onPause();
	}

	@Override
	public void onRestart() {
		Logger.writeDebugLog(">> STIntroPage::onRestart()");
		super.onRestart();

	}

	@Override
	protected void onResume() {
		Logger.writeDebugLog(">> STIntroPage::onResume()");
		super.onResume();

		// Consumes a deferred start once and retries it.
		if (resumeStartPending) {
			resumeStartPending = false;
			startMainPage();
		}
	}

	@Override
	protected void onStart() {
		Logger.writeDebugLog(">> STIntroPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.writeDebugLog(">> STIntroPage::onStop()");
		super.onStop();
	}

	@Override
	public final String toString() {
		return "";
	}


}
