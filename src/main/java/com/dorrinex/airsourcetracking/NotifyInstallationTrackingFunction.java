/*
 * Marks the install as handled by setting "tracked" in the "sourcetracking" preferences, so later
 * initialize calls dispatch TRACKED instead of the stored referrer.
 */
package com.dorrinex.airsourcetracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NotifyInstallationTrackingFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if (Extension.DEBUG) {
        	Log.d(Extension.TAG, "Notify installation tracking");
        }
		
		SharedPreferences.Editor prefsprivateeditor = context.getActivity().getSharedPreferences("sourcetracking", Context.MODE_PRIVATE).edit();
		prefsprivateeditor.putBoolean("tracked", true);
		// commit writes synchronously, so an initialize call made after this one already sees the
		// flag.
		prefsprivateeditor.commit();
		
		return null;
	}
}
