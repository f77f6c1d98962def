/*
 * Declares what the calling code can invoke by name: each getFunctions call returns a new map from
 * those names to FREFunction instances. This class only binds the names; each function reads its
 * own arguments.
 */
package com.dorrinex.notification;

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
		Log.d(Extension.TAG, "GetFunctions");

		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// InitializeFunction saves the application name that
		// SendNotifWhereStringParamEqualsToFunction later reads back as the push title, so pushes
		// sent before it has run get an empty title.
		functionMap.put("initialize", new InitializeFunction());
		functionMap.put("registerPush", new RegisterPushFunction());
		functionMap.put("sendLocalNotification", new SendLocalNotificationFunction());
		functionMap.put("cancelLocalNotification", new CancelLocalNotificationFunction());
		functionMap.put("setIsAppInForeground", new SetIsAppInForegroundFunction());

		functionMap.put("setInteger", new SetIntegerFunction());
		functionMap.put("setString", new SetStringFunction());
		functionMap.put("setDate", new SetDateFunction());
		functionMap.put("setChannel", new SetChannel());
		functionMap.put("sendNotifWhereStringParamEqualsTo", new SendNotifWhereStringParamEqualsToFunction());

		functionMap.put("save", new SaveFunction());

		return functionMap;
	}
}
