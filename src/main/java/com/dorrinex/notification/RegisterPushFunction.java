/*
 * Answers the registerPush call by logging it in debug mode and returning null; it registers
 * nothing itself.
 */
package com.dorrinex.notification;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class RegisterPushFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		if (Extension.DEBUG)
			Log.d(Extension.TAG, "RegisterPushFunction call");

		return null;
	}
}
