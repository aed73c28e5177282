/*
 * Reacts to an NFC tag intent, either running the commands stored on the tag or handing the tag to
 * a result page, and then pops itself off the page stack. onResume checks for one of the three NFC
 * discovery actions and, based on a setting, calls startPushPage2 or pushes the read-result page.
 * startPushPage2 parses the NDEF message into typed records and acts on each one; mode records are
 * unpacked by checkCustomValues and runWorkingCommand into settings, alarms, timers and launched
 * intents. Two fields carry state between calls: mAlarmSet, from addAlarm2 to sendAlertMessage,
 * and mCallNumber, which keeps the page open while a CALL_PHONE permission request is pending.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.base.nfc.NdefMessageParser;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcException;
import com.skplanet.nfc.smarttouch.common.base.nfc.NfcTool;
import com.skplanet.nfc.smarttouch.common.sound.BeepSoundPlayer;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.manager.GlobalManager;
import com.skplanet.nfc.smarttouch.history.HistoryInfoData;
import com.skplanet.nfc.smarttouch.history.RecordData;
import com.skplanet.nfc.smarttouch.core.record.CustomModeRecordData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;
import com.skplanet.nfc.smarttouch.core.record.WorkingModeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AarRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.MimeRecord;
import com.skplanet.nfc.smarttouch.core.ndef.records.MyNamescapeRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.PlainTextRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.RtdTextRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.VCardRecordData;
import com.skplanet.nfc.smarttouch.core.ndef.records.WifiRecordData;
import com.skplanet.nfc.smarttouch.page.STMenuPage;
import com.skplanet.nfc.smarttouch.page.shown.nfcalarmpage.STNFCAlarmWakeUp;
import com.skplanet.nfc.smarttouch.page.shown.nfcalarmpage.STNFCTimerWakeUp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;

/**
 * Short-lived page: every completed path through onResume ends with popPage, either here or in
 * onRequestPermissionsResult, unless an unknown-tag dialog was shown.
 */
public class STNFCReadActionPage extends STMenuPage {

   /**
    * Passed as the last argument to every AppLauncher.launchAppByPackageName call in this class.
    */
   private final int  defaultFlag                 = 1;
   private final int  fallbackFlag                = 1;

   /**
    * Created in onCreate and used by onResume and startPushPage2 to get the Tag and NdefMessage;
    * both callers treat a null result as "nothing to do" and pop the page.
    */
   private NfcTool    tagReader                   = null;
   /**
    * Gives the beep-and-vibrate feedback after each action that reports success.
    */
   private BeepSoundPlayer resultHandler          = null;

   /**
    * Set only by addAlarm2 and cleared at the end of every sendAlertMessage call. This means the
    * alarm title preference is written only when an alarm was set by the same mode record that
    * sendAlertMessage is reporting.
    */
   private boolean     mAlarmSet          = false;
   /**
    * Non-null only while a CALL_PHONE permission request started by runWorkingCommand is pending.
    * startPushPage2 skips its final popPage while it is set, and onRequestPermissionsResult dials
    * it, clears it and pops.
    */
   private String mCallNumber = null;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      Logger.formatLog(">> STNFCReadActionPage::onCreate()");

      // Reinitialises the registry with the application context when it reports an exit state, so
      // later AppRegistry getters used by this page have something to return.
      if (AppRegistry.isExit()) {
         AppRegistry.init(getApplicationContext());
      }

      // Assigned before super.onCreate so the base-class onCreate already sees this page's id.
      pageId = PAGEID_NFC_READ_ACTION;
      super.onCreate(savedInstanceState);

