/*
 * Exercises the notification extension under Robolectric. It covers Parse setup at app start,
 * initialize, the installation setters and targeted pushes. It also covers received and tapped
 * push notifications, and local notifications scheduled with AlarmManager and posted by
 * LocalNotificationService. Arguments are converted with AirHostExample.toFREObject, and each call
 * waits for broadcast receivers, so effects can be asserted straight after. Push notification ids
 * fall in 1000 to 9999 and local ones start at 10000, so the two kinds never share an id.
 */
package com.dorrinex.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.example.demo.AppEntry;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.parse.ParseInstallation;
import com.sun.net.httpserver.HttpServer;

import example.AirHostExample;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
  private AppEntry activity;
  private FREContext context;

  @Before
  public void bind() {
    activity = Robolectric.buildActivity(AppEntry.class).setup().get();
    context = new Extension().createContext("");
    context.setActivity(activity);
    // isInForeground is static and survives between tests, so each test starts with the app in the
    // background.
    Extension.isInForeground = false;
  }

  private FREObject call(String name, Object... values) {
    FREObject[] args = new FREObject[values.length];
    for (int i = 0; i < values.length; i++) {
      args[i] = AirHostExample.toFREObject(values[i]);
    }
    FREObject result = context.getFunctions().get(name).call(context, args);
    // A call can end in a broadcast, such as a push delivered to this device, so receivers are
    // drained before anything is asserted.
    AirHostExample.awaitReceivers(activity);
    return result;
  }

  private List<Notification> posted() {
    return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications();
  }

  private ShadowAlarmManager alarms() {
    return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
  }

  private static boolean logged(String tag, String text) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
  }

  private static int centreColour(Notification notification) {
    // Samples the pixel at (32, 32), inside the large icon, to tell which image the notification
    // shows.
    return notification.getLargeIcon().getBitmap().getPixel(32, 32);
  }

  @Test
  public void appStartInitialisesParseWithManifestKeys() {
    // No call is made here. The Parse log comes from the activity startup in bind, which uses the
    // application id from the manifest.
    assertTrue(logged("Parse", "demoApplicationId"));
  }

  @Test
  public void initializeStoresNameAndDebugLogsParseVerbosely() {
    assertNull(call("initialize", "Demo", true));
    assertEquals("Demo", activity.getSharedPreferences("GCMInfos", 0).getString("applicationName", null));
    call("save");
    // With debug true, saving the installation must produce at least one VERBOSE Parse log.
    assertTrue(ShadowLog.getLogsForTag("Parse").stream().anyMatch(log -> log.type == Log.VERBOSE));
    assertNull(call("registerPush"));
  }

  @Test
  public void settersPutValuesAndChannelOnInstallation() {
    call("setInteger", "level", 7);
    call("setString", "team", "red");
    // setDate takes seconds, so 1500000000 s becomes new Date(1500000000000L) in milliseconds.
    call("setDate", "lastPlayed", 1500000000);
    call("setChannel", "news");

    ParseInstallation installation = ParseInstallation.getCurrentInstallation();
    assertEquals(7, installation.get("level"));
    assertEquals("red", installation.get("team"));
    assertEquals(new Date(1500000000000L), installation.get("lastPlayed"));
    assertTrue(((List<?>) installation.get("channels")).contains("news"));
  }

  @Test
  public void pushReachesThisDeviceOnlyWhenSavedValueMatches() {
    call("initialize", "Demo", false);
    call("setString", "player", "p-1");
    call("save");
    // This key is set but never saved, so a push matching it must not arrive.
    call("setString", "unsaved", "u-1");

    call("sendNotifWhereStringParamEqualsTo", "player", "p-2", "Other", "");
    // Neither a different saved value nor an unsaved key delivers a push, so matching uses the
    // saved installation data only.
    call("sendNotifWhereStringParamEqualsTo", "unsaved", "u-1", "Unsaved", "");
    assertTrue(posted().isEmpty());

    call("sendNotifWhereStringParamEqualsTo", "player", "p-1", "Hello", "utm-1");
    assertEquals(1, posted().size());
    // The title is the application name stored by initialize, and the text is the message
    // argument.
    assertEquals("Demo", posted().get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    assertEquals("Hello", posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));

    // A number in place of the utm string still posts the notification with its message.
    call("sendNotifWhereStringParamEqualsTo", "player", "p-1", "Unreadable utm", 5);
    assertEquals("Unreadable utm", posted().get(1).extras.getCharSequence(Notification.EXTRA_TEXT));
  }

  private Notification receivePush(JSONObject data) {
    // setPackage limits the broadcast to this app. The Parse JSON and the channel travel as
    // extras.
    activity.sendBroadcast(new Intent("air.com.example.demo.RECEIVE").setPackage(activity.getPackageName())
        .putExtra("com.parse.Data", data.toString()).putExtra("com.parse.Channel", "news"));
    AirHostExample.awaitReceivers(activity);
    return posted().get(posted().size() - 1);
  }

  @Test
  public void pushReceivedPostsNotificationWithDownloadedImageOrFallback() throws Exception {
    byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icone.png"));
    // Port 0 asks the system for a free port, which getAddress reads back to build the image URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/image.png", exchange -> {
      exchange.sendResponseHeaders(200, png.length);
      exchange.getResponseBody().write(png);
      exchange.close();
    });
    server.start();
    try {
      JSONObject data = new JSONObject().put("title", "T").put("alert", "A").put("notificationID", "utm 1")
          .put("image_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png");
      Notification downloaded = receivePush(data);
      assertEquals("A", downloaded.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
      // The downloaded PNG becomes the large icon, so its centre colour shows up in the
      // notification.
      assertEquals(Color.rgb(230, 120, 20), centreColour(downloaded));
    } finally {
      // Stopped in finally, so the port is freed even when an assertion fails.
      server.stop(0);
    }
    // Nothing listens on port 1, so the download fails and the fallback icon, with its own centre
    // colour, is used.
    Notification fallback = receivePush(new JSONObject().put("title", "T").put("alert", "A")
        .put("image_url", "http://127.0.0.1:1/image.png"));
    assertEquals(Color.rgb(30, 90, 200), centreColour(fallback));
    // Tapping the notification goes to DorrinexParseTrackingService, not straight to the activity.
    assertEquals(DorrinexParseTrackingService.class.getName(),
        shadowOf(fallback.contentIntent).getSavedIntent().getComponent().getClassName());
    Integer id = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
        .getActiveNotifications()[0].getId();
    assertTrue(id >= 1000 && id < 10000);
  }

  @Test
  public void pushTappedTracksOpenAndStartsActivityWithUtm() {
    Intent tap = new Intent().putExtra("com.parse.Data", "{\"alert\":\"A\"}").putExtra("notificationID", "utm 1");
    Robolectric.buildService(DorrinexParseTrackingService.class).create().get().onHandleIntent(tap);

    assertTrue(logged("ParseAnalytics", "{\"alert\":\"A\"}"));
    Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
    // The space in "utm 1" is form-encoded as + in the data URI.
    assertEquals("demo://notificationID=utm+1", started.getDataString());
    assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
  }

  @Test
  public void sendLocalNotificationSetsAlarmAndCancelRemovesIt() {
    call("sendLocalNotification", "Title", "Text", 2000000000, "utm-2");
    ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    // Seconds become milliseconds: 2000000000 × 1000 = 2000000000000, held in a long.
    assertEquals(2000000000000L, alarm.getTriggerAtMs());
    Intent intent = shadowOf(alarm.operation).getSavedIntent();
    assertEquals("Text", intent.getStringExtra("contentText"));
    assertEquals("utm-2", intent.getStringExtra("utm"));

    call("sendLocalNotification", "Title", "Text", 2000000100);
    // The second send, with no utm, replaces the first alarm instead of adding one.
    assertEquals(1, alarms().getScheduledAlarms().size());

    call("cancelLocalNotification");
    // Cancel matches the alarm despite its empty extras and removes it.
    assertTrue(alarms().getScheduledAlarms().isEmpty());
  }

  private Intent fireLocalAlarm() {
    // The trigger time doesn't matter, because the alarm is fired by hand right after.
    call("sendLocalNotification", "Title", "Text", 1, "utm 3");
    alarms().fireAlarm(alarms().peekNextScheduledAlarm());
    shadowOf(Looper.getMainLooper()).idle();
    // Returns null when the receiver started no service.
    return shadowOf(activity.getApplication()).getNextStartedService();
  }

  @Test
  public void localAlarmInForegroundPostsNothing() {
    call("setIsAppInForeground", true);
    assertNull(fireLocalAlarm());
  }

  @Test
  public void localAlarmInBackgroundPostsNotificationThatOpensApp() {
    call("setIsAppInForeground", false);
    Intent service = fireLocalAlarm();
    // startCommand runs the service with the intent the receiver sent, and that run posts the
    // notification.
    Robolectric.buildService(LocalNotificationService.class, service).create().startCommand(0, 1);

    Notification notification = posted().get(0);
    assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    // The utm from the alarm reaches the tap intent form-encoded, so "utm 3" becomes utm+3.
    assertEquals("demo://notificationID=utm+3",
        shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    Integer id = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
        .getActiveNotifications()[0].getId();
    assertTrue(id >= 10000);
  }
}
