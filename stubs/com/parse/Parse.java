// Stand-in for the Parse Android SDK, which is not served in a version with what the code calls,
// and for its server: an in-process replacement written from the code's calls.
package com.parse;

import android.content.Context;
import android.util.Log;

public class Parse {
  public static final int LOG_LEVEL_VERBOSE = Log.VERBOSE;

  static Context applicationContext;
  static int logLevel = Log.ERROR;

  public static void initialize(Context context, String applicationId, String clientKey) {
    // clientKey is ignored here, whereas Parse uses it with applicationId to reach the app's
    // server.
    applicationContext = context.getApplicationContext();
    Log.i("Parse", "Initialized for application " + applicationId);
  }

  public static void setLogLevel(int level) {
    logLevel = level;
  }

  static void log(int priority, String message) {
    if (priority >= logLevel) {
      Log.println(priority, "Parse", message);
    }
  }
}
