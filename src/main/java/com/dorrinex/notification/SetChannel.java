/*
 * Subscribes this device to a Parse push channel named by the calling code, passing the class
 * AppEntry from the app's package to PushService.subscribe.
 */
package com.dorrinex.notification;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.parse.PushService;

public class SetChannel implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String channel = null;

		try
		{
			channel = args[0].getAsString();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (FRETypeMismatchException e)
		{
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e)
		{
			e.printStackTrace();
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		}

		// A failed argument read leaves channel null, and nothing is subscribed.
		if (channel != null)
		{
			if (Extension.DEBUG)
				Log.d(Extension.TAG, "SetChannel " + channel);

			try
			{
				// Looked up by name at run time; if there is no such class, the subscription is
				// skipped and only logged.
				Class<?> cls = Class.forName(context.getActivity().getPackageName() + ".AppEntry");

				PushService.subscribe(context.getActivity().getApplication(), channel, cls);
			}
			catch (ClassNotFoundException e)
			{
				Log.e(Extension.TAG, e.toString());
			}
		}

		return null;
	}
}
