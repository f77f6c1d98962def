// Stand-in for the crash-reporting SDK, which is not served: written from the callers D, N, W, Y
// and w; sending to the service is replaced by logging each report and deleting its file.
package com.crashlytics.android;

/** The settings that w reads before sending: d() is the question put to the user. */
final class aO {
    private final String message;

    aO(String message) {
        this.message = message;
    }

    String d() {
        return message;
    }
}
