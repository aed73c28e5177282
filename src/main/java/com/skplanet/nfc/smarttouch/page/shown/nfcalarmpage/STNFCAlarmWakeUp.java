/*
 * Registers and later fires a single wall-clock alarm through one receiver that plays two roles. A
 * broadcast without the ALARM_START marker reads the saved alarm time and schedules a wakeup aimed
 * back at this receiver, with the marker set. When that wakeup arrives, the marker routes it to
 * opening STNFCAlarmPage.
 */
package com.skplanet.nfc.smarttouch.page.shown.nfcalarmpage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.shown.STNFCAlarmPage;

/**
 * 알람 브로드캐스트 리시버
 * 알람 등록 및 알람 화면 실행을 담당
 */
public class STNFCAlarmWakeUp extends BroadcastReceiver {

    /**
     * This string is both the extra key and its expected value, so only intents built like the one
     * below take the ringing branch.
     */
    public static String alarmStartExtra = "ALARM_START";

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.formatLog(">> STNFCAlarmWakeUp::onReceive()");

        // If the registry reports an exited state, it is re-initialised with the application
        // context before any preferences are read below.
        if (AppRegistry.isExit()) {
            AppRegistry.init(context.getApplicationContext());
        }

        String action = intent.getStringExtra(alarmStartExtra);

        // A missing extra or any other value means the alarm should be registered; only the exact
        // marker means it should ring.
        if (action == null || action.equals(alarmStartExtra) != true) {

            Logger.formatLog(">> STNFCAlarmWakeUp::알람 등록하기!!!!");

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // 알람 시각에 이 리시버를 다시 호출할 PendingIntent
            Intent intentTmp = new Intent(context, STNFCAlarmWakeUp.class);
            intentTmp.putExtra(alarmStartExtra, alarmStartExtra);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent,
            // so re-registering leaves only the newest alarm live.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intentTmp, PendingIntent.FLAG_CANCEL_CURRENT);

            AppRegistry.getSharedPrefManager();
            // The saved time is in epoch milliseconds; a value of 0 or less schedules nothing and
            // the receiver just returns.
            Long timeAtAlarmStart = (Long) (SharedPrefManager.getSharedLong("SHAREKEY_SLEEPMODE_ALARM_TIME"));
            if (timeAtAlarmStart > 0) {
                // From API 23, setAndAllowWhileIdle lets this RTC_WAKEUP alarm fire even during
                // Doze idle; older versions use plain set.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeAtAlarmStart, sender);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeAtAlarmStart, sender);
                }
            }
        } else {

            Logger.formatLog(">> STNFCAlarmWakeUp::알람 울리기!!!!");

            Intent intentTmp = new Intent(context, STNFCAlarmPage.class);
            // NEW_TASK is needed because a receiver's Context is not an Activity.
            intentTmp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentTmp);
        }
    }
}
