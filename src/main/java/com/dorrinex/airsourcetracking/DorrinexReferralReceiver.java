package com.dorrinex.airsourcetracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

/*
 * ReferralReceiver receives the installation slice of the url thanks to the playstore
 * It has to be declared in the manifest
 * 
 * It retrieves the referrer and stores it in a shared preference
 * Timestamp is also stored in the shared preference
 */
public class DorrinexReferralReceiver extends BroadcastReceiver {
	/**
	 * Only INSTALL_REFERRER broadcasts are stored; other actions and unreadable extras return
	 * without writing.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		String referrer = "";

		try {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				Log.d(Extension.TAG, "onReceive :: extras != null");
				// Querying the Bundle makes it unpack its extras inside this try, so a failure
				// surfaces here and the broadcast is dropped.
				if (extras.containsKey(null)) {
					;
				} /*Do nothing. Just make sure that we won't run into security 
					exceptions if / when we get null Bundle instances */
			} else {
				Log.d(Extension.TAG, "onReceive :: extras == null");
			}
		} catch (Exception e) {
			Log.e(Extension.TAG, "onReceive :: Security error");
			return;
		}

		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

			referrer = intent.getStringExtra("referrer");
			if (referrer != null && referrer.length() != 0) {
				Log.d(Extension.TAG, "onReceive :: extras != null");
			} else {
				Log.d(Extension.TAG, "onReceive :: referrer == null");
				// A missing referrer is stored as an empty string, which InitializeFunction still
				// reports as an install.
				referrer = "";
			}
		} else {
			Log.w(Extension.TAG, "onReceive :: Bad action");
			return;
		}

		try {
			Log.d(Extension.TAG, "onReceive :: decode referrer start");
			referrer = URLDecoder.decode(referrer, "UTF-8");
			Log.d(Extension.TAG, "onReceive :: decode referrer finish");

		} catch (UnsupportedEncodingException e) {
			Log.e(Extension.TAG, "onReceive :: Unable to decode referrer");
			// Stored in place of the raw string when decoding fails.
			referrer = "malformed";
		}

		long dateTime = new Date().getTime();
		
		// Converts milliseconds to whole seconds, e.g. 1500000000999 ms gives 1500000000.
		final int timestampInSec = (int) (dateTime / 1000);
		Log.d(Extension.TAG, "onReceive :: timestampInSec = " + timestampInSec);
		
		// InitializeFunction reads the same file and keys.
		SharedPreferences.Editor prefsprivateeditor = context.getSharedPreferences("sourcetracking", Context.MODE_PRIVATE).edit();
		prefsprivateeditor.putString("referrer", referrer);
		prefsprivateeditor.putInt("timestamp", timestampInSec);
		prefsprivateeditor.commit();
	}
}
