/*
 * Runs a two-step startup on whichever thread executes it: it creates the marker file and releases
 * the first latch, then calls Crashlytics.access$2300 with the context and delay, deletes the
 * marker and releases the second latch.
 */
package com.crashlytics.android;

import android.content.Context;

import java.io.File;
import java.util.concurrent.CountDownLatch;

final class D implements Runnable {

    private Crashlytics
            f;

    private File
            a;

    private CountDownLatch
            b;

    private Context
            c;

    private float
            d;

    private CountDownLatch
            e;

    D(Crashlytics crashlytics,
                               File markerFile,
                               CountDownLatch markerLatch,
                               Context context,
                               float delay,
                               CountDownLatch initializationLatch) {
        f = crashlytics;
        a = markerFile;
        b = markerLatch;
        c = context;
        d = delay;
        e = initializationLatch;
    }

    @Override
    public final void run() {
        try {
            a.createNewFile();
        } catch (Exception exception) {
            aW.b("Problem encountered creating Crashlytics initialization marker.", exception);
        } finally {
            // Released in finally, so a thread waiting on this latch wakes even if creating the
            // file throws.
            b.countDown();
        }
        try {
            Crashlytics.access$2300(f, c, d);
            // Reached only when the call above returns normally, so a failed initialization leaves
            // the marker file on disk.
            a.delete();
        } catch (Exception exception1) {
            aW.b("Problem encountered during Crashlytics initialization.", exception1);
        } finally {
            e.countDown();
        }
    }

}
