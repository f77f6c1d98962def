// Stand-in for the crash-reporting SDK, which is not served: written from the callers D, N, W, Y
// and w; sending to the service is replaced by logging each report and deleting its file.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/** The crash handler: writes crash and non-fatal reports, and sends the pending ones. */
final class H implements Thread.UncaughtExceptionHandler {
    /** True while a crash is being handled. */
    final AtomicBoolean l = new AtomicBoolean();

    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics");
        thread.setDaemon(true);
        return thread;
    });

    private final Crashlytics crashlytics;
    private final Context context;
    private final File reports;
    private final Thread.UncaughtExceptionHandler previous;

    H(Crashlytics crashlytics, Context context, Thread.UncaughtExceptionHandler previous) {
        this.crashlytics = crashlytics;
        this.context = context;
        this.previous = previous;
        reports = Crashlytics.reportsDir(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        l.set(true);
        try {
            executor.submit(new W(this, new Date(), thread, throwable)).get();
        } catch (Exception exception) {
            aW.b("Problem writing the crash report.", exception);
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    static void access$2300(H h, Date date, Thread thread, Throwable throwable) throws IOException {
        h.write("crash", date, thread, throwable);
    }

    static void access$2700(H h, Date date, Thread thread, Throwable throwable) {
        try {
            h.write("nonfatal", date, thread, throwable);
        } catch (IOException exception) {
            aW.b("Problem writing the non-fatal report.", exception);
        }
    }

    static File[] access$2500(H h, FilenameFilter filter) {
        File[] files = h.reports.listFiles(filter);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** Sends the reports when the G of this context agrees; the service's part is a log line. */
    void a(File[] pending) {
        if (pending.length == 0) {
            return;
        }
        Object send = new w(crashlytics, context).a(
                new aO("Send " + pending.length + " crash report(s) to help fix this app?"));
        if (!Boolean.TRUE.equals(send)) {
            return;
        }
        for (File report : pending) {
            Log.i(Crashlytics.TAG, "Sent report " + report.getName());
            report.delete();
        }
    }

    private void write(String kind, Date date, Thread thread, Throwable throwable) throws IOException {
        reports.mkdirs();
        File report = new File(reports, kind + "-" + date.getTime() + "-" + UUID.randomUUID() + ".cls");
        try (Writer writer = new FileWriter(report)) {
            writer.write("Thread: " + thread.getName() + "\nDate: " + date + "\n"
                    + Log.getStackTraceString(throwable));
        }
    }
}
