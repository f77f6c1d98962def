/*
 * Runs as a JUnit test under Robolectric and reads its input from system properties. run creates
 * the extension by reflection, turns each JSON call's arguments into FREObjects with toFREObject,
 * invokes the mapped function and then calls deliver. deliver settles the main looper and any
 * asynchronous receivers first, so it prints what each call caused straight after that call. The
 * shown field persists across deliver passes. An exception in any call ends run before either
 * dispose.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import air.com.example.demo.AppEntry;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Plays the AIR runtime's part: loads the extension named by -Dextension, binds it to the app's
 * activity and makes the calls that -Dcalls gives as a JSON array of ["functionName", arg, ...].
 * It prints each call with its result, each status event and each notification posted.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
  /**
   * Kept by object identity, so a Notification object that was already printed is skipped on later
   * passes, while a new object posted under the same id prints again.
   */
  private final Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());

  @Test
  public void run() throws Exception {
    AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
    // Without -Dextension the class name is null and the lookup fails. The class needs an
    // accessible no-argument constructor.
    FREExtension extension = (FREExtension) Class.forName(System.getProperty("extension"))
        .getDeclaredConstructor().newInstance();
    // initialize comes before createContext, which is the order that FREExtension sets out.
    extension.initialize();
    FREContext context = extension.createContext("");
    context.setActivity(activity);

    // With the default empty array, the extension is created and disposed without any calls.
    JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
    for (int i = 0; i < calls.length(); i++) {
      JSONArray call = calls.getJSONArray(i);
      // Element 0 is the function name. For example, ["initialize","key"] gives one argument,
      // "key", and an empty inner array gives a negative length, which throws.
      FREObject[] args = new FREObject[call.length() - 1];
      for (int a = 0; a < args.length; a++) {
        args[a] = toFREObject(call.get(a + 1));
      }
      String name = call.getString(0);
      // A name that getFunctions does not map gives null here, and the call throws a
      // NullPointerException.
      FREObject result = context.getFunctions().get(name).call(context, args);
      System.out.println("call " + name + Arrays.toString(args) + " returned " + result);
      deliver(context, activity);
    }
    context.dispose();
    extension.dispose();
  }

  private void deliver(FREContext context, AppEntry activity) {
    // This runs before the queue is read, so events and notifications that receivers produce while
    // handling broadcasts are printed with this call.
    awaitReceivers(activity);
    for (String[] event : context.takeStatusEvents()) {
      System.out.println("status event " + event[0] + " " + event[1]);
    }
    NotificationManager manager =
        (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    for (StatusBarNotification posted : manager.getActiveNotifications()) {
      Notification notification = posted.getNotification();
      // add returns false for a notification that an earlier pass already printed.
      if (shown.add(notification)) {
        System.out.println("notification " + posted.getId() + " "
            + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
            + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
      }
    }
  }

  /** Runs what the main looper holds, then waits for the receivers that went on in the background. */
  public static void awaitReceivers(Activity activity) {
    // Queued main-looper tasks run first, so a receiver that was handed a broadcast has already
    // called goAsync, or not, when its state is checked below.
    shadowOf(Looper.getMainLooper()).idle();
    for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
      ShadowBroadcastReceiver receiver = shadowOf(wrapper.getBroadcastReceiver());
      try {
        // The pending result's future completes when the receiver calls finish. A wait of more
        // than 10 seconds throws a TimeoutException, which is wrapped below and fails run.
        if (receiver.wentAsync()) {
          shadowOf(receiver.getOriginalPendingResult()).getFuture().get(10, TimeUnit.SECONDS);
        }
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * Maps parsed JSON values to FREObjects. JSON null gives a null argument, strings and booleans
   * map directly, Integer and Long become int, and other numbers become double. Anything else must
   * be a JSONArray, and it becomes an FREArray, so a JSON object throws ClassCastException.
   */
  public static FREObject toFREObject(Object value) {
    if (value == JSONObject.NULL) {
      return null;
    } else if (value instanceof String) {
      return FREObject.newObject((String) value);
    } else if (value instanceof Boolean) {
      return FREObject.newObject((Boolean) value);
    } else if (value instanceof Integer || value instanceof Long) {
      // intValue keeps only the low 32 bits, so 4294967297 arrives as 1.
      return FREObject.newObject(((Number) value).intValue());
    } else if (value instanceof Number) {
      return FREObject.newObject(((Number) value).doubleValue());
    }
    JSONArray array = (JSONArray) value;
    FREObject[] elements = new FREObject[array.length()];
    for (int i = 0; i < elements.length; i++) {
      // Recurses, so [1,[2,"a"]] becomes an FREArray that holds 1 and a nested FREArray.
      elements[i] = toFREObject(array.opt(i));
    }
    return FREArray.newArray(elements);
  }
}
