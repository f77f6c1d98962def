/*
 * Sets the shared debug flag from the second argument. When the flag is on, it logs the AdjustIo
 * token, environment and log level read from the application's manifest meta-data. It then starts
 * an AdjustIo session for the current activity. The meta-data values are only logged and are not
 * passed to the SDK.
 */
package com.dorrinex.adjustio;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.adeven.adjustio.AdjustIo;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class InitializeFunction implements FREFunction {

  @Override
  public FREObject call(FREContext context, FREObject[] args) {

    try {
      // If the flag cannot be read, Extension.DEBUG keeps the value it already held, which is
      // false until some call sets it.
      Extension.DEBUG = args[1].getAsBool();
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
      Log.d(Extension.TAG, "InitializeFunction call");

      String packageName = context.getActivity().getApplicationContext().getPackageName();
      int flags = PackageManager.GET_META_DATA;
      ApplicationInfo appInfo = null;

      try {
        PackageManager pm = context.getActivity().getApplicationContext().getPackageManager();
        appInfo = pm.getApplicationInfo(packageName, flags);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
      // This early return happens only in debug mode and skips the onResume call below, so no
      // session starts on this path.
      if (appInfo==null) {
        Log.w(Extension.TAG, "error : ApplicationInfo not found");
        return null;
      }


      if (appInfo.metaData == null) {
        // An application without meta-data has none; its values are then logged as null.
        appInfo.metaData = new Bundle();
      }

      String appToken = appInfo.metaData.getString("AdjustIoAppToken");
      String environment = appInfo.metaData.getString("AdjustIoEnvironment");
      String logLevel = appInfo.metaData.getString("AdjustIoLogLevel");

      Log.d(Extension.TAG, " -> appToken    : " + appToken);
      Log.d(Extension.TAG, " -> environment : " + environment);
      Log.d(Extension.TAG, " -> logLevel    : " + logLevel);
    }


    // Runs whether or not debug is on. OnStartFunction makes the same call.
    AdjustIo.onResume(context.getActivity());

    return null;
  }

}
