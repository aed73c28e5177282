package com.skplanet.nfc.smarttouch.page;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Toast;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.dialog.DialogBuilder;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;

import java.util.Calendar;
import java.util.List;

//=========================================================================================================
// 페이지 기능 모듈화를 위한 인터페이스 메소드 모음 클래스
//=========================================================================================================
public abstract class STAlertPage extends STPage {

    /**
     * Holds only the dialog shown last. Every show method below overwrites it without dismissing
     * the previous one, so onDestroy can close at most this one.
     */
    public BaseDialog currentDialog = null;

    //=========================================================================================================
    // overriding methods
    //=========================================================================================================
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Logger.formatLog(">> STAlertPage::onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Logger.formatLog(">> STAlertPage::onStart()");
        super.onStart();
    }

    @Override
    public void onRestart() {
        Logger.formatLog(">> STAlertPage::onRestart()");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.formatLog(">> STAlertPage::onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.formatLog(">> STAlertPage::onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.formatLog(">> STAlertPage::onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STAlertPage::onDestroy()");

        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here, before super.onDestroy() tears the page down.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        super.onDestroy();
    }

    //=========================================================================================================
    // common methods
    //=========================================================================================================
    public final void logTopActivity(final String str) {
        Logger.formatLog(">> STAlertPage::showToast(msg)");
        // Duration 0 is Toast.LENGTH_SHORT.
        showToastDelayed(str, 0);
    }

    /**
     * The int is passed to Toast as its duration, not as a delay, so only Toast.LENGTH_SHORT (0)
     * or LENGTH_LONG (1) fit. Every period is stripped from the text, e.g. "Saved." shows as
     * "Saved", and a null string throws.
     */
    public final void showToastDelayed(final String str, final int msg) {
        Logger.formatLog(">> STAlertPage::showToast(msg, delay");
        Toast.makeText(this, str.replace(".", ""), msg).show();
    }

    public final void showMsgDialog(final STPage activity, final String msg, final String msg2) {
        Logger.formatLog(">> STAlertPage::showMsgDialog()");

        // The builder is bound to the passed activity, while the button text comes from this
        // page's resources.
        final DialogBuilder dialogBuilder = new DialogBuilder(activity);
        // The OK button gets no listener, so the caller is not told when it is pressed.
        dialogBuilder.setDialogType(0);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.setMessage2(msg2);
        dialogBuilder.setPositiveButton(getString(R.string.ok), null);
        dialogBuilder.enableCancel();

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();
    }

    /**
     * 베리어블 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param msg            타이틀
     * @param msg1                메시지
     * @param positiveButton 진행버튼 이름
     * @param onButton       진행버튼 리스너
     * @param negativeButton 취소버튼 이름
     * @param osButton       취소버튼 리스너
     * @param onCancel       취소 리스너
     */
    public final void showMsgDialogWithCancel(final STPage baseActivity, final String msg,
                                              final String msg1, final String positiveButton, final String negativeButton,
                                              final DialogInterface.OnClickListener onButton, final DialogInterface.OnClickListener osButton,
                                              final DialogInterface.OnCancelListener onCancel) {
        Logger.formatLog(">> STAlertPage::showMsgDialog()");

        int nMsgType = 0;
        Logger.formatLog("++ nMsgType=" + nMsgType);

        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        dialogBuilder.setDialogType(nMsgType);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.setMessage2(msg1);
        dialogBuilder.enableCancel();
        dialogBuilder.setPositiveButton(positiveButton, onButton);
        dialogBuilder.setNegativeButton(negativeButton, osButton);

        // The cancel listener is set on the built dialog, after createDialog2(), since the builder
        // is not given one. A null onCancel leaves no listener.
        currentDialog = dialogBuilder.createDialog2();
        currentDialog.setOnCancelListener(onCancel);
        currentDialog.show();
    }

    /**
     * 달력 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param calendar       시간 설정 캘린더
     * @param ondate         날짜 리스너
     * @param onButton       진행버튼 리스너
     * @param osButton       취소버튼 리스너
     */
    public final void showMsgCalendarEventDialog(STPage baseActivity,
                                                 Calendar calendar, DatePickerDialog.OnDateSetListener ondate,
                                                 DialogInterface.OnClickListener onButton,
                                                 DialogInterface.OnClickListener osButton){
        Logger.formatLog(">> STAlertPage::showMsgCalendarEventDialog()");

        // The chosen date is reported through ondate, apart from the OK and Cancel button
        // listeners. The title is a fixed string, not a resource, and enableCancel() is not
        // called.
        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        dialogBuilder.setDialogType(15);
        dialogBuilder.setTitle2("날짜 설정");
        dialogBuilder.setCalendarTime(calendar);
        dialogBuilder.setDateListener(ondate);

        dialogBuilder.setPositiveButton(getString(R.string.ok), onButton);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), osButton);

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();

    }


    /**
     * 타이머 설정 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param calendar       시간 설정 캘린더
     * @param onTime         시간 리스너
     * @param onButton       진행버튼 리스너
     * @param onCancel       취소버튼 리스너
     */
    public final void showMsgTimerDialog(STPage baseActivity,
                                           Calendar calendar, TimePickerDialog.OnTimeSetListener onTime,
                                           DialogInterface.OnClickListener onButton,
                                           DialogInterface.OnClickListener onCancel){
        Logger.formatLog(">> STAlertPage::showMsgTimerDialog()");

        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        // Same shape as the calendar dialog but with type 14 and a time listener.
        // showMsgTimePickerDialog differs only in type 7 and a caller-supplied title.
        dialogBuilder.setDialogType(14);
        dialogBuilder.setTitle2("타이머 설정");
        dialogBuilder.setCalendarTime(calendar);
        dialogBuilder.setTimeListener(onTime);

        dialogBuilder.setPositiveButton(getString(R.string.ok), onButton);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), onCancel);

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();
    }

    /**
     * 시간 선택 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param msg            타이틀
     * @param calendar       시간 설정 캘린더
     * @param onTime         시간 리스너
     * @param onButton       진행버튼 리스너
     * @param onCancel       취소버튼 리스너
     */
    public final void showMsgTimePickerDialog(STPage baseActivity, String msg,
                                                          Calendar calendar, TimePickerDialog.OnTimeSetListener onTime,
                                                          DialogInterface.OnClickListener onButton, DialogInterface.OnClickListener onCancel) {
        Logger.formatLog(">> STAlertPage::showMsgTimePickerDialog()");
        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        dialogBuilder.setDialogType(7);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.setCalendarTime(calendar);
        dialogBuilder.setTimeListener(onTime);
        dialogBuilder.setPositiveButton(getString(R.string.ok), onButton);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), onCancel);

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();
    }

    /**
     * 라디오 형태의 리스트 다이얼럭를 표뺴한다.
     *
     * @param baseActivity   베이스 엑티비티
     * @param msg            타이틀
     * @param msg1           리스트 데이터
     * @param position       포지션
     * @param listener       리스트 리스너
     */
    public final void showMsgRadioListDialog(final STPage baseActivity, final String msg,
                                             final String[] msg1, int position, final AdapterView.OnItemClickListener listener) {
        Logger.formatLog(">> STAlertPage::showMsgRadioListDialog()");

        // Radio rows get no icons, and position is passed as the selected index.
        final int dialogType = 4;
        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        dialogBuilder.setDialogType(dialogType);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.enableCancel();
        dialogBuilder.setListData(msg1);
        dialogBuilder.setListIcon((Drawable[]) null);
        dialogBuilder.setListSelectedPosition(position);
        dialogBuilder.setListItemClickListener(listener);

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();
    }

    /**
     * 일반적인 리스트 다이얼럭를 표뺴한다.
     *
     * @param baseActivity   베이스 엑티비티
     * @param msg            타이틀
     * @param listData       리스트 데이터
     * @param icon           리스트 아이콘
     * @param listener       리스트 리스너
     */
    public final void showMsgListDialog(final STPage baseActivity, final String msg,
                                                final String[] listData, final Drawable[] icon, final AdapterView.OnItemClickListener listener) {
        Logger.formatLog(">> STAlertPage::showMsgListDialog()");
        int dialogType = 1;
        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        // Unlike the radio list, icons are passed through and no selected position is set.
        dialogBuilder.setDialogType(dialogType);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.enableCancel();
        dialogBuilder.setListData(listData);
        dialogBuilder.setListIcon(icon);
        dialogBuilder.setListItemClickListener(listener);

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();
    }

    /**
     * 원형 로딩바 다이얼로그를 표시한 다.
     *
     * @param baseActivity   베이스 액티비티
     * @param msg            타이틀
     * @param msg1           메시지
     * @return               배이스다이얼로그를 반환한다.
     */
    public final BaseDialog showLoadingDialogWithMessage(final STPage baseActivity,
                                                           final String msg, final String msg1) {
        Logger.formatLog(">> STAlertPage::showMsgLoadingDialog()");

        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        dialogBuilder.setDialogType(8);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.setMessage2(msg1);
        dialogBuilder.enableCancel();

        // Cancelling only closes this dialog. The caller gets it back to dismiss when loading
        // ends, and onDestroy also closes it if it is still currentDialog.
        currentDialog = dialogBuilder.createDialog2();
        currentDialog.setOnCancelListener(null);
        currentDialog.show();
        return currentDialog;
    }

    /**
     * 프로그래스 로딩바 다이얼로그를 표시한 다.
     *
     * @param baseActivity  베이스 액티비티
     * @param msg           타이틀
     * @param msg1          메시지
     * @return              베이스 다이얼로그를 반환한다.
     */
    public final BaseDialog showMsgProgressDialog(final STPage baseActivity,
                                                           final String msg, final String msg1) {
        Logger.formatLog(">> STAlertPage::showMsgProgressDialog()");

        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        // STHandlePage casts the result for type 13 to ProgressDialog, so createDialog2() must
        // keep returning that class for this type.
        dialogBuilder.setDialogType(13);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.setMessage2(msg1);
        dialogBuilder.enableCancel();

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.setOnCancelListener(null);
        currentDialog.show();
        return currentDialog;
    }

    /**
     * NFC 가이드 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param msg            타이틀
     * @param msg1           메시지
     * @param nfc01          nfc01 아이콘
     * @param nfc02          nfc02 아이콘
     * @return               베이스 다이얼로그를 반환한다.
     */
    public final BaseDialog showMsgDialogWithIcons(final STPage baseActivity,
                                                  final String msg, final String msg1,
                                                  final Drawable nfc01, final Drawable nfc02) {
        // Unlike the other dialogs, this one neither calls enableCancel() nor sets any buttons.
        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        dialogBuilder.setDialogType(6);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.setMessage2(msg1);
        dialogBuilder.setNfcGuideImage(nfc01, nfc02);

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();
        return currentDialog;
    }


    /**
     * 앱 인포 리스트 없이 편집 모드로 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param msg            타이틀
     * @param listData       피쳐 리스트
     * @param index          선택 인덱스
     * @param onOk           진행 리스너
     * @return               베이스 다이얼로그를 반환한다.
     */
    public final BaseDialog showChoiceDialog(final STPage baseActivity,
                                          final String msg, final String[] listData,
                                          final int index, final DialogInterface.OnClickListener onOk) {
        // Shortcut without an installed-app list: features is always null and edit mode always on.
        return showJobDialog(baseActivity, msg, listData, null, index, true, onOk);
    }


    /**
     * 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param msg            타이틀
     * @param listData       피쳐 리스트
     * @param features       앱 인포 리스트
     * @param index          선택 인덱스
     * @param editMode       이디트 모드 활성화 여부
     * @param onOk         진행 리스너
     * @return              베이스 다이얼로그를 반환한다.
     */
    public final BaseDialog showJobDialog(final STPage baseActivity,
                                                    final String msg, final String[] listData,
                                                    final List<InstalledAppEntryData> features, final int index,
                                                    final boolean editMode, final DialogInterface.OnClickListener onOk) {
        Logger.formatLog(">> STAlertPage::showJobDialog()");
        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        // listData goes in as the feature names and features as the app list, which is null when
        // called through showChoiceDialog. Cancel has no listener, so only OK reports back.
        dialogBuilder.setDialogType(12);
        dialogBuilder.setTitle2(msg);
        dialogBuilder.setFeatures(listData);
        dialogBuilder.setAlsAppInfo(features);
        dialogBuilder.setIndex2(index);
        dialogBuilder.setEditMode(editMode);
        dialogBuilder.setPositiveButton(getString(R.string.ok), onOk);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null);

        currentDialog = dialogBuilder.createDialog2();
        currentDialog.show();
        return currentDialog;
    }


    /**
     * 동의 다이얼로그를 표시한다.
     *
     * @param baseActivity   베이스 액티비티
     * @param onOk           진행 리스너
     * @param onCancel       취소 리스너
     * @return               베이스 다이얼로그를 반환한다.
     */
    public final BaseDialog showMsgAgreementDialog(final STPage baseActivity,
                                                   final DialogInterface.OnClickListener onOk, final DialogInterface.OnClickListener onCancel) {
        Logger.formatLog(">> STAlertPage::showMsgAgreementDialog()");
        Logger.formatLog(">> STMainPage::enableNetwork()");

        // 네트워크 사용 가능 여부 확인
        boolean isNetworkEnabled;
        // AppConfig.skipNetworkCheck bypasses the check; otherwise either Wi-Fi or mobile data
        // being connected is enough.
        if (AppConfig.skipNetworkCheck) {
            Logger.formatLog("-- return (true)");
            isNetworkEnabled = true;
        } else if (!SystemUtil.isWifiConnected(getApplicationContext())
                && !SystemUtil.isMobileDataEnabled(getApplicationContext())) {
            Logger.formatLog("-- return (false)");
            isNetworkEnabled = false;
        } else {
            Logger.formatLog("-- return (true)");
            isNetworkEnabled = true;
        }

        // When offline, an info dialog is shown instead and null is returned, so callers must
        // null-check the result. That info dialog becomes currentDialog.
        if (!isNetworkEnabled) {
            showMsgDialog(baseActivity, getString(R.string.info_title), getString(R.string.page_intro_disconnected_network));
            Logger.formatLog("-- return");
            return null;
        }

        final DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
        dialogBuilder.setDialogType(5);
        dialogBuilder.setTitle2(null);
        AppRegistry.getSharedPrefManager();
        // Once the first-agreement flag is stored as true, the text switches to the modify
        // message. The flag defaults to false, so a first run shows the first-agreement text.
        if (SharedPrefManager.getSharedBoolean("SHAREKEY_FIRST_TERMS_AGREE_ID", false)) {
            dialogBuilder.setMessage2(getString(R.string.dlg_agreement_modify_msg));
        } else {
            dialogBuilder.setMessage2(getString(R.string.dlg_agreement_first_msg));
        }
        dialogBuilder.enableCancel();
        dialogBuilder.setPositiveButton(getString(R.string.agree_ok), onOk);
        dialogBuilder.setNegativeButton(getString(R.string.agree_cancel), onCancel);

        currentDialog = dialogBuilder.createDialog2();
        // Clearing the cancel listener means backing out only closes the dialog. onCancel is
        // reached only through the Cancel button.
        currentDialog.setOnCancelListener(null);
        currentDialog.show();
        return currentDialog;
    }

    /**
     * 로딩 다이얼로그를 표시한다.
     *
     * @param activity          베이스 액티비티
     * @param onCancel          취소 리스너
     * @return                  베이스 다이얼로그를 반환한다.
     */
    public final BaseDialog showLoadingDialog(final STPage activity, final DialogInterface.OnCancelListener onCancel) {
        Logger.formatLog(">> STAlertPage::showMsgLoadingDialog()");

        final DialogBuilder dialogBuilder = new DialogBuilder(activity);
        // Same type 8 as showLoadingDialogWithMessage but with no title or message. Here the caller's
        // onCancel is kept, so the caller learns when the user cancels.
        dialogBuilder.setDialogType(8);
        dialogBuilder.enableCancel();
        currentDialog = dialogBuilder.createDialog2();
        currentDialog.setOnCancelListener(onCancel);
        currentDialog.show();
        return currentDialog;
    }


}
