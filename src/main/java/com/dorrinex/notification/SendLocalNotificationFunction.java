/*
 * Reads a title, a message, a timestamp in seconds and an optional utm, packs them as extras, and
 * schedules a wake-up alarm. The alarm's PendingIntent comes from alarmOperation, the same builder
 * CancelLocalNotificationFunction uses, and sharing that builder is what lets the cancel call find
 * this alarm.
 */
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
			// If reading fails here, timestamp stays 0, a time long past, so the alarm becomes due
			// at once.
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

		Intent extras = new Intent();
		extras.putExtra("contentTitle", title);
		extras.putExtra("contentText", message);
		extras.putExtra("utm", utm);

		Context activity = context.getActivity();
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// The cast to long comes before the multiply. 2000000000 s × 1000 gives 2000000000000 ms,
		// which would overflow an int.
		alarmManager.set(AlarmManager.RTC_WAKEUP, (long) timestamp * 1000, alarmOperation(activity, extras));

		return null;
	}

	/**
	 * The one broadcast to LocalBroadcastReceiver that the alarm sends; CancelLocalNotification
	 * cancels the same one.
	 */
	static PendingIntent alarmOperation(Context context, Intent extras)
	{
		Intent intent = new Intent(context, LocalBroadcastReceiver.class);
		intent.putExtras(extras);
		// Request code 0 and the fixed receiver make every call produce a matching PendingIntent.
		// FLAG_UPDATE_CURRENT swaps in the new extras instead of keeping the old ones.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
