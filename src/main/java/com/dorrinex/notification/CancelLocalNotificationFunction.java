package com.dorrinex.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Cancels the local notification that sendLocalNotification scheduled.
 */
public class CancelLocalNotificationFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		if (Extension.DEBUG)
			Log.d(Extension.TAG, "CancelLocalNotification");

		Context activity = context.getActivity();
		Intent intent = new Intent(activity, LocalBroadcastReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		return null;
	}
}
