// Stand-in for the crash-reporting SDK, which is not served: written from the callers D, N, W, Y
// and w; sending to the service is replaced by logging each report and deleting its file.
package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Crashlytics {
    static final String TAG = "Crashlytics";

    /** Seconds between the start and the sending of the pending reports. */
    private static final float SEND_DELAY = 1.0f;

    private static Crashlytics instance;

    private final boolean askBeforeSending;
    private H handler;

    private Crashlytics(boolean askBeforeSending) {
        this.askBeforeSending = askBeforeSending;
    }

    static File reportsDir(Context context) {
        return new File(context.getFilesDir(), "crashlytics");
    }

    /** askBeforeSending stands for the settings that the service would send. */
    public static void start(Context context, boolean askBeforeSending) {
        instance = new Crashlytics(askBeforeSending);
        File dir = reportsDir(context);
        dir.mkdirs();
        CountDownLatch markerLatch = new CountDownLatch(1);
        CountDownLatch initializationLatch = new CountDownLatch(1);
        new Thread(new D(instance, new File(dir, "initialization_marker"), markerLatch, context,
                SEND_DELAY, initializationLatch), "Crashlytics Initializer").start();
        try {
            markerLatch.await();
            initializationLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void logException(Throwable throwable) {
        H h = instance.handler;
        h.executor.execute(new Y(h, new Date(), Thread.currentThread(), throwable));
    }

    static void access$2300(Crashlytics crashlytics, Context context, float delay) {
        H h = new H(crashlytics, context, Thread.getDefaultUncaughtExceptionHandler());
        crashlytics.handler = h;
        Thread.setDefaultUncaughtExceptionHandler(h);
        h.executor.schedule(new N(h), (long) (delay * 1000), TimeUnit.MILLISECONDS);
    }

    /** Asks in the activity whether to send; the calling thread waits for the answer. */
    static boolean access$2400(Crashlytics crashlytics, Activity activity, String message) {
        CountDownLatch answered = new CountDownLatch(1);
        AtomicBoolean send = new AtomicBoolean();
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Send", (dialog, which) -> {
                    send.set(true);
                    answered.countDown();
                })
                .setNegativeButton("Don't send", (dialog, which) -> answered.countDown())
                .show());
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return send.get();
    }

    boolean m() {
        return askBeforeSending;
    }
}
