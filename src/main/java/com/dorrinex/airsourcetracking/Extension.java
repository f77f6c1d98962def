/*
 * Entry point the AIR runtime uses for the source-tracking extension. It creates the context and
 * keeps it in a static field so the functions can dispatch status events through it. dispose
 * clears that field.
 */
package com.dorrinex.airsourcetracking;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * DorrinexAndroidSource SDK
 */
public class Extension implements FREExtension {
  
  /**
   * Set by InitializeFunction from its first argument, and read by both functions to decide
   * whether to log.
   */
  public static boolean DEBUG = false;
  
  public static String TAG = "DorrinexSourceTracking";
  
  public static FREContext context;

  /**
   * Create a new Extension context.
   *
   * @param contextType The name of this extension context.
   */
  @Override
  public FREContext createContext(String contextType) {
    Log.d(TAG, "Create extension " + contextType);
    
    context = new ExtensionContext();
    return context;
  }

  @Override
  public void dispose() {
    Log.d(TAG, "Dispose extension");

    context = null;
  }

  @Override
  public void initialize() {
    Log.d(TAG, "Initialize extension");
  }
}
