/*
 * Answers by status event rather than return value: PURCHASE_DISABLED when
 * ExtensionContext.mHelper is null, otherwise PURCHASE_ENABLED, both with level YES; the returned
 * FREObject is always null.
 */
package com.midedor.inapppurchase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class UserCanMakeAPurchaseFunction implements FREFunction
{
    private static String TAG = "UserPurchase";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        IabHelper mHelper = ExtensionContext.mHelper;
        if (mHelper == null){
            Log.e(TAG, "iabHelper is not init");
            context.dispatchStatusEventAsync("PURCHASE_DISABLED", "YES");
        } else {
            context.dispatchStatusEventAsync("PURCHASE_ENABLED", "YES");
        }
        return null;
    }

}
