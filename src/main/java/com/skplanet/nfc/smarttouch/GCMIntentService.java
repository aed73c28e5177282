/*
 * Handles Google Cloud Messaging callbacks. On registration it forwards the new id, together with
 * the device phone number, to the data manager, but only while AppRegistry is initialised. On a
 * message it reads JSON from the msg extra, whose body field holds a second JSON document as a
 * string, and takes the message text from it. If the stored push setting is on, it posts a
 * notification and then records event fields from the same payload in shared preferences.
 */
package com.skplanet.nfc.smarttouch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.page.shown.STIntroPage;

import java.sql.Timestamp;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService
{
	/**
	 * Static because it is passed to the superclass constructor, where instance fields cannot yet
	 * be read.
	 */
	static String senderId = "YOUR_GCM_SENDER_ID";
	
	public GCMIntentService()
	{
		super(senderId);
	}
	
	
	@Override
    protected final void onRegistered(Context context, String registrationId)
    {
    	Logger.formatLog(">> GCMIntentService::onRegistered()");
    	Logger.formatLog("++ registrationId = " + registrationId);
    	
    	// The data manager is null before AppRegistry.init runs and after exit, so the id is
    	// not upserted at those times.
    	if (AppRegistry.getDataManager() != null)
			AppRegistry.getDataManager().postUpsertGcmRegistrationId(SystemUtil.getPhoneNumber(context), registrationId, null);
    }
	
	@Override
	protected final void onUnregistered(Context context, String registrationId)
	{
		Logger.formatLog(">> GCMIntentService::onUnregistered()");
		Logger.formatLog("++ registrationId="+registrationId);
		
		SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
		// Only reads flags from the preference file named com.google.android.gcm. onServer
		// defaults to false when it was never written, and nothing here changes state.
		boolean isServerUpdated = prefs.getBoolean("onServer", false);
		new StringBuilder("Is registered on server: ").append(isServerUpdated);
		if (isServerUpdated)
		{
			// A missing expiration time reads as -1, so any current clock value counts as past it.
			long timeMs = prefs.getLong("onServerExpirationTime", -1);
			
			long currentTimeMs = System.currentTimeMillis();
			if (currentTimeMs > timeMs)
				new StringBuilder("flag expired on: ").append(new Timestamp(timeMs));
		}
	}
	
	@Override
	protected final void onMessage(Context context, Intent intent)
	{
		Logger.formatLog(">> GCMIntentService::onMessage()");
        
		String strJson = intent.getExtras().getString("msg");
		String strMessage = "";
		
		Logger.formatLog("++ strJson=" + strJson);
		Logger.formatLog("++ strMessage= " + strJson);
		
		try
		{
			// Example: a msg of {"body":"{\"m\":\"Hi\"}"} is parsed twice and yields Hi. If both M
			// and m are present, the lowercase one wins because it is checked second. A missing
			// body key or malformed JSON returns without a notification.
			JSONObject json = new JSONObject(strJson);
			JSONObject jsonBody = new JSONObject(json.getString("body"));
			
			if (jsonBody.has("M"))
				strMessage = jsonBody.getString("M").toString();
			
			if (jsonBody.has("m"))
				strMessage = jsonBody.getString("m").toString();
		}
        catch (Exception e)
        {
        	Logger.formatLog("-- return");
    		return;
    	}
		
		// The registry reference is null outside init..exit; getInstance is then called with
		// this context before the static preference reads.
		if (AppRegistry.getSharedPrefManager() == null)
			SharedPrefManager.getInstance(context);
		
		// The push setting defaults to false, so nothing is shown or stored until it has been
		// saved as true. generateGcmData parses the same string again on its own.
		if (SharedPrefManager.getSharedBoolean("STSettingMgrPushSetting", false))
		{
			generateNotification(context, strMessage);
			generateGcmData(context, strJson);
		}
	}
	
	
	@Override
	public final void onError(Context context, String errorId)
	{
		// Only logs the error id; nothing is retried or changed here.
		Logger.formatLog(">> GCMIntentService::onError()");
		Logger.formatLog("++ Received error: " + errorId);
	}
	
	@Override
	protected final boolean onRecoverableError(Context context, String errorId)
	{
		Logger.formatLog(">> GCMIntentService::onRecoverableError()");
		Logger.formatLog("++ Received recoverable error: " + errorId);
		
		// Logs, then returns the superclass decision on whether to retry.
		return super.onRecoverableError(context, errorId);
	}
	
	
	private void generateNotification(Context context, String message)
	{
		Logger.formatLog(">> GCMIntentService::generateNotification()");
		
		long when = System.currentTimeMillis();

		NotificationManager notificationManager
			= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String title = context.getString(R.string.app_name);
		
		Intent intent = new Intent(context, STIntroPage.class);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
		
		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context);
		
		Notification notification = notiBuilder.setContentIntent(pending).setSmallIcon(context.getApplicationInfo().icon)
				.setTicker(message).setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(message).build();
		// A fixed notification id of 0 makes each new push replace the previous one instead of
		// stacking.
		notificationManager.notify(0, notification);
	}
	
	private void generateGcmData(Context context, final String strJson)
	{
		Logger.formatLog(">> GCMIntentService::generateGcmData() - " + strJson);
		
		if (StringUtil.isNull(strJson))
			return;
		
		String strCommand	= "";
		String strData		= "";
		String strMessage	= "";
		
		try
		{
			JSONObject json = new JSONObject(strJson);
			JSONObject jsonBody = new JSONObject(json.getString("body"));
			
			if (jsonBody.has("C"))
				strCommand = jsonBody.getString("C").toString();
			
			if (jsonBody.has("c"))
				strCommand = jsonBody.getString("c").toString();
			
			if (jsonBody.has("D"))
				strData = jsonBody.getString("D").toString();
			
			if (jsonBody.has("d"))
				strData = jsonBody.getString("d").toString();
			
			if (jsonBody.has("M"))
				strMessage = jsonBody.getString("M").toString();
			
			if (jsonBody.has("m"))
				strMessage = jsonBody.getString("m").toString();
		}
        catch (Exception e)
        {
        	Logger.formatLog("-- return");
    		return;
    	}
		
		Logger.formatLog("++ strCommand: " + strCommand);
		Logger.formatLog("++ strData: " + strData);
		Logger.formatLog("++ strMessage: " + strMessage);
		
		try
		{
			if (AppRegistry.getSharedPrefManager() == null)
				SharedPrefManager.getInstance(context);
			
			// Only commands of exactly ten characters are acted on. Any such command first clears
			// the three stored event keys, so one that matches neither case below leaves them
			// empty. Example: 0200000002 starts with 02 and its tail from index 2 is 00000002,
			// which selects the branch that also stores event data.
			if (StringUtil.isNull(strCommand) == false && strCommand.length() == 10)
			{
				SharedPrefManager.removeSharedValue("SHAREKEY_GCM_EVENT_SEQ");
				SharedPrefManager.removeSharedValue("SHAREKEY_GCM_EVENT_MSG");
				SharedPrefManager.removeSharedValue("SHAREKEY_GCM_EVENT_DATA");
				
				if (strCommand.startsWith("02"))
				{
					if (strCommand.substring(2).equals("00000001"))
					{
						// Message-only event, so the sequence and data keys stay cleared.
						SharedPrefManager.setSharedString("SHAREKEY_GCM_EVENT_MSG", strMessage);
					}
					else if (strCommand.substring(2).equals("00000002"))
					{
						SharedPrefManager.setSharedString("SHAREKEY_GCM_EVENT_MSG", strMessage);
						
						if (StringUtil.isNull(strData) == false)
						{
							Uri data = Uri.parse(strData);
							// Example: a data URI whose query holds event_seq=15 stores 15, and
							// without that parameter -1 is stored. A non-numeric value throws and
							// is caught below, after the message has already been saved.
							int event_seq = (data.getQueryParameter("event_seq") != null) ? Integer.parseInt(data.getQueryParameter("event_seq")) : -1;
							
							SharedPrefManager.setSharedInt("SHAREKEY_GCM_EVENT_SEQ", event_seq);
							SharedPrefManager.setSharedString("SHAREKEY_GCM_EVENT_DATA", strData);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Failures in this block are logged and dropped, and keys removed before the failure
			// stay removed.
			Logger.logException(e);
		}
	}
	
	
	@Override
	protected final void onDeletedMessages(Context context, int total)
	{
		// Only logs; the count of deleted messages is not used.
		Logger.formatLog(">> GCMIntentService::onDeletedMessages()");
	}
}
