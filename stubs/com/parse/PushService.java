// Stand-in for the Parse Android SDK and its server (see Parse.java).
package com.parse;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushService {
  /** The activity that a push on each channel opens. */
  private static final Map<String, Class<?>> CHANNEL_ACTIVITIES = new HashMap<String, Class<?>>();

  @SuppressWarnings("unchecked")
  public static synchronized void subscribe(Context context, String channel, Class<?> cls) {
    ParseInstallation installation = ParseInstallation.getCurrentInstallation();
    List<String> channels = (List<String>) installation.get("channels");
    channels = channels == null ? new ArrayList<String>() : new ArrayList<String>(channels);
    if (!channels.contains(channel)) {
      channels.add(channel);
    }
    installation.put("channels", channels);
    CHANNEL_ACTIVITIES.put(channel, cls);
  }
}
