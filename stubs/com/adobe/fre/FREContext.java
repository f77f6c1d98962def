// Stand-in for the AIR runtime's Java API (com.adobe.fre), which is not served; written from its callers.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An extension's context: its functions by name, the host's activity and its status events. */
public abstract class FREContext {
  private Activity activity;
  private final List<String[]> statusEvents = new ArrayList<String[]>();

  public abstract Map<String, FREFunction> getFunctions();

  public abstract void dispose();

  public Activity getActivity() {
    return activity;
  }

  /** Called by the host when it binds the context to its activity. */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /** Queues the event; the host delivers it later through takeStatusEvents. */
  public void dispatchStatusEventAsync(String code, String level) {
    synchronized (statusEvents) {
      statusEvents.add(new String[] {code, level});
    }
  }

  /** Hands the queued events, each {code, level}, to the host and empties the queue. */
  public List<String[]> takeStatusEvents() {
    synchronized (statusEvents) {
      List<String[]> events = new ArrayList<String[]>(statusEvents);
      statusEvents.clear();
      return events;
    }
  }
}
