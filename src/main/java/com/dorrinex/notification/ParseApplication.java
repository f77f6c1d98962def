/*
 * Initializes Parse once when the app process starts, with the applicationId and clientKey read
 * from the application's manifest meta-data.
 */
package com.dorrinex.notification;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.parse.Parse;

public class ParseApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		String packageName = getPackageName();
		PackageManager packageManager = getPackageManager();

		// Both stay empty if the package lookup fails. A key missing from the meta-data gives
		// null, and with no meta-data at all the getString calls below throw.
		String applicationId = "";
		String clientKey = "";
		try {
			ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			applicationId = bundle.getString("applicationId");
			clientKey = bundle.getString("clientKey");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Dorrinex", e.toString());
		}

		Parse.initialize(this, applicationId, clientKey);

	}

}
