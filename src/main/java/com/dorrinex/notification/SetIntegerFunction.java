/*
 * AIR native function that reads a key string and an int from its two arguments and puts the int
 * under that key on the current Parse installation object, with no save call here. Each of the
 * four caught read exceptions is printed and leaves the unread variable null, and the function
 * always returns null to the caller.
 */
package com.dorrinex.notification;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.parse.ParseInstallation;

public class SetIntegerFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        String key = null;
        Integer value = null;
        try {
	        key = args[0].getAsString();
	        value = args[1].getAsInt();
        } catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
        
        // If either read failed nothing is stored.
        if (key != null && value != null) {
	        if (Extension.DEBUG) Log.d(Extension.TAG,"SetInteger "+key+" : "+value);
	        ParseInstallation.getCurrentInstallation().put(key, value);
        }
		
		return null;
	}
}
