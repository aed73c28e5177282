package com.skplanet.nfc.smarttouch.page;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 기본이 되는 페이지 클래스.
 */
public abstract class STPage extends Activity implements View.OnClickListener {

  /**
   * Static, so the 500 ms back/menu key window spans all pages: a press on a new page within 500
   * ms of one accepted on the previous page is dropped.
   */
  public static long lastBackKeyTime = 0;
  /**
   * Stays PAGEID_NONE unless a subclass sets it; getPageId returns it as is.
   */
  public int pageId = PAGEID_NONE;                //페이지 아이디
  /**
   * Per instance, and only accepted clicks update it; starting at 0 lets the first click through.
   */
  private long lastClickTime = 0;                    //클릭시간을 담고 있는 변수
  /**
   * Set in onPause and cleared in onResume, so it is true only between a pause to another package
   * and the next resume.
   */
  protected boolean activated = false;            //페이지 활성 여부

  // -----------------------------------------------------------------------------------------------------------------
  // <public 상수 영역>
  // -----------------------------------------------------------------------------------------------------------------

  public static final int PAGEID_NONE = -1;

  /**
   * Negative ids are hidden pages; -9 is not used, so the negative range has a gap.
   */
  public static final int PAGEID_HIDDEN_INDEX = -2;        // 안보관련 인덱스 페이지
  public static final int PAGEID_HIDDEN_DB = -3;            // DB Info 페이지
  public static final int PAGEID_HIDDEN_NETWORK = -4;    // Network 상태 정보 페이지
  public static final int PAGEID_HIDDEN_INTENT = -5;        // Intent Info 페이지
  public static final int PAGEID_HIDDEN_SETTING = -6;    // 설정값 Testing 페이지
  public static final int PAGEID_HIDDEN_NFC = -7;    // NFC library 테스트 페이지
  public static final int PAGEID_HIDDEN_DATAMGR = -8;    // Data Manager 테스트 페이지
  public static final int PAGEID_HIDDEN_FEATURES = -10;    // Features 테스트 페이지
  public static final int PAGEID_HIDDEN_CACHE = -11;    // Cache 테스트 페이지
  public static final int PAGEID_HIDDEN_INSTALLED_APP = -12;    // 설치된 어플정보 페이지
  public static final int PAGEID_HIDDEN_DEVICE_INFO = -13;    // 단말정보 페이지
  public static final int PAGEID_HIDDEN_GCM = -14;    // 구글GCM Testing 페이지

  /**
   * Positive ids have gaps at 3 to 5 and 9 to 10, and the highest real id is 48.
   */
  public static final int PAGEID_INTRO = 1;                //인트로 페이지
  public static final int PAGEID_MAIN = 2;                //메인 페이지
  public static final int PAGEID_NFCWB_MYNAMESCAPE = 6;            //마이네임스케이프 페이지
  public static final int PAGEID_NFCWB_APP = 7;            //어플리케이션 선택 페이지
  public static final int PAGEID_NFCWB_WIFI = 8;                //WIFI 선택 페이지
  public static final int PAGEID_NFCWB_URL = 11;                //URL 선택 페이지
  public static final int PAGEID_NFCWB_MEMO = 12;                //MEMO 선택 페이지
  public static final int PAGEID_NFCWB_MOBILE_TRANS_CARD = 13;    //교통 카드 선택 페이지
  public static final int PAGEID_NFCWB_MOBILE_CREDIT_CARD = 14;    //금융 카드 선택 페이지
  public static final int PAGEID_NFCWB_MYNAMESCAPE_EDIT = 15;        //마이네임스케이프 에딧 페이지
  public static final int PAGEID_NFCWB_BOOKMARK = 16;                //북마크 적용 선택 페이지
  public static final int PAGEID_NOP_APP_DETAIL = 17;                //NOP 상세 페이지

