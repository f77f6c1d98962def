// Stand-in for the crash-reporting SDK, which is not served: written from the callers D, N, W, Y
// and w; sending to the service is replaced by logging each report and deleting its file.
package com.crashlytics.android;

import android.util.Log;

/** The SDK's logger. */
final class aW {
    static void b(String message, Throwable throwable) {
        Log.e(Crashlytics.TAG, message, throwable);
    }
}
