/*
 * Cancels the pending alarm by rebuilding its PendingIntent through
 * SendLocalNotificationFunction.alarmOperation. An empty Intent is enough, because PendingIntent
 * matching ignores extras, so the same receiver and request code find the scheduled alarm.
 */
package com.dorrinex.notification;

import android.app.AlarmManager;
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
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(SendLocalNotificationFunction.alarmOperation(activity, new Intent()));

		return null;
	}
}
