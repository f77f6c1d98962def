/*
 * Reports a revenue amount to AdjustIo from three ActionScript arguments: the amount, an optional
 * event token, and an optional flat array of string key/value pairs. The array is turned into a
 * map before the SDK call.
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

public class TrackRevenueFunction implements FREFunction {

  @Override
  public FREObject call(FREContext context, FREObject[] args) {

    if (Extension.DEBUG) {
      Log.d(Extension.TAG, "TrackRevenueFunction call");
    }

    double value = 0.0;
    String eventToken = null;
    FREArray parameters = null;


    try {
      // If the amount cannot be read, the exception also skips the token and parameter reads, so a
      // revenue of 0.0 with no token is reported.
      value = args[0].getAsDouble();

      if (args[1]!=null) {
        eventToken = args[1].getAsString();
      }


      if (args[2]!=null) {
        parameters = (FREArray) args[2];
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
      Log.d(Extension.TAG, " -> value: " + value);
      if (eventToken!=null) {
        Log.d(Extension.TAG, " -> eventToken: " + eventToken);
      }
      if (parameters!=null) {
        Log.d(Extension.TAG, " -> parameters: " + parameters.toString());
      }
    }

    Map<String, String> par = null;

    try {
      // When no parameters array was passed, this line throws, and the final catch leaves par
      // null, so no parameter map is sent.
      long length = parameters.getLength();
      if (parameters != null && length > 0) {
        // The array holds alternating key/value entries
        par = new HashMap<String, String>();
        // For example, ["a","1","b","2"] gives {a=1, b=2}, and a repeated key keeps its later
        // value. If an exception is thrown inside the loop, the pairs already put in par are still
        // sent.
        for (int i = 0; i < length; i += 2) {
          par.put(parameters.getObjectAt(i).getAsString(), parameters.getObjectAt(i + 1).getAsString());
        }
      }
    } catch (FREInvalidObjectException e) {
      e.printStackTrace();
    } catch (FREWrongThreadException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (FRETypeMismatchException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Reached on every path. The token and the map may both be null here.
    AdjustIo.trackRevenue(value, eventToken, par);

    return null;
  }

}
