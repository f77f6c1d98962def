// Stand-in for the Parse Android SDK and its server (see Parse.java).
package com.parse;

import android.content.Intent;
import android.util.Log;

public class ParseAnalytics {
  public static void trackAppOpened(Intent intent) {
    // Only logs here; Parse records the open on its server.
    Log.i("ParseAnalytics", "App opened from push " + (intent == null ? null : intent.getStringExtra("com.parse.Data")));
  }
}
