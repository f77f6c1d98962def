/*
 * Builds and posts a local notification from the contentTitle, contentText and utm extras that
 * LocalBroadcastReceiver sends. onStartCommand runs handleMessage on the main thread and then
 * stops the service. A tap opens an activity through a browsable deep link of the same form
 * DorrinexParseTrackingService builds, with the utm as its notificationID.
 */
package com.dorrinex.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import com.distriqt.extension.util.Resources;

import java.net.URLEncoder;
import java.util.Date;

public class LocalNotificationService extends Service
{

	/**
	 * Used first as the PendingIntent request code and then post-incremented in the notify call,
	 * so both get the same value: 10000 for the first notification, 10001 for the next. It
	 * advances only when the code reaches notify.
	 */
	private static int notificationID = 10000;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		handleMessage(this, intent);
		// Stops once the notification is posted. Killed before that, the system may restart the
		// service with a null intent; handleMessage then fails inside its try and only logs.
		stopSelf(startId);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@SuppressLint("NewApi")
	public void handleMessage(Context context, Intent intent)
	{
		if (Extension.DEBUG)
			Log.d(Extension.TAG, "LocalNotification Service - Handle MESSAGE");

		try
		{
			int resId_smallIcon = Resources.getResourseIdByName(context.getPackageName(), "drawable", "icone");
			int resId_largeIcon = Resources.getResourseIdByName(context.getPackageName(), "drawable", "large_icone");

			String title = intent.getExtras().getString("contentTitle");
			String message = intent.getExtras().getString("contentText");
			String utm = intent.getExtras().getString("utm");

			if (Extension.DEBUG)
			{
				Log.d(Extension.TAG, "  -> Message title : " + title);
				Log.d(Extension.TAG, "  -> Message message : " + message);
				Log.d(Extension.TAG, "  -> Message utm : " + utm);
			}

			long when = new Date().getTime();

			String packageStr = getPackageName().substring(16);
			Intent startIntent = Intent.parseUri(packageStr + "://" + (utm != null ? "notificationID=" + URLEncoder.encode(utm, "UTF-8") : ""), Intent.URI_INTENT_SCHEME);
			startIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The notification's id is the request code, so each notification keeps its own utm.
			PendingIntent contentIntent = PendingIntent.getActivity(context, notificationID, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Always the bundled large icon; no image is downloaded for local notifications.
			Bitmap image = BitmapFactory.decodeResource(getResources(), resId_largeIcon);
			// 64 dp in pixels, as in the push receiver: 320 dpi gives 128 px, 120 dpi 48 px.
			int px = (int) (64.0f * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
			Bitmap scaledImage = Bitmap.createScaledBitmap(image, px, px, false);
			Notification notification;

			// Same API-level paths and vibration pattern as in DorrinexParseReceiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				Notification.Builder notifiBuilder = new Notification.Builder(context);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
					bigTextStyle.setBigContentTitle(title);
					bigTextStyle.bigText(message);
					notifiBuilder.setStyle(bigTextStyle);
				}
				notifiBuilder.setContentTitle(title).setContentText(message).setSmallIcon(resId_smallIcon).setLargeIcon(scaledImage).setContentIntent(contentIntent)
						.setVibrate(new long[]
						{ 0, 500, 100, 400 }).setWhen(when).setAutoCancel(true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					notification = notifiBuilder.build();
				}
				else
				{
					notification = notifiBuilder.getNotification();
				}
			}
			else
			{
				notification = new Notification(resId_smallIcon, message, when);
				notification.setLatestEventInfo(context, title, message, contentIntent);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationID++, notification);
		}
		catch (Exception e)
		{
			// Nothing is posted, and the exception itself is not logged.
			Log.e(Extension.TAG, "LocalNotification Service - ERROR - Unable to create the notification");
		}
	}

}
