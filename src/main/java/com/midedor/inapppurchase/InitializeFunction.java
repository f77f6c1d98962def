/*
 * Reads the key, builds an IabHelper from the activity and starts its setup, with the listener
 * setting ExtensionContext.mHelper. call returns before a successful setup finishes, so mHelper
 * may still be unset right after it. A failed setup clears any helper kept from an earlier call.
 */
package com.midedor.inapppurchase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Expects the app's public licence key from the store and starts the billing setup; the helper is
 * kept only when the setup succeeds.
 */
public class InitializeFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String key = null;

		try
		{
			// If the key can't be read, it stays null and the setup still starts with it.
			key = args[0].getAsString();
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

		final IabHelper helper = new IabHelper(context.getActivity(), key);
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(boolean success)
			{
				Log.d(Extension.TAG, "Billing setup finished, success: " + success);
				ExtensionContext.mHelper = success ? helper : null;
			}
		});

		return null;
	}
}
