/*
 * Restarts the alarm sound each time playback ends: the page's MediaPlayer calls onCompletion,
 * which resets the player to its idle state and asks the alarm page to play again.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.media.MediaPlayer;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AlarmPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final STNFCAlarmPage alarmPage;

    AlarmPlayerCompletionListener(STNFCAlarmPage stnfcAlarmPage) {
        alarmPage = stnfcAlarmPage;
    }

    @Override
    public final void onCompletion(MediaPlayer media) {
        Logger.formatLog(">> STNFCAlarmPage::m_MediaPlayer::onCompletion()");
        media.reset();
        alarmPage.playAlarm();
    }
}
