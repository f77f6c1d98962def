/*
 * Entry point for the native-extension runtime: createContext makes a new ExtensionContext and
 * keeps it in the static context field, replacing any earlier one, and dispose clears that field.
 */
package com.dorrinex.jailbreakdetector;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension
{

	public static FREContext context;

	public static boolean DEBUG = false;

	public static String TAG = "DorrinexJailbreakDetector";
	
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
