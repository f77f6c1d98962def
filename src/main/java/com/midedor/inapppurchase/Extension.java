/*
 * Creates the context the runtime asks for and keeps the latest one in a static field where other
 * classes can reach it. dispose clears that field, and initialize only logs.
 */
package com.midedor.inapppurchase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Entry point of the in-app purchase extension; createContext returns a new ExtensionContext each
 * time.
 */
public class Extension implements FREExtension
{
	public static FREContext context;

	public static String TAG = "MidedorInAppPurchase";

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
