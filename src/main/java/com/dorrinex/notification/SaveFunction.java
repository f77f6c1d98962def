/*
 * Starts a background save of the current Parse installation and returns null at once, before the
 * save has finished or failed.
 */
package com.dorrinex.notification;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.parse.ParseInstallation;

public class SaveFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		if (Extension.DEBUG)
			Log.d(Extension.TAG, "Save In Background");

		ParseInstallation.getCurrentInstallation().saveInBackground();

		return null;
	}
}
