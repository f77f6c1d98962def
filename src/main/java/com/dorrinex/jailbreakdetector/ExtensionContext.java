/*
 * Context of this extension; each getFunctions call returns a new map that binds the single
 * callable name initialize to an InitializeFunction from this same package.
 */
package com.dorrinex.jailbreakdetector;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext
{
	@Override
	public void dispose()
	{
		Log.d(Extension.TAG, "Dispose context");
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Log.d(Extension.TAG, "Dispose getFunctions");

		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("initialize", new InitializeFunction());

		return functionMap;
	}
}
