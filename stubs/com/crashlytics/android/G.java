// Stand-in for the crash-reporting SDK, which is not served: written from the callers D, N, W, Y
// and w; sending to the service is replaced by logging each report and deleting its file.
package com.crashlytics.android;

/** Decides whether the pending reports are sent: a(settings) answers a Boolean. */
interface G {
    Object a(aO settings);
}
