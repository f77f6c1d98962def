// Stand-in for the AdjustIo attribution SDK, which is not served: it keeps whether a session runs
// and logs one line a call with the values given; it sends nothing anywhere.
package com.adeven.adjustio;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class AdjustIo {
  private static final String TAG = "AdjustIo";
  private static boolean sessionRunning;

  public static synchronized void onResume(Activity activity) {
    sessionRunning = true;
    Log.i(TAG, "onResume " + activity.getClass().getName() + " session running: " + sessionRunning);
  }

  public static synchronized void onPause() {
    sessionRunning = false;
    Log.i(TAG, "onPause session running: " + sessionRunning);
  }

  public static synchronized void trackEvent(String eventToken, Map<String, String> parameters) {
    Log.i(TAG, "trackEvent " + eventToken + " " + parameters + " session running: " + sessionRunning);
  }

  public static synchronized void trackRevenue(double amountInCents, String eventToken, Map<String, String> parameters) {
    Log.i(TAG, "trackRevenue " + amountInCents + " " + eventToken + " " + parameters + " session running: " + sessionRunning);
  }
}