  public static final int PAGEID_USIM_MANAGE = 18;                //사용하기 페이지
  public static final int PAGEID_NFC_MAIN_CARD_SETTING = 19;    //카드설정 페이지
  public static final int PAGEID_NFC_TUTORIAL = 20;                //튜토리얼 페이지
  public static final int PAGEID_NFC_INFORMATION = 21;            //사용 약관(정보) 페이지
  public static final int PAGEID_NFC_INFORMATION_INTRODUCTION = 22;        //사용 약관 소개 페이지
  public static final int PAGEID_NFC_INFORMATION_NOTICE = 23;            //사용 약관 공지사항 페이지
  public static final int PAGEID_NFC_INFORMATION_FAQ = 24;                //사용 약관 FAQ 페이지
  public static final int PAGEID_NFC_INFORMATION_AGREEMENT = 25;        //사용 약관 이용 약관 페이지
  public static final int PAGEID_NFC_SETTING = 26;                //설정 페이지
  public static final int PAGEID_NFC_SETTING_VERSION_INFO = 27;        //사용 버전 정보 페이지
  public static final int PAGEID_NFCWL_SLEEP_MODE = 28;            //취침 모드
  public static final int PAGEID_NFCWL_DRIVE_MODE = 29;            //주행 모드
  public static final int PAGEID_NFCWL_OFFICE_MODE = 30;            //업무 모드
  public static final int PAGEID_NFCWL_MEETING_MODE = 31;        //회의 모드
  public static final int PAGEID_NFCWL_EDIT_MODE = 32;            //커스텀 모드 추가/수정
  public static final int PAGEID_NFCW_TAG_READY = 33;            //태그 이동 페이지
  public static final int PAGEID_NFCW_HISTORY = 34;            // 액션 히스토리 보기
  public static final int PAGEID_NFCW_TAG_READ_RESULT = 35;    // NFC 태그 읽을 때 나온 결과 화면
  public static final int PAGEID_NFCW_HISTORY_DETAIL = 36;    // NFC 태그 읽을 때 나온 결과 화면(DETAIL 페이지)
  public static final int PAGEID_NFC_READ_ACTION = 37;    //AlertDialog ReadAction
  public static final int PAGEID_NFC_MEMO_READ_ACTION = 38;    //AlertDialog Memo ReadAction
  public static final int PAGEID_NFC_ALARM_START = 39;    //AlertActivity Alarm
  public static final int PAGEID_NFC_INFORMATION_DETAIL = 40; //설정-사용 약관 페이지의 공지사항 정보 상세 페이지
  public static final int PAGEID_NFCWB_CONTACTS = 41;            //연락처 선택 페이지
  public static final int PAGEID_NFC_SERVICE_SIGN_OUT = 42;
  public static final int PAGEID_WIDGET_SETTING = 43; // 위젯 설정
  public static final int PAGEID_NFC_DND_LIST_EDIT = 44; // dnd exception list 설정
  public static final int PAGEID_NFC_ADD_LIST = 45; // List Add 설정 페이지
  public static final int PAGEID_NFCWB_ADD_MODE = 46; //MOTION 추가 페이지
  public static final int PAGEID_NFC_TAG_WRITE = 47; // Tag 쓰기 동작
  public static final int PAGEID_NFC_TIMER_START = 48; // Timer 시작
  /**
   * Keep this one above the largest real id when adding a page, and add a matching case to
   * pageIdToString.
   */
  public static final int PAGEID_MAX = 49;            //페이지 아이디 최대값

