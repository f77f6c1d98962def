/*
 * Reports subscription availability through an asynchronous status event, not its return value:
 * SUBSCRIPTION_DISABLED with an error log when ExtensionContext.mHelper is null, else
 * SUBSCRIPTION_ENABLED; both use level YES and the call returns null.
 */
package com.midedor.inapppurchase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class UserCanMakeASubscriptionFunction implements FREFunction
{
	private static String	TAG	= "UserSubscription";
	
    @Override
    public FREObject call(FREContext context, FREObject[] args) 
    {
        IabHelper mHelper = ExtensionContext.mHelper;
        if (mHelper == null){
            Log.e(TAG,"iabHelper is not init");
            context.dispatchStatusEventAsync("SUBSCRIPTION_DISABLED", "YES");
        } else {
            context.dispatchStatusEventAsync("SUBSCRIPTION_ENABLED", "YES");
        }
        
        return null;
    }

}
