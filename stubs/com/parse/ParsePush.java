// Stand-in for the Parse Android SDK and its server (see Parse.java): a push goes to the saved
// installations that match its query, and this device receives it as a broadcast.
package com.parse;

import android.content.Intent;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class ParsePush {
  private ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
  private JSONObject data = new JSONObject();

  public void setQuery(ParseQuery<ParseInstallation> query) {
    this.query = query;
  }

  public void setData(JSONObject data) {
    this.data = data;
  }

  public void sendInBackground() {
    String device = ParseInstallation.getCurrentInstallation().installationId;
    synchronized (ParseInstallation.SAVED) {
      for (Map.Entry<String, Map<String, Object>> saved : ParseInstallation.SAVED.entrySet()) {
        // Only this device's saved installation can receive the push here; Parse would also push
        // to other installations that match the query.
        if (saved.getKey().equals(device) && query.matches(saved.getValue())) {
          Parse.log(Log.VERBOSE, "Push delivered: " + data);
          // A push sent by query has no channel.
          Parse.applicationContext.sendBroadcast(new Intent(data.optString("action"))
              .setPackage(Parse.applicationContext.getPackageName())
              .putExtra("com.parse.Data", data.toString())
              .putExtra("com.parse.Channel", (String) null));
        }
      }
    }
  }
}
