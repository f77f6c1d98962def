/*
 * Copies the first argument, read as a boolean, into the static Extension.isInForeground, which
 * the whole extension shares. If the argument can't be read, the error is only printed and the
 * flag keeps the value it had before.
 */
package com.dorrinex.notification;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class SetIsAppInForegroundFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			Extension.isInForeground = args[0].getAsBool();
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

		if (Extension.DEBUG)
			Log.d(Extension.TAG, "SetIsAppInForeground " + Extension.isInForeground);

		return null;
	}
}
