/*
 * Reads an event token and an optional flat array of key/value strings from the call's arguments,
 * turns the array into a map, and hands both to AdjustIo.trackEvent. Failed argument reads are
 * printed and leave the token or the parameters null. The event is tracked either way, so a bad
 * call still reaches AdjustIo with nulls.
 */
package com.dorrinex.adjustio;

import android.util.Log;

import com.adeven.adjustio.AdjustIo;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.util.HashMap;
import java.util.Map;

public class TrackEventFunction implements FREFunction {

  @Override
  public FREObject call(FREContext context, FREObject[] args) {

    if (Extension.DEBUG) {
      Log.d(Extension.TAG, "TrackEventFunction call");
    }

    String eventToken = null;
    FREArray parameters = null;

    try {
      eventToken = args[0].getAsString();

      if (args.length > 1 && args[1] != null) {
        parameters = (FREArray) args[1];
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (FRETypeMismatchException e) {
      e.printStackTrace();
    } catch (FREInvalidObjectException e) {
      e.printStackTrace();
    } catch (FREWrongThreadException e) {
      e.printStackTrace();
    }

    if (Extension.DEBUG) {
      Log.d(Extension.TAG, " -> eventToken: " + eventToken);
      if (parameters != null) {
        Log.d(Extension.TAG, " -> parameters: " + parameters.toString());
      }
    }

    Map<String, String> par = null;

    try {
      if (parameters != null && parameters.getLength() > 0) {
        long length = parameters.getLength();
        // The array holds alternating key/value entries
        par = new HashMap<String, String>();
        // Steps by two. For [k1, v1, k2, v2] the loop puts k1=v1 at i=0 and k2=v2 at i=2, then
        // stops at i=4. A repeated key keeps its last value, because HashMap.put overwrites it.
        for (int i = 0; i < length; i += 2) {
          par.put(parameters.getObjectAt(i).getAsString(), parameters.getObjectAt(i + 1).getAsString());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // par is null when there are no parameters or they could not be read.
    AdjustIo.trackEvent(eventToken, par);

    return null;
  }
}