      try {
         // init
         Logger.formatLog(">> STNFCReadActionPage::init()");

         // Both helpers are built here and never rebuilt. If construction throws, the exception is
         // only logged and the fields stay null.
         tagReader = new NfcTool(this);
         resultHandler = new BeepSoundPlayer(this);

         // Event Listener
         Logger.formatLog(">> STNFCReadActionPage::installEvent()");

      } catch (Exception e) {
         Logger.logException(e);
      }
   }

   @Override
   protected void onDestroy() {
      Logger.formatLog(">> STNFCReadActionPage::onDestroy()");

      super.onDestroy();
   }

   @Override
   protected void onNewIntent(Intent intent) {
      Logger.formatLog(">> STNFCReadActionPage::onNewIntent()");

      super.onNewIntent(intent);
      // Replaces the stored intent so the onResume that follows reads the newly delivered tag
      // instead of the one the activity was first started with.
      setIntent(intent);
   }

   @Override
   protected void onPause() {
      Logger.formatLog(">> STNFCReadActionPage::onPause()");

      super.onPause();
   }

   /**
    * Completes the call request started for working-mode index 22, which always uses request code
    * 1. Whatever the outcome, the stored number is cleared and the page is popped, because
    * startPushPage2 left the page open for this callback.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
      Logger.writeDebugLog(">> STNFCReadActionPage::onRequestPermissionsResult()");

      switch (requestCode) {
         case 1:
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               if(mCallNumber != null)
                  SystemUtil.callPhone(getApplicationContext(), mCallNumber);
            }
            break;
      }

      // Runs for every request code, so the page also closes after any unrelated permission
      // result.
      mCallNumber = null;
      AppRegistry.getPageManager().popPage();
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      Logger.formatLog(">> STNFCReadActionPage::onRestoreInstanceState()");

      super.onRestoreInstanceState(savedInstanceState);
   }

   /**
    * Performs all of the tag handling, so it runs each time the page resumes with an NFC intent,
    * including after onNewIntent swaps the intent.
    */
   @Override
   protected void onResume() {
      Logger.formatLog(">> STNFCReadActionPage::onResume()");

      super.onResume();

      Intent intent = getIntent();
      if (intent != null) {
         String action = intent.getAction();
         Logger.formatLog("++ action = " + action);

         // Any other action, or a null intent, leaves the page open without reading anything.
         if (action != null
               && (action.equals(NfcAdapter.ACTION_TAG_DISCOVERED)
                     || action.equals(NfcAdapter.ACTION_TECH_DISCOVERED) || action
                        .equals(NfcAdapter.ACTION_NDEF_DISCOVERED))) {
            Logger.formatLog("++ NFC Action OK");

            // The setting chooses between executing the tag's commands directly and only showing
            // what the tag contains on a result page.
            if (AppRegistry.getSettingManager().isRunTagCommand()) {
               Logger.formatLog("++ isRunTagCommand() == true");
               startPushPage2();

            } else {
               Logger.formatLog("++ isRunTagCommand() == false");
               Logger.formatLog(">> STNFCReadActionPage::pushResultPage()");

               try {
                  // Read errors arrive as NfcException and are only logged, which leaves the page
                  // open with no push or pop.
                  Tag tag = tagReader.readTagInfo();
                  if (tag == null) {
                     Logger.formatLog("-- return");
                     AppRegistry.getPageManager().popPage();
                     return;
                  }

                  NdefMessage ndef = tagReader.readMessage();
                  if (ndef == null) {
                     Logger.formatLog("-- return");
                     AppRegistry.getPageManager().popPage();
                     return;
                  }

                  // When the tag has no recognisable record, checkUnknownTag2 has already shown a
                  // dialog. The method returns without popping so the dialog listeners can close
                  // the page.
                  if (checkUnknownTag2(ndef)) {
                     Logger.formatLog("-- return");
                     return;
                  }

                  resultHandler.playBeepAndVibrate();

                  // The result page receives both the Tag and its NDEF message under these two
                  // keys.
                  Bundle args = new Bundle();
                  args.putParcelable("BUNDLE_KEY_TAG_MESSAGE",
                        tag);
                  args.putParcelable("BUNDLE_KEY_NDEF_MESSAGE",
                        ndef);
                  AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READ_RESULT,
                        args);

                  // This page is popped right after pushing the result page, so only the result
                  // page stays on the stack. The alpha animation is applied to this activity as it
                  // goes.
                  AppRegistry.getPageManager().popPage();
                  UiUtil.setActivityAlphaAnimation(this, true);

               } catch (NfcException e) {
                  Logger.logException(e);
               }
            }
         }
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      Logger.formatLog(">> STNFCReadActionPage::onSaveInstanceState()");

      super.onSaveInstanceState(outState);
   }

   @Override
   protected void onStart() {
      Logger.formatLog(">> STNFCReadActionPage::onStart()");

      super.onStart();
   }

   @Override
   protected void onStop() {
      Logger.formatLog(">> STNFCReadActionPage::onStop()");

      super.onStop();
   }

   /**
    * Executes every record on the tag in order. Along the way it collects a RecordData for each
    * record marked valid, and at the end it writes one history entry for the whole message. Any
    * exception thrown while handling a record is logged by the outer catch, and the remaining
    * records and the history write are skipped. The page is popped at the end unless a call
    * permission request has left mCallNumber set.
    */
   private void startPushPage2() {
      Logger.formatLog(">> STNFCReadActionPage::runTagCommand()");

      try {
         NdefMessage pMessage = tagReader.readMessage();

         if (pMessage == null) {
            Logger.formatLog("-- return");
            AppRegistry.getPageManager().popPage();
            return;
         }

         // An unrecognised tag returns before the final popPage; the dialog shown by
         // checkUnknownTag2 takes over.
         if (checkUnknownTag2(pMessage)) {
            Logger.formatLog("-- return");
            return;
         }

         boolean bValid;
         // Reset before the loop. Records that target this application's own package set it false
         // again, and an AAR record on a device where SystemUtil.isIcsDevice() is true sets it
         // true.
         GlobalManager.setStarted(false);

         String strText = "";

         // Holds one entry per valid record, in tag order. Its last element supplies the tag text
         // and index of the history entry.
         ArrayList<RecordData> alsRecordDt = new ArrayList<RecordData>();
         NdefMessageParser parser = new NdefMessageParser(this, pMessage);
         Enumeration<ParsedNdefRecordData> alsRecord = parser.enumerateRecords();

         if (alsRecord != null) {
            Logger.writeDebugLog("++ runTagCommand");

            int i = 0;
            // The index i is used only in log lines. It is not advanced when an AAR record is
            // skipped by continue.
            while (alsRecord.hasMoreElements()) {
               Logger.writeDebugLog("++ runTagCommand" + " i[" + i + "] {");

               bValid = false;
               ParsedNdefRecordData obj = alsRecord.nextElement();
               if (obj instanceof PlainTextRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STPlainTextRecordData");
                  bValid = true;

                  // Text records are joined with a blank line between them. For example, records
                  // "A" then "B" give "A\n\n" after the first and "A\n\nB" when the last record is
                  // reached, which is the text the memo page receives.
                  strText = strText.concat(((PlainTextRecordData) obj).getText());
                  // The memo page opens only when a text record is the last record in the message;
                  // a text record followed by other records only adds to the buffer.
                  if (strText != null && !alsRecord.hasMoreElements()) {
                     startMemoPage(strText);
                  }
                  strText += "\n\n";
               } else if (obj instanceof RtdTextRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STRtdTextRecordData");
                  bValid = true;

                  strText = strText.concat(((RtdTextRecordData) obj).getText());
                  if (strText != null && !alsRecord.hasMoreElements()) {
                     startMemoPage(strText);
                  }
                  strText += "\n\n";
               } else if (obj instanceof MimeRecord) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STUriRecordData");
                  bValid = true;

                  // The MIME content is opened as a URL only when it is non-empty. A missing
                  // handler activity is caught here, so the loop goes on to the next record.
                  strText = ((MimeRecord) obj).getContent();
                  if (!StringUtil.isNull(strText)) {
                     try {
                        AppLauncher.openUrl(this, strText);
                        resultHandler.playBeepAndVibrate();
                     } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                     }
                  }
               } else if (obj instanceof AppRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STAppRecordData");
                  bValid = true;

                  AppRecordData so = (AppRecordData)obj;
                  // When the target package is this application, the started flag is cleared
                  // before launching.
                  if("com.skplanet.nfc.smarttouch".equals(so.getPackageName())) {
                     GlobalManager.setStarted(false);
                  }

                  // Feedback plays only when AppLauncher reports that the launch succeeded.
                  if(AppLauncher.launchAppByPackageName(this, so.getPackageName(), so.getPid(), defaultFlag)) {
                     resultHandler.playBeepAndVibrate();
                  }
               } else if (obj instanceof WifiRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STWifiRecordData");
                  bValid = true;

                  // The toast is shown with a 1000 delay before the connection attempt, and
                  // feedback follows only if connectWifi returns true.
                  showToastDelayed(getString(R.string.page_nfc_read_action_retry_wifi_connection), 1000);

                  if (SystemUtil.connectWifi(this,
                        ((WifiRecordData) obj).getSsid(),
                        ((WifiRecordData) obj).getSecurity(),
                        ((WifiRecordData) obj).getPassword())) {
                     resultHandler.playBeepAndVibrate();
                  }
               } else if (obj instanceof VCardRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STVCardRecordData");
                  bValid = true;

                  // vCard records and MyNamescape records take the same path: the vCard goes to
                  // insertContact, and feedback plays on success.
                  if (AppLauncher.insertContact(this,
                        ((VCardRecordData) obj).getVCard())) {
                     resultHandler.playBeepAndVibrate();
                  }
               } else if (obj instanceof MyNamescapeRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STPlainTextRecordData");
                  bValid = true;

                  if (AppLauncher.insertContact(this,
                        ((MyNamescapeRecordData) obj).getVCard())) {
                     resultHandler.playBeepAndVibrate();
                  }
               } else if (obj instanceof CustomModeRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STCustomModeRecordData");

                  // The values are read by position. Index 4 is the launch-app switch, and index 9
                  // holds the package name that checkCustomValues later launches.
                  Object[] aiCustom = ((CustomModeRecordData) obj).getValues();
                  // The unboxing cast requires element 4 to be a non-null Integer, otherwise this
                  // throws and the outer catch ends the whole run.
                  if((Integer)aiCustom[4] == 1) {
                     if("com.skplanet.nfc.smarttouch".equals((String)aiCustom[9])) {
                        GlobalManager.setStarted(false);
                     }
                  }

                  // A custom record counts as valid and gives feedback only when checkCustomValues
                  // finds at least one of its first six entries set to something other than -1.
                  if (checkCustomValues(aiCustom)) {
                     bValid = true;
                     sendAlertMessage(obj.getTagType());
                     resultHandler.playBeepAndVibrate();
                  }
               } else if (obj instanceof WorkingModeRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STWorkingModeRecordData");

                  // Working-mode records are always valid. runWorkingCommand's return value is
                  // ignored, and the alert and feedback follow unconditionally.
                  bValid = true;
                  Object[] aiWorking = ((WorkingModeRecordData) obj).getValues();

                  String strWorking = (String) aiWorking[18];
                  if (strWorking != null) {
                     Logger.formatLog("++ checkAARSmartTouch - EXECAPP_PREFIX"+" - index["+18+"]"+" strWorking["+strWorking+"]");

                     // Entry 18 is split into at most three parts, and part 1 is the package that
                     // runWorkingCommand will launch. A value without any '/' has no part 1, so
                     // this throws and the outer catch ends the run.
                     String[] article = strWorking.split("/", 3);
                     if("com.skplanet.nfc.smarttouch".equals(article[1])) {
                        GlobalManager.setStarted(false);
                     }
                  }

                  runWorkingCommand(aiWorking);
                  sendAlertMessage(obj.getTagType());
                  resultHandler.playBeepAndVibrate();
               } else if (obj instanceof AarRecordData) {
                  Logger.formatLog("++ runTagCommand" + " i[" + i
                        + "] - STAarRecordData");

                  // On devices where SystemUtil.isIcsDevice() is false, AAR records are skipped
                  // entirely, including the history entry for them.
                  if (!SystemUtil.isIcsDevice()) {
                     continue;
                  } else {
                     GlobalManager.setStarted(true);
                  }

                  bValid = true;
                  if(AppLauncher.launchAppByPackageName(this, ((AarRecordData) obj).getPackageName(), null, defaultFlag)) {
                     resultHandler.playBeepAndVibrate();
                  }
               } else {
                  Logger.writeDebugLog("++ runTagCommand" + " i[" + i
                        + "] - else");
               }

               Logger.formatLog("++ bValid=" + bValid);

               // Only records marked valid reach history, stored as their tag type plus the
               // payload decoded with the platform default charset.
               if (obj != null && bValid) {
                  RecordData recordData = new RecordData();
                  recordData.setTagType(obj.getTagType());
                  recordData.setContents(new String(obj.getPayload()));
                  alsRecordDt.add(recordData);
               }

               Logger.writeDebugLog("++ runTagCommand" + " i[" + i + "] }");
               ++i;
            }

            Logger.formatLog("++ alsRecordDt.size() = "
                  + alsRecordDt.size());

            // 히스토리 저장
            if (alsRecordDt.size() > 0) {
               // The history entry records data type 1, the byte length of the whole NDEF message,
               // the current wall-clock time and all collected records. The tag and index come
               // from the last valid record.
               HistoryInfoData pInfo = new HistoryInfoData();
               pInfo.setDataType(1);
               pInfo.setSize(pMessage.toByteArray().length);
               pInfo.setTime(
                     System.currentTimeMillis());
               pInfo.setRecords(alsRecordDt);

               int size = alsRecordDt.size();
               if (size > 0) {
                  pInfo.setTag(alsRecordDt.get(size - 1).getContents());
                  pInfo.setIndex(alsRecordDt.get(size - 1).getTagType());
               }

               AppRegistry.getDBManager().insertHistoryInfo(pInfo);
            }
         }

      } catch (NfcException e) {
         Logger.logException(e);
      } catch (Exception e) {
         Logger.logException(e);
      }

      // A pending call permission request keeps the page open; onRequestPermissionsResult pops it
      // once the user answers.
      if(mCallNumber == null) {
         AppRegistry.getPageManager().popPage();
      }
   }

   /**
    * Returns true, after showing an error dialog, when the parser enumerates no non-null record;
    * this includes a message that yields an empty enumeration. A null enumeration returns false,
    * and the caller then goes on to process the message. The record count is only logged.
    */
   private boolean checkUnknownTag2(NdefMessage pMessage) {
      Logger.formatLog(">> STNFCReadActionPage::checkUnknownTag()");

      boolean bReturn = false;
      int nLength = pMessage.getRecords().length;

      Logger.formatLog("++ nLength=" + nLength);

      NdefMessageParser pParser = new NdefMessageParser(this, pMessage);
      Enumeration<ParsedNdefRecordData> alsRecord = pParser.enumerateRecords();

      if (alsRecord != null) {
         boolean result = false;
         while (alsRecord.hasMoreElements()) {
            ParsedNdefRecordData obj = alsRecord.nextElement();
            if (obj != null) {
               result = true;
            }
         }

         // The dialog gets the read-error title, the unknown-tag message and an OK button. Its OK
         // and cancel listeners are the two fields at the bottom of the class.
         if (result == false) {
            bReturn = true;
            showMsgDialogWithCancel(this, getString(R.string.page_nfcw_ready_dlg_read_error_title),
                  getString(R.string.page_nfcw_ready_dlg_unknown_tag_type_error_msg),
                  getString(R.string.ok), null, dialogOkListener, null,
                  dialogCancelListener);
         }
      }

      Logger.formatLog("-- return " + bReturn);

      return bReturn;
   }

   /**
    * Applies a custom-mode value array in which -1 means "leave unchanged". Index 0 is Wi-Fi, 1
    * Bluetooth and 3 airplane mode, each with 0 meaning off and any other value meaning on. Index
    * 2 is the sound mode, index 4 equal to 1 launches the package at 9 with the extra at 10, and
    * index 5 cancels the alarm at 0 or sets it from hour 6 and minute 7 at 1. Every element read
    * must be present and of the cast type, or a ClassCastException or NullPointerException reaches
    * the caller's catch.
    */
   private boolean checkCustomValues(Object[] aiCustom) {
      Logger.formatLog(">> STNFCReadActionPage::runCustomCommand()");

      int index = 0;
      int nCnt = aiCustom.length;
      for (; index < nCnt; index++) {
         Logger.formatLog("++ STNFCReadActionPage::runCustomCommand()"+" - i[" + index + "] aiCustom["
               + aiCustom[index] + "]");
      }

      // All six switches at -1 means the record changes nothing, so the caller treats it as
      // invalid and writes no history or alert.
      if (((Integer) aiCustom[0] == -1)
            && ((Integer) aiCustom[1] == -1)
            && ((Integer) aiCustom[2] == -1)
            && ((Integer) aiCustom[3] == -1)
            && ((Integer) aiCustom[4] == -1)
            && ((Integer) aiCustom[5] == -1)) {
         Logger.formatLog("-- return (false)");
         return false;
      }

      // For example, a value of 1 or 2 at index 0 turns Wi-Fi on, 0 turns it off, and -1 skips the
      // call.
      if ((Integer) aiCustom[0] != -1) {
         SystemUtil.setWifiEnabled(
               getApplicationContext(),
               (((Integer) aiCustom[0] == 0) ? false : true));
      }

      if ((Integer) aiCustom[1] != -1) {
         SystemUtil.setBluetoothEnabled(
               ((Integer) aiCustom[1] == 0) ? false : true);
      }

      if ((Integer) aiCustom[2] != -1) {
         SystemUtil.setSoundMode(getApplicationContext(),
               ((Integer) aiCustom[2]).intValue());
      }

      // Airplane mode is written directly to the system setting as 1 or 0, and the change
      // broadcast is then sent with the same boolean under the "state" extra.
      if((Integer)aiCustom[3] != -1) {
         Context context = this.getApplicationContext();
         boolean bEnable = (((Integer)aiCustom[3]==0)? false : true);

         Logger.formatLog(">> STUtilSys::setAirplaneEnable()");
         Logger.formatLog("++ bEnable= " + bEnable);

         Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, (bEnable ? 1 : 0));
         Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
         intent.putExtra("state", bEnable);
         context.sendBroadcast(intent);
      }

      // Only the exact value 1 launches. Any other value, including -1, leaves the app alone
      // without taking part in the skip test above.
      if(((Integer)aiCustom[4]).intValue()==1) {
         AppLauncher.launchAppByPackageName(this, (String)aiCustom[9], (String)aiCustom[10], defaultFlag);

      }

      // Values other than 0 and 1 at index 5 neither set nor cancel the alarm.
      if (((Integer) aiCustom[5]).intValue() == 0) {
         subAlarm2();
      }

      if (((Integer) aiCustom[5]).intValue() == 1) {
         addAlarm2(((Integer) aiCustom[6]).intValue(),
               ((Integer) aiCustom[7]).intValue());
      }

      // true means at least one switch was not -1, even if that switch's value led to no action.
      return true;
   }
   /**
    * Plays feedback first, then pushes the memo page with the joined text under the memo-text key.
    * This page is not popped here; startPushPage2 pops it after the loop.
    */
   private void startMemoPage(String strText) {
      Logger.formatLog(">> STNFCReadActionPage::startMemoPage()");

      Logger.formatLog("++ strText=" + strText);

      resultHandler.playBeepAndVibrate();
      Bundle args = new Bundle();
      args.putString("BUNDLE_KEY_MEMO_TEXT",
            strText);
      AppRegistry.getPageManager().pushPage(this,
            PAGEID_NFC_MEMO_READ_ACTION, args);
   }

   /**
    * Applies a working-mode array of 24 string entries in index order, where null means "skip".
    * Several entries are slash-separated fields parsed with split limits, so only the last field
    * may contain '/'. A missing field, a non-numeric value or a failing startActivity throws out
    * of this method, and the caller's catch then skips the rest of the entries and the history
    * write. The method always returns true.
    */
   private boolean runWorkingCommand(Object[] aiWorking) {
      Logger.formatLog(">> STNFCReadActionPage::runWorkingCommand() {");

      int nCnt = aiWorking.length;

      // Dumps every entry to the log. Indexes 1 and 3 appear as "***", matching the masked log
      // lines in their own branches below.
      for (int index=0; index<nCnt; index++) {
         // Wi-Fi connection and hotspot entries carry credentials
         Object logValue = (index == 1 || index == 3) ? "***" : aiWorking[index];
         Logger.formatLog("++ STNFCReadActionPage::runWorkingCommand()"
               +" - i["+index+"] aiWorking["+logValue+"]");
      }

      String strWorking = null;
      strWorking = (String) aiWorking[0];

      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - WIFI_PREFIX"
               +" - index["+0+"]"
               +" strWorking["+strWorking+"]");

         // Only the exact string "1" enables; any other non-null value disables.
         boolean bEnable = (strWorking.equals("1")) ? true : false;
         SystemUtil.setWifiEnabled(getApplicationContext(), bEnable);
      }

      strWorking = (String) aiWorking[1];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - WIFI_CONN_PREFIX"
               +" - index["+1+"]"
               +" strWorking[***]");

         // Format is "x/ssid/security/password" with part 0 ignored. For "w/Home/WPA/p/w" the
         // password passed on is "p/w".
         String[] strConn = strWorking.split("/", 4);
         SystemUtil.connectWifi(getApplicationContext(), strConn[1], strConn[2], strConn[3]);
      }

      strWorking = (String) aiWorking[2];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - HOTSPOT_ONOFF_PREFIX"
               +" - index["+2+"]"
               +" strWorking["+strWorking+"]");

         // A plain on/off request is applied only when no full hotspot configuration is present at
         // index 3. Otherwise index 3 configures the hotspot by itself.
         if((String) aiWorking[3] == null)
            SystemUtil.setWifiHotspot(getApplicationContext(), strWorking, "", "없음", "");
         else
            Logger.formatLog("++ PASS HOTSPOT_ONOFF");
      }

      strWorking = (String) aiWorking[3];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - HOTSPOT_PREFIX"
               +" - index["+3+"]"
               +" strWorking[***]");

         // Needs four fields; all four are passed to setWifiHotspot in order, and the last keeps
         // any further slashes.
         String[] strConn = strWorking.split("/", 4);
         SystemUtil.setWifiHotspot(getApplicationContext(), strConn[0], strConn[1], strConn[2], strConn[3]);
      }

      strWorking = (String) aiWorking[4];
      if ((String) strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - BLUETOOTH_PREFIX"
               +" - index["+4+"]"
               +" strWorking["+strWorking+"]");

         boolean bEnable = (strWorking.equals("1")) ? true : false;
         SystemUtil.setBluetoothEnabled(bEnable);
      }

      strWorking = (String) aiWorking[5];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - MOBILE_DATA_PREFIX"
               +" - index["+5+"]"
               +" strWorking["+strWorking+"]");

         boolean bEnable = (strWorking.equals("1")) ? true : false;

         Context context = getApplicationContext();
         Logger.formatLog(">> STUtilSys::setMobileDataEnable()");
         Logger.formatLog("++ bEnable = " + bEnable);

         // From SDK 21 on, the branch only shows a toast. Below that, the ConnectivityManager
         // method setMobileDataEnabled is looked up with getDeclaredMethod and invoked by
         // reflection, and any reflection failure is printed and ignored.
         if (Build.VERSION.SDK_INT >= 21) {    // Build.VERSION_CODES.LOLLIPOP
             Logger.showToast(context, "모바일 데이터 설정 불가 OS Version 입니다.");
         } else if (bEnable) {
             ConnectivityManager cm = (ConnectivityManager) context
                     .getSystemService(Context.CONNECTIVITY_SERVICE);
             try {
                 Method setMobileData = ConnectivityManager.class
                         .getDeclaredMethod("setMobileDataEnabled", boolean.class);
                 setMobileData.setAccessible(true);
                 setMobileData.invoke((ConnectivityManager) cm, true);
             } catch (NoSuchMethodException e) {
                 e.printStackTrace();
             } catch (IllegalArgumentException e) {
                 e.printStackTrace();
             } catch (IllegalAccessException e) {
                 e.printStackTrace();
             } catch (InvocationTargetException e) {
                 e.printStackTrace();
             } catch (SecurityException e) {
                 e.printStackTrace();
             }
         } else {
             ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
             try {
                 Method setMobileData = ConnectivityManager.class
                         .getDeclaredMethod("setMobileDataEnabled", boolean.class);
                 setMobileData.setAccessible(false);
                 setMobileData.invoke((ConnectivityManager) cm, false);
             } catch (NoSuchMethodException e) {
                 e.printStackTrace();
             } catch (IllegalArgumentException e) {
                 e.printStackTrace();
             } catch (IllegalAccessException e) {
                 e.printStackTrace();
             } catch (InvocationTargetException e) {
                 e.printStackTrace();
             } catch (SecurityException e) {
                 e.printStackTrace();
             }
         }
      }

      strWorking = (String) aiWorking[6];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - SOUND_PREFIX"
               +" - index["+6+"]"
               +" strWorking["+strWorking+"]");

         // Sound values are numeric strings; parseInt throws on anything else.
         int soundMode = Integer.parseInt(strWorking);
         SystemUtil.setSoundMode(getApplicationContext(), soundMode);
      }

      strWorking = (String) aiWorking[7];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - BELL_SETTING_PREFIX"
               +" - index["+7+"]"
               +" strWorking["+strWorking+"]");

         // Splits at the first '/' only and uses the part after it as the ringtone URI; the part
         // before it is not used. A value with no '/' makes substring(0, -1) throw.
         String[] strConn = new String[2];
         int pos = strWorking.indexOf("/");
         strConn[0] = strWorking.substring(0, pos);
         strConn[1] = strWorking.substring(pos+1, strWorking.length());

         Context context = getApplicationContext();
         try {
            // Failures while parsing the URI or setting the ringtone are caught here, so the
            // remaining entries still run.
            Uri uri = Uri.parse( strConn[1] );
            RingtoneManager.setActualDefaultRingtoneUri( context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE,
                  uri);
         } catch( Exception ex ) {
            ex.printStackTrace();
         }

      }

      strWorking = (String) aiWorking[8];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - BELL_VOLM_PREFIX"
               +" - index["+8+"]"
               +" strWorking["+strWorking+"]");

         // Entries 8, 10, 11 and 12 each set one volume through setSoundVolume, with the first
         // argument 0, 1, 3 or 4 respectively and the parsed value.
         int bellVol = Integer.parseInt(strWorking);
         SystemUtil.setSoundVolume(getApplicationContext(), 0, bellVol);
      }

      strWorking = (String) aiWorking[9];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - BELL_AND_VIBRATION_PREFIX"
               +" - index["+9+"]"
               +" strWorking["+strWorking+"]");

         Context context = getApplicationContext();
         int pos = Integer.parseInt(strWorking);
         // The parsed integer is written as is into the vibrate-when-ringing system setting.
         Settings.System.putInt(context.getApplicationContext().getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, pos);
      }

      strWorking = (String) aiWorking[10];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - MEDIA_FILE_VOLM_PREFIX"
               +" - index["+10+"]"
               +" strWorking["+strWorking+"]");

         int oldVol = Integer.parseInt(strWorking);
         SystemUtil.setSoundVolume(getApplicationContext(), 1, oldVol);
      }

      strWorking = (String) aiWorking[11];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - ALARM_VOLM_PREFIX"
               +" - index["+11+"]"
               +" strWorking["+strWorking+"]");

         int alarmVol = Integer.parseInt(strWorking);
         SystemUtil.setSoundVolume(getApplicationContext(), 3, alarmVol);
      }

      strWorking = (String) aiWorking[12];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - SYS_VOLM_PREFIX"
               +" - index["+12+"]"
               +" strWorking["+strWorking+"]");

         int oldVol = Integer.parseInt(strWorking);
         SystemUtil.setSoundVolume(getApplicationContext(), 4, oldVol);
      }

      strWorking = (String) aiWorking[13];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - ALARM_PREFIX"
               +" - index["+13+"]"
               +" strWorking["+strWorking+"]");

         // Format is "enable/hour/minute"; for example "1/7/30" sets the alarm for 7:30 through
         // addAlarm2, and any first field other than 1 cancels it.
         String[] strConn = strWorking.split("/", 3);
         int nEnable           = Integer.parseInt(strConn[0]);
         int nAlarmHour        = Integer.parseInt(strConn[1]);
         int nAlarmMinute      = Integer.parseInt(strConn[2]);

         if (nEnable == 1) {
            addAlarm2(nAlarmHour, nAlarmMinute);
         } else {
            subAlarm2();
         }
      }

      strWorking = (String) aiWorking[14];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - TIMER_PREFIX"
               +" - index["+14+"]"
               +" strWorking["+strWorking+"]");

         // Format is "enable/minutes/seconds" for a countdown timer measured from now.
         String[] strConn = strWorking.split("/", 3);
         int nEnable         = Integer.parseInt(strConn[0]);
         int nAlarmMinute    = Integer.parseInt(strConn[1]);
         int nAlarmSecond    = Integer.parseInt(strConn[2]);

         if (nEnable == 1) {
            Logger.formatLog(">> STNFCReadActionPage::addTimer()");

            Logger.formatLog("++ minute=" + nAlarmMinute
                  + ", second=" + nAlarmSecond);

            // The timer uses request code 0 with STNFCTimerWakeUp as the target.
            // FLAG_CANCEL_CURRENT replaces any earlier timer PendingIntent, so only one timer is
            // pending at a time.
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this,
                  STNFCTimerWakeUp.class);
            intent.putExtra(STNFCTimerWakeUp.timerStartExtra,
                  STNFCTimerWakeUp.timerStartExtra);
            PendingIntent pending = PendingIntent.getBroadcast(
                  this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            Logger.formatLog(">> STUtilTime::getMilliSecondTimer(int minute, int second)");

            String strMill = "";
            // Calendar is lenient by default, so fields that overflow roll forward. For example,
            // at 10:58:50 a timer of 3 minutes 20 seconds sets minute 61 and second 70, which
            // resolves to 11:02:10.000.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE)+nAlarmMinute);
            cal.set(Calendar.SECOND, cal.get(Calendar.SECOND)+nAlarmSecond);
            cal.set(Calendar.MILLISECOND, 0);
            strMill = cal.getTimeInMillis() + "";

            Logger.formatLog(">> STUtilTime::getMilliSecondTimer == " + nAlarmMinute + " : " + nAlarmSecond);

            long triggerTime = Long
                  .parseLong(strMill);

            // From SDK 23, setAndAllowWhileIdle is used so the wake-up can still fire while the
            // device is idle; older versions use set.
            if (Build.VERSION.SDK_INT >= 23) {
               alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pending);
            } else {
               alarm.set(AlarmManager.RTC_WAKEUP, triggerTime, pending);
            }

            AppRegistry.getSharedPrefManager();
            // The absolute trigger time is stored under the timer key, and cancelling stores 0
            // under the same key.
            SharedPrefManager.setSharedLong(
                  "SHAREKEY_SLEEPMODE_TIMER_TIME",
                  triggerTime);

         } else {
            Logger.formatLog(">> STNFCReadActionPage::subTimer()");

            // This intent has no extra, but PendingIntent matching ignores extras. With the same
            // class and request code 0, it refers to the timer set above, which is cancelled both
            // in AlarmManager and as a PendingIntent.
            Intent intent = new Intent(this,
                  STNFCTimerWakeUp.class);
            PendingIntent pending = PendingIntent.getBroadcast(
                  this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pending);

            pending.cancel();

            AppRegistry.getSharedPrefManager();
            SharedPrefManager.setSharedLong("SHAREKEY_SLEEPMODE_TIMER_TIME", 0);
         }
      }

      strWorking = (String) aiWorking[15];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - DISPLAY_SETTING_PREFIX"
               +" - index["+15+"]"
               +" strWorking["+strWorking+"]");

         Context mContext = getApplicationContext();
         // Brightness is handed to the STNFCBrightness activity as a float extra parsed from an
         // integer string. A new task flag is needed because the application context starts it.
         Intent intent = new Intent(mContext, STNFCBrightness.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("brightness", (float)Integer.parseInt(strWorking));
         mContext.startActivity(intent);
      }

      strWorking = (String) aiWorking[16];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - DISPLAY_TIME_SETTING_PREFIX"
               +" - index["+16+"]"
               +" strWorking["+strWorking+"]");

         // Only these seven exact labels are recognised; they map to 15, 30, 60, 120, 300, 600 and
         // 1800. Any other value leaves the timeout unchanged.
         String[] strTime = {"15초", "30초", "1분", "2분", "5분", "10분", "30분"};
         if(strTime[0].equals(strWorking)) {
            SystemUtil.setScreenOffTimeout(getApplicationContext(), 15);
         } else if(strTime[1].equals(strWorking)){
            SystemUtil.setScreenOffTimeout(getApplicationContext(),30);
         } else if(strTime[2].equals(strWorking)){
            SystemUtil.setScreenOffTimeout(getApplicationContext(),60);
         } else if(strTime[3].equals(strWorking)){
            SystemUtil.setScreenOffTimeout(getApplicationContext(),120);
         } else if(strTime[4].equals(strWorking)){
            SystemUtil.setScreenOffTimeout(getApplicationContext(),300);
         } else if(strTime[5].equals(strWorking)){
            SystemUtil.setScreenOffTimeout(getApplicationContext(),600);
         } else if(strTime[6].equals(strWorking)){
            SystemUtil.setScreenOffTimeout(getApplicationContext(),1800);
         }
      }

      strWorking = (String) aiWorking[17];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - DISPLAY_AUTO_ROTATE_PREFIX"
               +" - index["+17+"]"
               +" strWorking["+strWorking+"]");

         Context context = getApplicationContext();
         int pos = Integer.parseInt(strWorking);
         // The parsed integer is written as is into the accelerometer rotation system setting.
         Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, pos);
      }

      strWorking = (String) aiWorking[18];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - EXECAPP_PREFIX"
               +" - index["+18+"]"
               +" strWorking["+strWorking+"]");

         // Format is "x/package/extra", with part 0 ignored. startPushPage2 already compared part
         // 1 with this application's package before this call.
         String[] createIntent = strWorking.split("/", 3);
         AppLauncher.launchAppByPackageName(this, createIntent[1], createIntent[2], defaultFlag);
      }

      strWorking = (String) aiWorking[19];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - SMS_PREFIX"
               +" - index["+19+"]"
               +" strWorking["+strWorking+"]");

         // Format is "body/recipient"; the first '/' ends the body, so a body cannot contain '/'
         // but the recipient part can.
         String[] createIntent = strWorking.split("/", 2);
         String body = createIntent[0];
         String recipient = createIntent[1];

         Context mContext = getApplicationContext();
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("sms_body", body);
         intent.putExtra("address",recipient);
         intent.setType("vnd.android-dir/mms-sms");
         mContext.startActivity(intent);
      }

      strWorking = (String) aiWorking[20];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - EMAIL_PREFIX"
               +" - index["+20+"]"
               +" strWorking["+strWorking+"]");

         // Format is "address/subject/text"; only the text can contain '/'. The intent is typed as
         // message/rfc822 so that mail apps handle it.
         String[] createIntent = strWorking.split("/", 3);
         String address = createIntent[0];
         String subject = createIntent[1];
         String text = createIntent[2];

         Context mContext = getApplicationContext();
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {address});
         intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
         intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
         intent.setType("message/rfc822");
         mContext.startActivity(intent);
      }

      strWorking = (String) aiWorking[21];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - URL_URI_PREFIX"
               +" - index["+21+"]"
               +" strWorking["+strWorking+"]");

         // The whole entry is passed as the URL, without splitting.
         AppLauncher.openUrl(this, strWorking);
      }

      strWorking = (String) aiWorking[22];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - CALL_PREFIX"
               +" - index["+22+"]"
               +" strWorking["+strWorking+"]");


         // If the permission is already granted, the number is dialled at once. Otherwise it is
         // stored in mCallNumber and permission is requested with code 1, which
         // onRequestPermissionsResult handles.
         if (SystemUtil.checkPermission2(this, Manifest.permission.CALL_PHONE)) {
            SystemUtil.callPhone(getApplicationContext(), strWorking);
         } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            showToastDelayed(getString(R.string.page_nfcwb_toast_call_phone_permission), 1);
            mCallNumber = strWorking;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);
         } else {
            mCallNumber = strWorking;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);
         }
      }

      strWorking = (String) aiWorking[23];
      if (strWorking != null) {
         Logger.formatLog("++ runWorkingCommand - CALENDAR_PREFIX"
               +" - index["+23+"]"
               +" strWorking["+strWorking+"]");

         // Needs twelve slash-separated fields: title, all-day flag ("1" means all day), then
         // start and end year, month, day, hour and minute. Only the first and last fields are
         // free text, and the numeric ones must parse as integers.
         String[] strConn = strWorking.split("/", 12);

         String title = strConn[0];           // 제목
         String allday = strConn[1];          // 종일 0:종일아님, 1:종일

         int startYear = Integer.parseInt(strConn[2]);      // 시작년도
         int startMonth = Integer.parseInt(strConn[3]);     // 시작달
         int startDay = Integer.parseInt(strConn[4]);       // 시작날짜
         int startHour = Integer.parseInt(strConn[5]);      // 시작시간
         int startMinute = Integer.parseInt(strConn[6]);    // 시작분

         int endYear = Integer.parseInt(strConn[7]);        // 종료년도
         int endMonth = Integer.parseInt(strConn[8]);       // 종료달
         int endDay = Integer.parseInt(strConn[9]);         // 종료날짜
         int endHour = Integer.parseInt(strConn[10]);       // 종료시간
         int endMinute = Integer.parseInt(strConn[11]);     // 종료분

         Context context = getApplicationContext();
         Logger.formatLog(">> STUtilSys::settingCalendarEvent() -- "
               +title+"/"+allday+"/"+startYear+":"+startMonth+":"+startDay+":"
               +startHour+":"+startMinute+":"+endYear+":"+endMonth+":"+endDay
               +":"+endHour+":"+endMinute);
         Calendar startTime = Calendar.getInstance();
         // Calendar months are zero-based, so month 3 becomes index 2. Seconds and milliseconds
         // keep the values of the current time from getInstance.
         startTime.set(startYear, startMonth-1, startDay, startHour, startMinute);
         Calendar endTime = Calendar.getInstance();
         endTime.set(endYear, endMonth-1, endDay, endHour, endMinute);

         Intent intent = null;
         // From Ice Cream Sandwich on, the CalendarContract insert intent is used; older versions
         // fall back to an edit intent with plain string extras.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {    // ICE_CREAM_SANDWICH
            intent = new Intent(Intent.ACTION_INSERT)
                  .setData(CalendarContract.Events.CONTENT_URI)
                  .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
                  .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                  .putExtra(CalendarContract.Events.TITLE, title);

            if( "1".equals(allday) ) {
               intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
            }
         } else {
            intent = new Intent(Intent.ACTION_EDIT)
                  .setType("vnd.android.cursor.item/event")
                  .putExtra("beginTime", startTime.getTimeInMillis())
                  .putExtra("endTime", endTime.getTimeInMillis())
                  .putExtra("title", title);

            if( "1".equals(allday) ) {
               intent.putExtra("allDay", true);
            }
         }

         // Needed because the activity is started from the application context rather than from
         // this activity.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      }

      Logger.formatLog("-- STNFCReadActionPage::runWorkingCommand() }");
      return true;
   }

   /**
    * Schedules the wake-up alarm for the given hour and minute and records it in shared
    * preferences. The time is first formatted as four digits (for example 7 and 5 give "0705").
    * That string is passed to TimeUtil.getMillisUntilTime, and its result is parsed and used as an
    * absolute RTC_WAKEUP trigger time. Sets mAlarmSet so the next sendAlertMessage call writes the
    * alarm title.
    */
   private void addAlarm2(int nHour, int nMinute) {
      Logger.formatLog(">> STNFCReadActionPage::addAlarm()");
      Logger.formatLog("++ hour=" + nHour + ", minute=" + nMinute);

      AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      Intent intent = new Intent(this,
            STNFCAlarmWakeUp.class);
      intent.putExtra(STNFCAlarmWakeUp.alarmStartExtra,
            STNFCAlarmWakeUp.alarmStartExtra);
      // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier alarm for STNFCAlarmWakeUp,
      // so at most one such alarm is pending.
      PendingIntent pending = PendingIntent.getBroadcast(
            this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
      String strHour = String.format("%02d%02d", nHour, nMinute);
      long triggerTime = Long.parseLong(TimeUtil.getMillisUntilTime(strHour));

      if (Build.VERSION.SDK_INT >= 23) {
         alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pending);
      } else {
         alarm.set(AlarmManager.RTC_WAKEUP, triggerTime, pending);
      }

      AppRegistry.getSharedPrefManager();
      // Both the trigger time and the four-digit string are saved. subAlarm2 overwrites only the
      // string.
      SharedPrefManager.setSharedLong(
            "SHAREKEY_SLEEPMODE_ALARM_TIME",
            triggerTime);
      AppRegistry.getSharedPrefManager();
      SharedPrefManager.setSharedString(
            "SHAREKEY_SLEEPMODE_ALARM_TIME_STR", strHour);

      mAlarmSet = true;
   }

   /**
    * Cancels the pending STNFCAlarmWakeUp alarm. The intent lacks the start extra, but extras are
    * ignored when PendingIntents are matched, so this targets the alarm set by addAlarm2. The
    * stored alarm string is then replaced with "9999", while the stored trigger time is left as it
    * was.
    */
   private void subAlarm2() {
      Logger.formatLog(">> STNFCReadActionPage::subAlarm()");

      Intent intent = new Intent(this, STNFCAlarmWakeUp.class);
      PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

      AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      alarm.cancel(pending);

      pending.cancel();

      AppRegistry.getSharedPrefManager();
      SharedPrefManager.setSharedString(
            "SHAREKEY_SLEEPMODE_ALARM_TIME_STR", "9999");
   }

   /**
    * Picks a toast string and, when an alarm was just set, an alarm title from the record's tag
    * type, then passes the message to logTopActivity. Types 36, 12, 37, 6 and 8 are handled, with
    * 6 and 8 sharing the add-mode toast but using the driving and sleeping titles. Any other type
    * yields no message.
    */
   private void sendAlertMessage(int nTagType) {
      Logger.formatLog(">> STNFCReadActionPage::sendAlertMessage()");
      Logger.formatLog("++ nTagType=" + nTagType);

      String strMessage = null;

      switch (nTagType) {
         case 36:
             strMessage = getString(R.string.page_nfc_read_action_toast_sleeping_mode);
            if(mAlarmSet) {
               AppRegistry.getSharedPrefManager();
               SharedPrefManager.setSharedString(
                     "SHAREKEY_ALARM_TITLE",
                       getString(R.string.page_nfcwb_category_sleeping_mode));
            }
         break;

         case 12:
            strMessage = getString(R.string.page_nfc_read_action_toast_driving_mode);
            if(mAlarmSet) {
               AppRegistry.getSharedPrefManager();
               SharedPrefManager.setSharedString(
                     "SHAREKEY_ALARM_TITLE",
                     getString(R.string.page_nfcwb_category_driving_mode));
            }
         break;

         case 37:
             strMessage = getString(R.string.page_nfc_read_action_toast_add_mode);
            if(mAlarmSet) {
               AppRegistry.getSharedPrefManager();
               SharedPrefManager.setSharedString(
                     "SHAREKEY_ALARM_TITLE",
                     getString(R.string.page_nfcwb_category_add_mode));
            }
         break;

         case 6:
            strMessage = getString(R.string.page_nfc_read_action_toast_add_mode);
            if(mAlarmSet) {
               AppRegistry.getSharedPrefManager();
               SharedPrefManager.setSharedString(
                     "SHAREKEY_ALARM_TITLE",
                     getString(R.string.page_nfcwb_category_driving_mode));
            }
            break;
         case 8:
            strMessage = getString(R.string.page_nfc_read_action_toast_add_mode);
            if(mAlarmSet) {
               AppRegistry.getSharedPrefManager();
               SharedPrefManager.setSharedString(
                     "SHAREKEY_ALARM_TITLE",
                     getString(R.string.page_nfcwb_category_sleeping_mode));
            }
            break;
         default:
            break;
      }

      // Cleared for every call, so an alarm set by one record never titles the alert of a later
      // record.
      mAlarmSet = false;

      // Unknown tag types leave strMessage null, so nothing is passed on.
      if (!StringUtil.isNull(strMessage)) {

         logTopActivity(strMessage);
      }
   }

   /**
    * OK handler for the unknown-tag dialog shown by checkUnknownTag2, built with this page as its
    * argument.
    */
   private final DialogInterface.OnClickListener dialogOkListener = new ReadActionPopClickListener(this);

   /**
    * Cancel handler for the same dialog, also given this page.
    */
   private final DialogInterface.OnCancelListener dialogCancelListener = new ReadActionCancelListener(this);

}
