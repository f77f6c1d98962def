/*
 * Pauses the AdjustIo session without passing an activity, unlike the start and initialize calls.
 * It ignores its arguments and returns null to ActionScript.
 */
package com.dorrinex.adjustio;

import android.util.Log;

import com.adeven.adjustio.AdjustIo;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OnStopFunction implements FREFunction {

  @Override
  public FREObject call(FREContext context, FREObject[] args) {

    if (Extension.DEBUG) {
      Log.d(Extension.TAG, "OnStopFunction call");
    }

    AdjustIo.onPause();

    return null;
  }

}
