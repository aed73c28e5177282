/*
 * Rewinds the beep player to the start each time playback finishes, so the next start call replays
 * the sound from the beginning without preparing it again.
 */
package com.skplanet.nfc.smarttouch.common.sound;

import android.media.MediaPlayer;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener 
{
	// Property ============================================================================
	final BeepSoundPlayer player;

	// Constructor ---------------------------------------------------------------------
	BeepCompletionListener(BeepSoundPlayer playerObj )
	{
		player = playerObj;
	}

	// Callback ============================================================================
	@Override
	public final void onCompletion(MediaPlayer mp) 
	{
		Logger.formatLog(">> onBeepListener::onCompletion()");
		// Seeks on the owning player's field, which is the MediaPlayer this listener is registered
		// on.
		player.mediaPlayer.seekTo(0);
	}

}
