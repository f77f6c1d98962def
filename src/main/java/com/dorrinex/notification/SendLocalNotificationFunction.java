package com.dorrinex.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Schedules a local notification: expects a title, a message, a timestamp in whole seconds and an
 * optional utm. A new one replaces one still pending.
 */
public class SendLocalNotificationFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String title = null;
		String message = null;
		int timestamp = 0;
		String utm = null;

		try
		{
			title = args[0].getAsString();
			message = args[1].getAsString();
			timestamp = args[2].getAsInt();
			if (args.length > 3 && args[3] != null)
				utm = args[3].getAsString();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (FRETypeMismatchException e)
		{
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e)
		{
			e.printStackTrace();
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		}

		if (Extension.DEBUG)
			Log.d(Extension.TAG, "SendLocalNotification " + title + ", " + message + ", " + timestamp + ", " + utm);

		Context activity = context.getActivity();
		Intent intent = new Intent(activity, LocalBroadcastReceiver.class);
		intent.putExtra("contentTitle", title);
		intent.putExtra("contentText", message);
		intent.putExtra("utm", utm);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, (long) timestamp * 1000, pendingIntent);

		return null;
	}
}
