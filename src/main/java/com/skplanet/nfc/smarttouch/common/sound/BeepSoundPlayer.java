/*
 * Gives tap feedback as a short beep and a 200 ms vibration, governed by the sound-effect setting.
 * The constructor prepares a MediaPlayer with the raw beep resource only if sound effects are on
 * at that moment. playBeepAndVibrate reads the setting again on each call: it starts the prepared
 * player and vibrates, or stops and re-prepares the player when the setting is off.
 * BeepCompletionListener rewinds the player after each play, so a player created off means later
 * calls with the setting on only vibrate.
 */
package com.skplanet.nfc.smarttouch.common.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SettingManager;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.io.IOException;

public final class BeepSoundPlayer 
{
	// Property ------------------------------------------------------------
	private Context context = null;

	MediaPlayer mediaPlayer = null;

	private SettingManager settings = null;

	private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);

	// Constructor ----------------------------------------------------------- 
	public BeepSoundPlayer(Context ctx)
	{
		Logger.formatLog(">> STBeepSoundPlayer::STBeepSoundPlayer(ctx)");
		context = ctx;

		Logger.formatLog(">> STBeepSoundPlayer::initBeepSound()");
		settings = AppRegistry.getSettingManager();
		boolean bPlayBeep = settings.isSoundEffect();
		Logger.formatLog("++ isPlayBeep=" + bPlayBeep);
		if (bPlayBeep && mediaPlayer == null)
		{
			mediaPlayer = new MediaPlayer();
			// The ring stream follows the ringer volume, while the music stream follows the media
			// volume.
			if (AppConfig.useRingStream)
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			else
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			mediaPlayer.setOnCompletionListener(completionListener);

			AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.beep);
			try 
			{
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				// Both channels play at 0.1 of full scale, relative to the chosen stream's volume.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare(); 
			}
			catch (IOException e) 
			{
				Logger.logException(e);
				// After a load failure the player is dropped, so later calls skip the sound but
				// still vibrate.
				mediaPlayer = null; 
			}
		}
	}

	// Public Method ----------------------------------------------------------
	public void playBeepAndVibrate()
	{
		Logger.formatLog(">> STBeepSoundPlayer::playBeepSoundAndVibrate()"); 
		boolean bPlayBeep = settings.isSoundEffect();
		Logger.formatLog("++ isPlayBeep=" + bPlayBeep);
		Logger.formatLog("++ m_objMediaPlayer= " + mediaPlayer);
		if (bPlayBeep)
		{
			if (mediaPlayer != null)
				mediaPlayer.start();

			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

			vibrator.vibrate(200); 
		} 
		else
		{
			// Stop a running beep and prepare the player for the next start
			if (mediaPlayer != null) 
			{
				// A stopped MediaPlayer must be prepared again before start can be called, so it
				// is re-prepared right away.
				mediaPlayer.stop();
				try 
				{
					mediaPlayer.prepare();
				} 
				catch (IllegalStateException e) { Logger.logException(e); } 
				catch (IOException e) { Logger.logException(e); }
			}
		}
	}

	// ------------------------------------------------------------------------
	public void playVibrate()
	{
		Logger.formatLog(">> STBeepSoundPlayer::playVibrate()");
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}
}
