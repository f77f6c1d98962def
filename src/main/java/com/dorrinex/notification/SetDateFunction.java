/*
 * AIR native function that reads a key string and a Unix timestamp in seconds from its two
 * arguments and puts the matching Date under that key on the current Parse installation object,
 * without saving it. Each caught read exception is printed and leaves its variable null, and the
 * function always returns null.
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

import java.util.Date;

public class SetDateFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        String key = null;
        Integer timestamp = null;
        try {
	        key = args[0].getAsString();
	        timestamp = args[1].getAsInt();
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
        if (key != null && timestamp != null) {
            // The cast comes before the multiply so it runs in long; in int arithmetic any
            // timestamp above 2147483 would overflow, while 3000 here becomes 3000000 ms.
            Date date = new Date((long) timestamp * 1000);
	        if (Extension.DEBUG) Log.d(Extension.TAG,"SetDate "+key+" : "+date.toString());
	        ParseInstallation.getCurrentInstallation().put(key, date);
        }
		
		return null;
	}
}
