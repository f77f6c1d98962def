// Stand-in for the crash-reporting SDK, which is not served: written from the callers D, N, W, Y
// and w; sending to the service is replaced by logging each report and deleting its file.
package com.crashlytics.android;

import java.io.FilenameFilter;

final class q {
    /** Accepts the report files that H writes. */
    static final FilenameFilter a = (dir, name) -> name.endsWith(".cls");
}
