/*
 * Saves a referrer string given by ActionScript in the app's default shared preferences under
 * REFERRER_KEY, replacing any earlier value. This is a different store from the "sourcetracking"
 * file that the referral receiver writes.
 */
package com.dorrinex.adjustio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class RegisterInstallReferrerFunction implements FREFunction {

  protected static final String REFERRER_KEY = "AdjustIoInstallReferrer";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {

    if (Extension.DEBUG) {
      Log.d(Extension.TAG, "RegisterInstallReferrer call");
    }

    // Stays empty if the first argument cannot be read as a string, and in that case an empty
    // referrer is stored.
    String referrer = "";

    try {
      referrer = args[0].getAsString();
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
      Log.d(Extension.TAG, " -> referrer: " + referrer);
    }

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getActivity());
    // commit writes synchronously on the calling thread, and its boolean result is ignored.
    prefs.edit().putString(REFERRER_KEY, referrer).commit();

    return null;
  }

}
