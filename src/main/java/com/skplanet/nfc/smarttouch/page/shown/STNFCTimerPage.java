/*
 * Shows a full-screen alarm page when a timer fires, even over the lock screen, and keeps it
 * sounding until the user dismisses it. onCreate sets the window flags and creates the wake lock,
 * then gets the vibrator and calls playAlarm. playAlarm starts a looping alarm sound and a
 * repeating vibration, and it clears the stored sleep-mode timer value. The mediaPlayer, vibrator
 * and wakeLock fields are shared by the off button handler and onStop. Each one is released once
 * and then nulled, so the second teardown path skips it.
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

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

import java.io.IOException;

public class STNFCTimerPage extends STPage
{
    private MediaPlayer mediaPlayer = null;
    private Vibrator vibrator = null;
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;
    private Boolean windowFocused = false;

    final void playAlarm()
    {
        Logger.formatLog(">> STNFCTimerPage::playSound()");

        Logger.formatLog(">> STNFCTimerPage::getAlarmUri()");

        // Takes the first default URI that is not null, in the order alarm, notification,
        // ringtone. For example, a device with no default alarm sound but with a notification
        // sound plays the notification sound.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null)
        {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (uri == null)
            {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        mediaPlayer = new MediaPlayer();

        boolean isSettedData = true;

        try
        {
            mediaPlayer.setDataSource(STNFCTimerPage.this, uri);
        }
        catch (IOException e)
        {
            isSettedData = false;
            e.printStackTrace();
        }

        // Fall back to the default ringtone
        if(!isSettedData)
        {
            try
            {
                mediaPlayer.setDataSource(STNFCTimerPage.this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Sound and vibration start only when the alarm stream volume is nonzero. At volume 0 the
        // player is never prepared and the vibrator never starts, but the timer value below is
        // still cleared.
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0)
        {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

            boolean isPrepared = true;
            try
            {
                // prepare() runs synchronously. If it throws, the player is released and nulled
                // below, so neither teardown path touches it again.
                mediaPlayer.prepare();
            }
            catch (IllegalStateException e)
            {
                isPrepared = false;
                e.printStackTrace();
            }
            catch (IOException e)
            {
                isPrepared = false;
                e.printStackTrace();
            }
            if (isPrepared)
            {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            else
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            Logger.formatLog(">> STNFCTimerPage::startVibrate()");

            // The pattern is a 0 ms delay, 500 ms on and 500 ms off. A repeat index of 0 loops the
            // whole pattern until cancel() is called.
            long[] pattern = {0, 500, 500};
            vibrator.vibrate(pattern, 0);

            // The completion listener is attached only when the player survived prepare.
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new TimerCompletionListener(this));
        }

        AppRegistry.getSharedPrefManager();

        // Sets the stored sleep-mode timer time to 0 whether or not the alarm actually played.
        SharedPrefManager.setSharedLong("SHAREKEY_SLEEPMODE_TIMER_TIME", 0);
    }

    public void onClick(View v)
    {
        Logger.formatLog(">> STNFCTimerPage::onClick()");

        switch (v.getId())
        {
            case R.id.PAGE_TIMER_IB_OFFTIMER:
            {
                Logger.formatLog("++ PAGE_TIMER_IB_OFFTIMER");

                if (mediaPlayer != null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (vibrator != null)
                {
                    vibrator.cancel();
                    vibrator = null;
                }

                if (wakeLock != null)
                {
                    wakeLock.release();
                    wakeLock = null;
                }

                // After all three resources are freed, the page removes itself from the page
                // stack.
                AppRegistry.getPageManager().popPage();
            }
            break;
            default:
                break;
        }
        // The base handler runs for every clicked view, including after this page has been popped.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.formatLog(">> STNFCTimerPage::onCreate()");

        // Reinitializes the app registry when it reports exit, before the AppRegistry calls made
        // later in this page.
        if (AppRegistry.isExit()) {
            AppRegistry.init(getApplicationContext());
        }

        pageId = STPage.PAGEID_NFC_TIMER_START;

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // These flags let the window show above the keyguard, dismiss the keyguard and turn the
        // screen on. The content behind it is dimmed by half.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.page_shown_nfc_timer);
        super.onCreate(savedInstanceState);

        // PowerMng
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // The lock is not reference counted, so each onResume acquire does not stack and one
        // release frees it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Smart Touch Timer wakelock");
        wakeLock.setReferenceCounted(false);

        try
        {
            Logger.formatLog(">> STNFCTimerPage::init()");

            vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            playAlarm();

            Logger.formatLog(">> STNFCTimerPage::installEvent()");

            View nfcButton = findViewById(R.id.PAGE_TIMER_IB_OFFTIMER);
            nfcButton.setOnClickListener(this);
        }
        catch (Exception e)
        {
            Logger.logException(e);
            findViewById(R.id.PAGE_TIMER_IB_OFFTIMER).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        Logger.formatLog(">> STNFCTimerPage::onResume()");
        super.onResume();

        // The lock is null after either teardown has run, so a later resume does not acquire it
        // again.
        if (wakeLock != null)
        {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onStop()
    {
        Logger.formatLog(">> STNFCTimerPage::onStop()");

        // Teardown happens only after at least one focus change. An earlier onStop leaves the
        // sound, vibration and wake lock running.
        if (windowFocused)
        {
            if (mediaPlayer != null)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (vibrator != null)
            {
                vibrator.cancel();
                vibrator = null;
            }

            if (wakeLock != null)
            {
                wakeLock.release();
                wakeLock = null;
            }
        }

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        Logger.formatLog(">> STNFCTimerPage::onWindowFocusChanged()");
        // The flag is set on any focus change, whether focus was gained or lost, and it is never
        // reset.
        windowFocused = true;
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final String toString()
    {
        return "";
    }
}