  /*
   * (non-Javadoc)
   *
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v) {
    Logger.writeDebugLog(">> STPage::onClick()");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Logger.writeDebugLog(">> STPage::onCreate()");
    super.onCreate(savedInstanceState);

    logTopActivity("onCreate");

    // The manager is created only when none exists yet, and this must happen before setTopPage so
    // that call has a manager to use.
    if (AppRegistry.getPageManager() == null) {
      AppRegistry.init(getApplicationContext());
    }
    AppRegistry.getPageManager().setTopPage(this);
  }

  @Override
  protected void onDestroy() {
    Logger.writeDebugLog(">> STPage::onDestroy()");
    super.onDestroy();

    logTopActivity("onDestroy");
  }

  // BackKey 입력에 대한 명시 구현.(사용자.)
  // 확실한 사용자 정의를 위해 구현한다.
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Logger.writeDebugLog(">> STPage::onKeyDown( keyCode = " + keyCode + " )");

    try {

      // Back and menu share one 500 ms window. A press of either within 500 ms of the last
      // accepted one is consumed here with true, so it neither pops a page nor reaches super.
      // Example: back accepted at 1000 ms, menu at 1300 ms is dropped, and back at 1600 ms passes.
      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
        long now = System.currentTimeMillis();
        if (now - lastBackKeyTime < 500) {
          Logger.writeDebugLog("-- return( true )");
          return true;
        }

        // Only accepted presses move the window start, so dropped presses do not extend it.
        lastBackKeyTime = now;
      }

      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:            // 뒤로가기 백키 처리
          Logger.writeDebugLog("++ KEYCODE_BACK");
          // The page stack is popped here; super.onKeyDown still runs afterwards for the
          // platform's own key handling.
          AppRegistry.getPageManager().popPage();
          break;
      }

    } catch (Exception e) {
      // Exceptions are logged and swallowed so the key still reaches super.
      Logger.logException(e);
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onNewIntent(Intent newIntent) {
    Logger.writeDebugLog(">> STPage::onNewIntent()");
    super.onNewIntent(newIntent);
    // Replaces the stored intent so later getIntent calls see this newest intent instead of the
    // one that started the page.
    setIntent(newIntent);

    logTopActivity("onNewIntent");
  }

  @Override
  protected void onPause() {
    Logger.writeDebugLog(">> STPage::onPause()");
    super.onPause();

    try {
      ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      // Only the front task's top activity is examined. An empty list or a null component throws
      // into the catch and leaves activated unchanged.
      List<RunningTaskInfo> list = manager.getRunningTasks(1);
      RunningTaskInfo info = list.get(0);
      ComponentName component = info.topActivity;
      String packageName = component.getPackageName();

      Logger.writeDebugLog(">> STPage::checkOnPause - packageName[" + packageName + "] className[" + component.getClassName() + "]");

      // True only when the top activity belongs to another package or has no package name; moving
      // between this app's own pages leaves it false.
      if (packageName == null || !packageName.equals("com.skplanet.nfc.smarttouch")) {
        activated = true;
      } else {
        activated = false;
      }

      Logger.writeDebugLog(">> STPage::checkOnPause - m_bActivation[" + activated + "]");

    } catch (Exception e) {
      e.printStackTrace();
    }

    logTopActivity("onPause");
  }

  @Override
  protected void onStart() {
    Logger.writeDebugLog(">> STPage::onStart()");
    super.onStart();

    logTopActivity("onStart");
  }

  @Override
  public void onRestart() {
    Logger.writeDebugLog(">> STPage::onRestart()");
    super.onRestart();

    logTopActivity("onRestart");
  }

  @Override
  protected void onResume() {
    Logger.writeDebugLog(">> STPage::onResume()");
    super.onResume();

    logTopActivity("onResume");

    // Cleared on every resume, so isActivated reflects only a pause that has not yet been followed
    // by a resume.
    activated = false;
  }

  @Override
  protected void onStop() {
    Logger.writeDebugLog(">> STPage::onStop()");
    super.onStop();

    logTopActivity("onStop");
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Always an empty string, so printing or concatenating a page adds no text.
    return "";
  }

  /**
   * Debug trace of the front task's top activity. Every failure is swallowed so this logging
   * cannot break a lifecycle callback.
   */
  private void logTopActivity(String callLocation) {
    try {
      ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      List<RunningTaskInfo> list = manager.getRunningTasks(1);
      RunningTaskInfo info = list.get(0);
      ComponentName component = info.topActivity;

      Logger.writeDebugLog(">> STPage" + " - location[" + callLocation + "]" + " packageName[" + component.getPackageName() + "]" + " className[" + component.getClassName() + "]");
    } catch (Exception e) {
    }
  }

