/*
 * Handles a tap on a push notification on the service's worker thread: it reports the app open to
 * Parse analytics, then starts an activity through a browsable deep link built from the package
 * name and the notificationID extra.
 */
package com.dorrinex.notification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.parse.ParseAnalytics;

import java.net.URLEncoder;

public class DorrinexParseTrackingService extends IntentService
{

	public DorrinexParseTrackingService()
	{
		super("DorrinexParseTrackingService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		ParseAnalytics.trackAppOpened(intent);
		try
		{
			String packageStr = getPackageName().substring(16);
			String notificationID = intent.getStringExtra("notificationID");
			Intent startIntent = Intent.parseUri(packageStr + "://" + (notificationID != null ? "notificationID=" + URLEncoder.encode(notificationID, "UTF-8") : ""), Intent.URI_INTENT_SCHEME);
			startIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startIntent);
		}
		catch (Exception e)
		{
			Log.e(Extension.TAG, "DorrinexParseTrackingService - ERROR - Unable to start the game Activity : " + e.toString());
			Log.e(Extension.TAG, " -> Error message : " + e.getMessage());
		}
	}
}
