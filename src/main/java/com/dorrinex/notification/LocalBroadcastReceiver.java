/*
 * Receives a local-notification broadcast and, unless the app is in the foreground, forwards its
 * title, text and utm extras to LocalNotificationService, which builds and posts the notification.
 */
package com.dorrinex.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class LocalBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{

		if (!Extension.isInForeground)
		{
			if (Extension.DEBUG)
				Log.d(Extension.TAG, "Retrieve local notification");

			// The broadcast must carry extras; without them the next line throws.
			Bundle extras = intent.getExtras();

			String title = extras.getString("contentTitle");
			String message = extras.getString("contentText");
			String utm = extras.getString("utm");

			Intent service = new Intent(context, LocalNotificationService.class);
			service.putExtra("contentTitle", title);
			service.putExtra("contentText", message);
			service.putExtra("utm", utm);
			context.startService(service);
		}
	}

}
