/*
 * Copies the first argument into the shared Extension.DEBUG flag, then judges the device rooted
 * when the build tags contain test-keys or any of the listed su paths exists. The verdict goes out
 * as a status event through the static Extension.context, not through the context passed to call.
 */
package com.dorrinex.jailbreakdetector;

import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;

/**
 * Tells whether the device is rooted: dispatches JAILBROKEN with YES or NO.
 */
public class InitializeFunction implements FREFunction
{
	private static final String[] ROOT_FILES = {
		"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"
	};

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			Extension.DEBUG = args[0].getAsBool();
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

		boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
		for (String path : ROOT_FILES)
		{
			// Once rooted is true, the || skips the exists call, so the remaining paths are never
			// checked.
			rooted = rooted || new File(path).exists();
		}

		if (Extension.DEBUG)
		{
			Log.d(Extension.TAG, "Rooted: " + rooted);
		}

		Extension.context.dispatchStatusEventAsync("JAILBROKEN", rooted ? "YES" : "NO");
		return null;
	}
}
