/*
 * Entry point for the native-extension runtime; createContext stores a new ExtensionContext in the
 * static context field and dispose clears it. The static fields are process-wide state that the
 * other classes read.
 */
package com.dorrinex.notification;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension
{

	public static FREContext context;

	/**
	 * While true, LocalBroadcastReceiver drops local notifications instead of showing them.
	 */
	public static boolean isInForeground = false;

	public static boolean DEBUG = false;

	public static String APPLICATION_NAME = "";

	public static String TAG = "DorrinexAirPushNotif";
	
	@Override
	public FREContext createContext(String contextType)
	{
		Log.d(TAG, "Create extension " + contextType);
		context = new ExtensionContext();
		return context;
	}

	@Override
	public void dispose()
	{
		Log.d(TAG, "Dispose extension");
		context = null;
	}

	@Override
	public void initialize()
	{
		Log.d(TAG, "Initialize extension");
	}

}
