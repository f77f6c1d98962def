/*
 * Publishes two ActionScript-callable functions. initialize reports a stored install referrer or
 * the tracked state, and notifyInstallationTracking records that the install has been handled.
 */
package com.dorrinex.airsourcetracking;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {

  @Override
  public void dispose() {
	  Log.d(Extension.TAG, "Dispose context");
  }

  @Override
  public Map<String, FREFunction> getFunctions() {
	  Log.d(Extension.TAG, "GetFunctions");

	  Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
	
	  functionMap.put("initialize", new InitializeFunction());
	  functionMap.put("notifyInstallationTracking", new NotifyInstallationTrackingFunction());
	
	  return functionMap;
  }

}
