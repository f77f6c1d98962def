/*
 * Binds to the store's billing service and reports the outcome through the listener. Failure is
 * reported inside startSetup before it returns. Success arrives later, when the system calls
 * onServiceConnected.
 */
package com.midedor.inapppurchase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connects to the store's billing service. The setup succeeds only when that service is installed
 * and connects.
 */
public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(boolean success);
	}

	private final Context mContext;
	private final String mSignatureBase64;

	public IabHelper(Context context, String base64PublicKey)
	{
		// Keeps the application context, which outlives the activity passed in, so the binding is
		// not tied to that activity.
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");

		ServiceConnection connection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				listener.onIabSetupFinished(true);
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
			}
		};

		// The && short-circuits: when no matching service is installed, bindService is never tried
		// and failure is reported at once.
		boolean bound = !mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
				&& mContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		if (!bound)
		{
			listener.onIabSetupFinished(false);
		}
	}
}
