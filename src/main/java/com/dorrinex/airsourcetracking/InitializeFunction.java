/*
 * Reports install-source data to ActionScript. It reads the referrer and timestamp stored by
 * DorrinexReferralReceiver and dispatches them as an INSTALL event until
 * notifyInstallationTracking sets the tracked flag; after that, each call dispatches TRACKED
 * instead. Events go through the static Extension.context, so createContext must have run first.
 */
package com.dorrinex.airsourcetracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import org.json.JSONObject;

public class InitializeFunction implements FREFunction {

	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
			
		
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
		

        if (Extension.DEBUG) {
        	Log.d(Extension.TAG, "Debug Mode enabled");
        }
        
                
        SharedPreferences prefsprivate = context.getActivity().getSharedPreferences("sourcetracking", Context.MODE_PRIVATE);
        boolean alreadyTracked = prefsprivate.getBoolean("tracked", false);
        	
        
        if(alreadyTracked) {
        	if (Extension.DEBUG) {
            	Log.d(Extension.TAG, "Installation already tracked");
            }
        	// Once tracked, the stored referrer is no longer read or reported.
        	Extension.context.dispatchStatusEventAsync("TRACKED", "YES");
        } else {
        	// If no referrer was stored, result is "none"
        	String referrer = prefsprivate.getString("referrer", "none");
        	
        	// A stored value of exactly "none" is treated as absent. The receiver stores "" when
        	// the broadcast carried no referrer, and that value still dispatches an INSTALL event
        	// with an empty referrer.
        	if (!referrer.equals("none")) {
	        	// Returns -1 if not found
	        	final int timestamp = prefsprivate.getInt("timestamp", -1);
	        	
	        	// quote escapes the referrer and wraps it in quotes. For example, referrer a=b
	        	// with timestamp 1500000000 gives {"referrer":"a=b", "timestamp":1500000000}.
	        	String stringEvent = "{\"referrer\":"+JSONObject.quote(referrer)+", \"timestamp\":"+timestamp+"}";
	        	Extension.context.dispatchStatusEventAsync("INSTALL", stringEvent);
        	}
        }
        return null;
    }
}
