/*
 * Checks the source-tracking extension under Robolectric. The install-referrer receiver must
 * decode the referrer and store it with a timestamp in seconds in the sourcetracking preferences.
 * initialize must report that stored data as an INSTALL status event, or as TRACKED once
 * notifyInstallationTracking has run, and nothing when no referrer is stored.
 */
package com.dorrinex.airsourcetracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.example.demo.AppEntry;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceTrackingTest {
  private AppEntry activity;
  private FREContext context;

  @Before
  public void bind() {
    activity = Robolectric.buildActivity(AppEntry.class).setup().get();
    context = new Extension().createContext("");
    context.setActivity(activity);
  }

  private SharedPreferences prefs() {
    // Mode 0 is MODE_PRIVATE. The tests and the extension meet in this preferences file by name.
    return activity.getSharedPreferences("sourcetracking", 0);
  }

  private List<String[]> call(String name, FREObject... args) {
    context.getFunctions().get(name).call(context, args);
    // Returns the status events the context collected, read below as the code at [0] and the level
    // at [1].
    return context.takeStatusEvents();
  }

  @Test
  public void installReferrerBroadcastStoresDecodedReferrerAndTimestamp() {
    activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
        .putExtra("referrer", "utm_source%3Dmail%26utm_medium%3Dlink"));
    // The broadcast is delivered on the main looper, which must be idled before the preferences
    // are read.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("utm_source=mail&utm_medium=link", prefs().getString("referrer", null));
    long now = System.currentTimeMillis() / 1000;
    // The stored timestamp is in seconds, so it may differ from now by one across a second
    // boundary.
    assertTrue(Math.abs(prefs().getInt("timestamp", 0) - now) <= 1);
  }

  @Test
  public void otherActionStoresNothing() {
    new DorrinexReferralReceiver().onReceive(activity,
        new Intent("android.intent.action.VIEW").putExtra("referrer", "utm_source=x"));
    assertFalse(prefs().contains("referrer"));
  }

  @Test
  public void initializeReportsStoredReferrerOnlyWhenThere() throws Exception {
    assertTrue(call("initialize", FREObject.newObject(true)).isEmpty());

    // commit writes synchronously, so initialize sees both values. The quotes in the referrer
    // check that the JSON escapes them.
    prefs().edit().putString("referrer", "utm_source=\"x\"").putInt("timestamp", 1500000000).commit();
    List<String[]> events = call("initialize", FREObject.newObject(false));

    assertEquals(1, events.size());
    assertEquals("INSTALL", events.get(0)[0]);
    JSONObject install = new JSONObject(events.get(0)[1]);
    assertEquals("utm_source=\"x\"", install.getString("referrer"));
    assertEquals(1500000000, install.getInt("timestamp"));
  }

  @Test
  public void notifyInstallationTrackingMakesInitializeSendTracked() {
    prefs().edit().putString("referrer", "utm_source=x").commit();
    call("notifyInstallationTracking");

    List<String[]> events = call("initialize", FREObject.newObject(false));
    assertEquals(1, events.size());
    assertEquals("TRACKED", events.get(0)[0]);
    assertEquals("YES", events.get(0)[1]);
  }
}
