/*
 * AIR native function that reads a key and a string value from its two arguments and puts the
 * value under that key on the current Parse installation object, without saving it. Each of the
 * four caught read exceptions is printed and leaves the unread variable null, and the caller
 * always gets null back.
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

public class SetStringFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        String key = null;
        String value = null;
        try {
	        key = args[0].getAsString();
	        value = args[1].getAsString();
        } catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
        
        // As in the date and integer calls, a failed value read also skips the write, so no null
        // is ever stored.
        if (key != null && value != null) {
	        // Logged only when Extension.DEBUG is set.
	        if (Extension.DEBUG) Log.d(Extension.TAG,"SetString "+key+" : "+value);
	        ParseInstallation.getCurrentInstallation().put(key, value);
        }
		
		return null;
	}
}
