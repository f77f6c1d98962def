/*
 * Resumes the AdjustIo session for the AIR activity and pairs with the onPause call in
 * OnStopFunction. It ignores its arguments and returns null to ActionScript.
 */
package com.dorrinex.adjustio;

import android.util.Log;

import com.adeven.adjustio.AdjustIo;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OnStartFunction implements FREFunction {

  @Override
  public FREObject call(FREContext context, FREObject[] args) {

    if (Extension.DEBUG) {
      Log.d(Extension.TAG, "OnStartFunction call");
    }

    AdjustIo.onResume(context.getActivity());

    return null;
  }

}
