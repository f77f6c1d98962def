/*
 * Maps the three names the runtime can call to new function objects on every getFunctions call.
 * The billing helper sits in a static field, so it outlives any single context. dispose only logs
 * and leaves mHelper as it is.
 */
package com.midedor.inapppurchase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext
{
	/**
	 * Set by InitializeFunction once the billing setup succeeds; null before and after a failure.
	 */
	public static IabHelper mHelper;

	@Override
	public void dispose()
	{
		Log.d(Extension.TAG, "Dispose context");
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Log.d(Extension.TAG, "GetFunctions");

		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("initialize", new InitializeFunction());
		functionMap.put("userCanMakeAPurchase", new UserCanMakeAPurchaseFunction());
		functionMap.put("userCanMakeASubscription", new UserCanMakeASubscriptionFunction());

		return functionMap;
	}
}
