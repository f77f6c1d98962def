// Stand-in for the Parse Android SDK and its server (see Parse.java): installations are saved
// into a store kept in this process.
package com.parse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ParseInstallation {
  /** The backend's saved installations, by installation id. */
  static final Map<String, Map<String, Object>> SAVED = new HashMap<String, Map<String, Object>>();

  private static ParseInstallation current;

  /**
   * This stub makes a new random id in each process, whereas Parse keeps the installation id on
   * disk across launches.
   */
  final String installationId = UUID.randomUUID().toString();
  private final Map<String, Object> fields = new HashMap<String, Object>();

  public static synchronized ParseInstallation getCurrentInstallation() {
    if (current == null) {
      current = new ParseInstallation();
    }
    return current;
  }

  public static ParseQuery<ParseInstallation> getQuery() {
    return new ParseQuery<ParseInstallation>();
  }

  public synchronized void put(String key, Object value) {
    fields.put(key, value);
  }

  public synchronized Object get(String key) {
    return fields.get(key);
  }

  /** The store is in this process, so the save is done before this returns. */
  public void saveInBackground() {
    synchronized (SAVED) {
      synchronized (this) {
        SAVED.put(installationId, new HashMap<String, Object>(fields));
      }
    }
    Parse.log(android.util.Log.VERBOSE, "Saved installation " + installationId);
  }
}
