/*
 * Drives the AdjustIo extension's functions through its context under Robolectric. Each call is
 * checked by the last line logged under the AdjustIo tag. initialize is also checked for the
 * manifest values it logs in debug, and registerInstallReferrer for where it stores the referrer.
 */
package com.dorrinex.adjustio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.com.example.demo.AppEntry;
import android.preference.PreferenceManager;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustIoTest {
  private AppEntry activity;
  private FREContext context;

  @Before
  public void bind() {
    activity = Robolectric.buildActivity(AppEntry.class).setup().get();
    context = new Extension().createContext("");
    context.setActivity(activity);
  }

  /** Makes the call and returns what AdjustIo logged for it. */
  private String call(String name, FREObject... args) {
    // Clearing first makes the returned line belong to this call. An empty string means AdjustIo
    // logged nothing.
    ShadowLog.clear();
    context.getFunctions().get(name).call(context, args);
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdjustIo");
    return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
  }

  private static FREArray strings(String... values) {
    // Wraps each string, so the resulting array has the flat key/value layout that
    // TrackEventFunction reads.
    FREObject[] objects = new FREObject[values.length];
    for (int i = 0; i < values.length; i++) {
      objects[i] = FREObject.newObject(values[i]);
    }
    return FREArray.newArray(objects);
  }

  @Test
  public void initializeInDebugLogsManifestSettingsAndStartsSession() {
    String adjust = call("initialize", FREObject.newObject("token"), FREObject.newObject(true));

    String logged = ShadowLog.getLogsForTag(Extension.TAG).toString();
    assertTrue(logged.contains("demoAppToken") && logged.contains("sandbox") && logged.contains("verbose"));
    assertTrue(adjust.startsWith("onResume") && adjust.endsWith("session running: true"));
  }

  @Test
  public void onStartResumesAndOnStopPauses() {
    assertTrue(call("onStart").startsWith("onResume " + AppEntry.class.getName()));
    // onStart and onStop reach AdjustIo as onResume and onPause, and the pause line reports the
    // session as no longer running.
    assertEquals("onPause session running: false", call("onStop"));
  }

  @Test
  public void trackEventPassesTokenAndPairsOrNull() {
    // Four strings become two pairs, k1=v1 and k2=v2. With no second argument the map stays null
    // and prints as null.
    assertTrue(call("trackEvent", FREObject.newObject("ev1"), strings("k1", "v1", "k2", "v2"))
        .startsWith("trackEvent ev1 {k1=v1, k2=v2}"));
    assertTrue(call("trackEvent", FREObject.newObject("ev2")).startsWith("trackEvent ev2 null"));
  }

  @Test
  public void trackRevenuePassesAmountTokenAndPairs() {
    // The amount is passed as a double and appears first in the logged line, ahead of the token
    // and the pairs.
    assertTrue(call("trackRevenue", FREObject.newObject(2.5), FREObject.newObject("rev"), strings("k", "v"))
        .startsWith("trackRevenue 2.5 rev {k=v}"));
  }

  @Test
  public void registerInstallReferrerStoresInDefaultPreferences() {
    call("registerInstallReferrer", FREObject.newObject("utm_source=ad"));
    assertEquals("utm_source=ad", PreferenceManager.getDefaultSharedPreferences(activity)
        .getString("AdjustIoInstallReferrer", null));
  }
}
