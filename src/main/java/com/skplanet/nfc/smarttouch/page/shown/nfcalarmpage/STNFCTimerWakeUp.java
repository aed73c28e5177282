/*
 * Uses the same two-role receiver pattern as the alarm receiver, driven by the TIMER_START marker
 * and the saved timer time, and ends by opening STNFCTimerPage. Its PendingIntent names this
 * class, so it never matches the alarm receiver's even though both use request code 0. An alarm
 * and a timer can therefore be pending together.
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
import com.skplanet.nfc.smarttouch.page.shown.STNFCTimerPage;

/**
 * 타이머 브로드캐스트 리시버
 * 타이머 등록 및 타이머 화면 실행을 담당
 */
public class STNFCTimerWakeUp extends BroadcastReceiver {

    public static String timerStartExtra = "TIMER_START";

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.formatLog(">> STNFCTimerWakeUp::onReceive()");

        if (AppRegistry.isExit()) {
            AppRegistry.init(context.getApplicationContext());
        }

        String action = intent.getStringExtra(timerStartExtra);

        // A missing or different extra means the timer should be scheduled; the exact marker means
        // the scheduled time has arrived.
        if (action == null || action.equals(timerStartExtra) != true) {

            Logger.formatLog(">> STNFCTimerWakeUp::타이머 등록하기!!!!");

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // 타이머 시각에 이 리시버를 다시 호출할 PendingIntent
            Intent intentTmp = new Intent(context, STNFCTimerWakeUp.class);
            intentTmp.putExtra(timerStartExtra, timerStartExtra);
            // FLAG_CANCEL_CURRENT drops any earlier timer PendingIntent, so scheduling again
            // replaces the previous registration instead of adding a second one.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intentTmp, PendingIntent.FLAG_CANCEL_CURRENT);

            AppRegistry.getSharedPrefManager();
            // This is an epoch-millisecond time, as RTC_WAKEUP expects; 0 or less means there is
            // no timer to set.
            Long timeAtAlarmStart = (Long) (SharedPrefManager.getSharedLong("SHAREKEY_SLEEPMODE_TIMER_TIME"));
            if (timeAtAlarmStart > 0) {
                // On API 23 and later, setAndAllowWhileIdle is used so that the wakeup is still
                // delivered in Doze idle.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeAtAlarmStart, sender);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeAtAlarmStart, sender);
                }
            }
        } else {

            Logger.formatLog(">> STNFCTimerWakeUp::타이머 울리기!!!!");

            Intent intentTmp = new Intent(context, STNFCTimerPage.class);
            // Starting an activity from a receiver's Context requires NEW_TASK.
            intentTmp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentTmp);
        }
    }
}
