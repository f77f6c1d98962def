/*
 * Exposes the AdjustIo bridge to ActionScript. The runtime asks getFunctions for a table, and each
 * name in it leads to a function object that either calls the AdjustIo SDK or stores a referrer.
 */
package com.dorrinex.adjustio;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {

  /**
   * @see com.adobe.fre.FREContext#dispose()
   */
  @Override
  public void dispose() {
    Log.d(Extension.TAG, "Dispose context");
  }

  /**
   * @see com.adobe.fre.FREContext#getFunctions()
   */
  @Override
  public Map<String, FREFunction> getFunctions() {
    Log.d(Extension.TAG, "Dispose getFunctions");

    // A new map and new function objects are built on each call. The functions hold no state of
    // their own and share only the static fields of Extension.
    Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

    functionMap.put("initialize", new InitializeFunction());
    functionMap.put("onStart", new OnStartFunction());
    functionMap.put("onStop", new OnStopFunction());
    functionMap.put("trackEvent", new TrackEventFunction());
    functionMap.put("trackRevenue", new TrackRevenueFunction());
    functionMap.put("registerInstallReferrer", new RegisterInstallReferrerFunction());

    return functionMap;
  }
}
