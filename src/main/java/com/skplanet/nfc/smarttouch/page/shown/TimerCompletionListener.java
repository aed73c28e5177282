/*
 * Completion callback for the timer page's alarm player. When playback finishes, it restarts the
 * alarm through the page.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.media.MediaPlayer;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TimerCompletionListener implements MediaPlayer.OnCompletionListener {
    final STNFCTimerPage page;

    //알람 재생이 끝나면 다시 알람을 실행한다.
    TimerCompletionListener(STNFCTimerPage page) {
        this.page = page;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Logger.formatLog(">> STNFCTimerPage::m_MediaPlayer::onCompletion()");
        // reset returns the player to its idle state before page.playAlarm is called again.
        mp.reset();
        page.playAlarm();
    }
}
