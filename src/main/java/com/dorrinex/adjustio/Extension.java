package com.dorrinex.adjustio;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * AdjustIo SDK, Android side
 *
 */
public class Extension implements FREExtension {
  
  /**
   * Off until the ActionScript side calls initialize with its debug flag.
   */
  public static boolean DEBUG = false;

  public static String TAG = "DorrinexAirAdjustIO";
  
  /**
   * Set on each createContext and cleared on dispose, so it holds only the latest context.
   */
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
