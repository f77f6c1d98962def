/*
 * Turns an incoming Parse push broadcast into a system notification. onReceive takes a fresh id on
 * the calling thread and hands the rest to a new thread. That thread reads title, alert and the
 * optional image_url and notificationID from the JSON in the com.parse.Data extra, and fetches the
 * image if there is one. It then posts a notification whose tap starts
 * DorrinexParseTrackingService with the push's data. The id counter is static, so every broadcast
 * in the process shares it.
 */
package com.dorrinex.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.distriqt.extension.util.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONObject;

public class DorrinexParseReceiver extends BroadcastReceiver
{

	/**
	 * Starts at 1000, apart from the 10000 used by local notifications, and restarts with the
	 * process; a later notification whose id is still on screen replaces that one.
	 */
	private static int notificationID = 1000;

	@SuppressLint("NewApi")
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		// May be null; the thread then posts nothing but still finishes the broadcast.
		final Bundle extras = intent.getExtras();
		// Network calls throw on the main thread, so the notification, with its online image, is
		// built on its own thread; goAsync keeps the broadcast alive until it is posted.
		final PendingResult pendingResult = goAsync();
		// Taken here, so that pushes handled at the same time never share an id.
		final int id = notificationID++;

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (extras != null)
					{
						int resId_smallIcon = Resources.getResourseIdByName(context.getPackageName(), "drawable", "icone");
						int resId_largeIcon = Resources.getResourseIdByName(context.getPackageName(), "drawable", "large_icone");

						// A missing com.parse.Data extra, or a payload without title or alert,
						// throws here; the outer catch only logs it and nothing is posted.
						JSONObject json = new JSONObject(extras.getString("com.parse.Data"));

						String title = json.getString("title");
						String message = json.getString("alert");
						String urlImage = null;

						if (json.has("image_url"))
							urlImage = json.getString("image_url");

						String utm = "";
						if (json.has("notificationID"))
							utm = json.getString("notificationID");

						long when = new Date().getTime();

						// The push's raw data and channel go with the tap, so the service can hand
						// this intent to ParseAnalytics.trackAppOpened.
						Intent trackingIntent = new Intent(context, DorrinexParseTrackingService.class);
						Bundle b = new Bundle();
						b.putString("com.parse.Data", extras.getString("com.parse.Data"));
						b.putString("com.parse.Channel", extras.getString("com.parse.Channel"));
						b.putString("notificationID", utm);
						trackingIntent.putExtras(b);
						// Tapping goes through the tracking service. The notification's id is the request
						// code, so each notification keeps its own push's extras.
						PendingIntent contentIntent = PendingIntent.getService(context, id, trackingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						Bitmap image;

						if (urlImage != null && !urlImage.equals(""))
						{
							if (Extension.DEBUG)
								Log.d(Extension.TAG, "Notification with online image - url: " + urlImage);

							// Any connection or download failure, or data that isn't an image, falls back to
							// the bundled large icon.
							try
							{
								URL url = new URL(urlImage);
								HttpURLConnection connection = (HttpURLConnection) url.openConnection();
								connection.setDoInput(true);
								connection.connect();
								InputStream input = connection.getInputStream();
								image = BitmapFactory.decodeStream(input);
								input.close();
								connection.disconnect();
								if (image == null)
									throw new IOException("Not an image: " + urlImage);
							}
							catch (Exception e)
							{
								if (Extension.DEBUG)
									Log.e(Extension.TAG, "Notification with online image - ERROR");

								image = BitmapFactory.decodeResource(context.getResources(), resId_largeIcon);
							}
						}
						else
						{
							image = BitmapFactory.decodeResource(context.getResources(), resId_largeIcon);
						}

						// 64 dp in pixels: 480 dpi gives 192 px, 240 dpi 96 px and 120 dpi 48 px.
						int px = (int) (64.0f * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
						Bitmap scaledImage = Bitmap.createScaledBitmap(image, px, px, false);
						Notification notification;

						// Three paths by API level. From Honeycomb (11) the Builder is used, with
						// BigTextStyle from Jelly Bean (16) so long alerts expand. build() exists
						// only from 16, hence getNotification() in between. Before 11 the old
						// constructor is used, with auto-cancel and default vibration set as
						// flags.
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
							// The vibration array gives wait and buzz times in milliseconds: wait
							// 0, vibrate 500, pause 100, vibrate 400; auto-cancel removes the
							// notification once it is tapped.
							notifiBuilder.setContentTitle(title).setContentText(message).setSmallIcon(resId_smallIcon).setLargeIcon(scaledImage)
									.setContentIntent(contentIntent).setVibrate(new long[]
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

						((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);

					}
				}
				catch (Exception e)
				{
					Log.e(Extension.TAG, "DorrinexParseReceiver - ERROR - Unable to create the notification : " + e.toString());
					Log.e(Extension.TAG, " -> Error message : " + e.getMessage());
				}
				// Placed after the try and catch, so the broadcast is finished whether the
				// notification was posted, skipped for null extras or dropped by an exception.
				pendingResult.finish();
			}
		}).start();
	}

}
