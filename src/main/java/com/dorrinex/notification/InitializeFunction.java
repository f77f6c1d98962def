/*
 * Takes the application name and debug flag from the calling code and keeps both in Extension's
 * static fields. It also saves the name to the GCMInfos preferences and, in debug mode, turns on
 * verbose Parse logging.
 */
package com.dorrinex.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.parse.Parse;

public class InitializeFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		// A failed read is only printed: if the name fails, neither field changes; if the flag
		// fails, the new name is still kept.
		try
		{
			Extension.APPLICATION_NAME = args[0].getAsString();
			Extension.DEBUG = args[1].getAsBool();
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

		// Runs even after a failed read and saves whatever APPLICATION_NAME holds; commit writes
		// synchronously, before call returns.
		SharedPreferences prefs = context.getActivity().getSharedPreferences("GCMInfos", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("applicationName", Extension.APPLICATION_NAME);
		edit.commit();

		if (Extension.DEBUG)
		{
			Log.d(Extension.TAG, "Debug Mode enabled for application " + Extension.APPLICATION_NAME);
			Parse.setLogLevel(Parse.LOG_LEVEL_VERBOSE);
		}

		return null;
	}
}