  /**
   * 페이지 아이디를 문자열로 변환한다.
   */
  public static String pageIdToString(int id) {
    // Each constant, including PAGEID_NONE and PAGEID_MAX, maps to its own name; any other value,
    // such as -9 or 3, gives the literal "PAGEID_UNKNWON".
    Logger.formatLog(">> STPage::id2Str()");

    String strId = "";

    switch (id) {
      case PAGEID_NONE:                                    // 없음
        strId = "PAGEID_NONE";
        break;

      case PAGEID_HIDDEN_INDEX:                            // 안보관련 인덱스 페이지
        strId = "PAGEID_HIDDEN_INDEX";
        break;

      case PAGEID_HIDDEN_DB:                                // DB Info 페이지
        strId = "PAGEID_HIDDEN_DB";
        break;

      case PAGEID_HIDDEN_NETWORK:                            // Network 상태 정보 페이지
        strId = "PAGEID_HIDDEN_NETWORK";
        break;

      case PAGEID_HIDDEN_INTENT:                            // Intent Info 페이지
        strId = "PAGEID_HIDDEN_INTENT";
        break;

      case PAGEID_HIDDEN_SETTING:                            // 설정값 Testing 페이지
        strId = "PAGEID_HIDDEN_SETTING";
        break;

      case PAGEID_HIDDEN_NFC:                                // NFC library 테스트 페이지
        strId = "PAGEID_HIDDEN_NFC";
        break;

      case PAGEID_HIDDEN_DATAMGR:                            // Data Manager 테스트 페이지
        strId = "PAGEID_HIDDEN_DATAMGR";
        break;

      case PAGEID_HIDDEN_FEATURES:                        // Features 테스트 페이지
        strId = "PAGEID_HIDDEN_FEATURES";
        break;

      case PAGEID_HIDDEN_CACHE:                            // Cache 테스트 페이지
        strId = "PAGEID_HIDDEN_CACHE";
        break;

      case PAGEID_HIDDEN_INSTALLED_APP:                    // 설치된 어플정보 페이지
        strId = "PAGEID_HIDDEN_INSTALLED_APP";
        break;

      case PAGEID_HIDDEN_DEVICE_INFO:                        // 단말정보 페이지
        strId = "PAGEID_HIDDEN_DEVICE_INFO";
        break;

      case PAGEID_HIDDEN_GCM:                                // 구글GCM Testing 페이지
        strId = "PAGEID_HIDDEN_GCM";
        break;

      case PAGEID_INTRO:                                    //인트로 페이지
        strId = "PAGEID_INTRO";
        break;

      case PAGEID_MAIN:                                    //메인 페이지
        strId = "PAGEID_MAIN";
        break;

      case PAGEID_NFCWB_MYNAMESCAPE:                        //마이네임스케이프 선택 페이지
        strId = "PAGEID_NFCWB_MYNAMESCAPE";
        break;

      case PAGEID_NFCWB_APP:                                // 어플리케이션 선택 페이지
        strId = "PAGEID_NFCWB_APP";
        break;

      case PAGEID_NFCWB_WIFI:                                // WIFI 선택 페이지
        strId = "PAGEID_NFCWB_WIFI";
        break;

      case PAGEID_NFCWB_URL:                                // URL 선택 페이지
        strId = "PAGEID_NFCWB_URL";
        break;

      case PAGEID_NFCWB_MEMO:                                // MEMO 선택 페이지
        strId = "PAGEID_NFCWB_MEMO";
        break;

      case PAGEID_NFCWB_MOBILE_TRANS_CARD:                // 교통 카드 선택 페이지
        strId = "PAGEID_NFCWB_MOBILE_TRANS_CARD";
        break;

      case PAGEID_NFCWB_MOBILE_CREDIT_CARD:                // 금융 카드 선택 페이지
        strId = "PAGEID_NFCWB_MOBILE_CREDIT_CARD";
        break;

      case PAGEID_NFCWB_MYNAMESCAPE_EDIT:                    // 마이네임스케이프 정보 에딧 페이지
        strId = "PAGEID_NFCWB_MYNAMESCAPE_EDIT";
        break;

      case PAGEID_NFCWB_BOOKMARK:                            // 북마크 적용 선택 페이지
        strId = "PAGEID_NFCWB_BOOKMARK";
        break;

      case PAGEID_NOP_APP_DETAIL:                            // NOP상세 페이지
        strId = "PAGEID_NOP_APP_DETAIL";
        break;

      case PAGEID_USIM_MANAGE:                            //사용하기 페이지
        strId = "PAGEID_USIM_MANAGE";
        break;

      case PAGEID_NFC_MAIN_CARD_SETTING:                //카드 설정 페이지
        strId = "PAGEID_NFC_MAIN_CARD_SETTING";
        break;

      case PAGEID_NFC_TUTORIAL:                            //튜토리얼 페이지
        strId = "PAGEID_NFC_TUTORIAL";
        break;

      case PAGEID_NFC_INFORMATION:                        //사용 약관(정보) 페이지
        strId = "PAGEID_NFC_INFORMATION";
        break;

      case PAGEID_NFC_INFORMATION_INTRODUCTION:            //사용 약관 소개 페이지
        strId = "PAGEID_NFC_INFORMATION_INTRODUCTION";
        break;

      case PAGEID_NFC_INFORMATION_NOTICE:                //사용 약관 공지사항 페이지
        strId = "PAGEID_NFC_INFORMATION_NOTICE";
        break;

      case PAGEID_NFC_INFORMATION_FAQ:                    //사용 약관 FAQ 페이지
        strId = "PAGEID_NFC_INFORMATION_FAQ";
        break;

      case PAGEID_NFC_INFORMATION_AGREEMENT:                //사용 약관 이용 약관 페이지
        strId = "PAGEID_NFC_INFORMATION_AGREEMENT";
        break;

      case PAGEID_NFC_SETTING:                            //설정 페이지
        strId = "PAGEID_NFC_SETTING";
        break;

      case PAGEID_NFC_SETTING_VERSION_INFO:                //사용 버전 정보 페이지
        strId = "PAGEID_NFC_SETTING_VERSION_INFO";
        break;

      case PAGEID_NFCWL_SLEEP_MODE:                        //취침 모드
        strId = "PAGEID_NFCWL_SLEEP_MODE";
        break;

      case PAGEID_NFCWL_DRIVE_MODE:                        //주행 모드
        strId = "PAGEID_NFCWL_DRIVE_MODE";
        break;

      case PAGEID_NFCWL_OFFICE_MODE:                        //업무 모드
        strId = "PAGEID_NFCWL_OFFICE_MODE";
        break;

      case PAGEID_NFCWL_MEETING_MODE:                        //회의 모드
        strId = "PAGEID_NFCWL_MEETING_MODE";
        break;

      case PAGEID_NFCWL_EDIT_MODE:                        //커스텀 모드 추가/수정
        strId = "PAGEID_NFCWL_EDIT_MODE";
        break;

      case PAGEID_NFCW_TAG_READY:
        strId = "PAGEID_NFCW_TAG_READY";
        break;

      case PAGEID_NFCW_HISTORY:
        strId = "PAGEID_NFCW_HISTORY";
        break;

      case PAGEID_NFCW_TAG_READ_RESULT:
        strId = "PAGEID_NFCW_TAG_READ_RESULT";
        break;

      case PAGEID_NFCW_HISTORY_DETAIL:
        strId = "PAGEID_NFCW_HISTORY_DETAIL";
        break;

      case PAGEID_NFC_READ_ACTION:
        strId = "PAGEID_NFC_READ_ACTION";
        break;

      case PAGEID_NFC_MEMO_READ_ACTION:
        strId = "PAGEID_NFC_MEMO_READ_ACTION";
        break;

      case PAGEID_NFC_ALARM_START:
        strId = "PAGEID_NFC_ALARM_START";
        break;

      case PAGEID_NFC_INFORMATION_DETAIL:
        strId = "PAGEID_NFC_INFORMATION_DETAIL";
        break;

      case PAGEID_NFCWB_CONTACTS: //마이네임스케이프 > 연락처 선택 페이지
        strId = "PAGEID_NFCWB_CONTACTS";
        break;

      case PAGEID_NFC_SERVICE_SIGN_OUT:
        strId = "PAGEID_NFC_SERVICE_SIGN_OUT";
        break;

      case PAGEID_WIDGET_SETTING:
        strId = "PAGEID_WIDGET_SETTING";
        break;

      case PAGEID_NFC_DND_LIST_EDIT:
        strId = "PAGEID_NFC_DND_LIST_EDIT";
        break;

      case PAGEID_NFC_ADD_LIST:
        strId = "PAGEID_NFC_ADD_LIST";
        break;

      case PAGEID_NFCWB_ADD_MODE: //마이네임스케이프 > MOTION 추가 페이지
        strId = "PAGEID_NFCWB_ADD_MODE";
        break;

      case PAGEID_NFC_TAG_WRITE:
        strId = "PAGEID_NFC_TAG_WRITE";
        break;

      case PAGEID_NFC_TIMER_START:
        strId = "PAGEID_NFC_TIMER_START";
        break;

      case PAGEID_MAX:                    //페이지 아이디 최대값
        strId = "PAGEID_MAX";
        break;

      default:                                //	받은 아이디가 해당사항이 없을 경우
        strId = "PAGEID_UNKNWON";
        break;
    }

    return strId;
  }

  /*
   * 클릭이 가능한지 시간을 체크해서 체크한다.
  */
  public final boolean isEnableClickEvent(final int millisecond) {
    Logger.formatLog(">> STPage::isEnableClickEvent() delay : " + millisecond);
    long now = System.currentTimeMillis();

    // The comparison is strictly greater than. With a 1000 ms window, a click exactly 1000 ms
    // after the last accepted one is refused and a click 1001 ms after passes. Refused clicks do
    // not move lastClickTime, so the window always counts from the last accepted click.
    if (now - lastClickTime > millisecond) {
      lastClickTime = now;
      Logger.formatLog("-- return (true)");
      return true;
    } else {
      Logger.formatLog("-- return (false)");
      return false;
    }
  }

  /**
   * @return 페이지 아이디
   */
  public final int getPageId() {
    return pageId;
  }

  /**
   * @return 페이지 활성 여부
   */
  public final boolean isActivated() {
    return activated;
  }

  /*
   * 미리 지정된 millisecond 만큼 클릭이 가능한지 체크한다. 이시간이 지나면 true 를 반환한다.
  */
  public final boolean isClickEnabled() {
    // Fixed 1000 ms window, tracked separately for each page instance.
    return isEnableClickEvent(1000);
  }
}
