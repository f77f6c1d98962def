/*
 * Checks, under Robolectric, the crash reporting that Crashlytics.start sets up. Start must
 * install an H handler and remove the initialization marker. Crashes and logged exceptions must
 * become .cls reports, and crashes must still reach the earlier default handler. Pending reports
 * must be sent or kept depending on asking and the user's answer. Report work runs off the test
 * thread, so the tests wait on the handler's executor or poll the report folder.
 */
package com.crashlytics.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.example.demo.AppEntry;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTest {
  /**
   * Captured before the test runs so restoreHandler can undo the handler that start installs;
   * otherwise that handler would stay in place for later tests.
   */
  private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
  private final AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
  private final File reports = new File(activity.getFilesDir(), "crashlytics");

  @After
  public void restoreHandler() {
    Thread.setDefaultUncaughtExceptionHandler(original);
  }

  private File[] reports() {
    // listFiles returns null when the folder doesn't exist yet, and that becomes an empty array.
    // Files not ending in .cls, such as notes.txt, are left out.
    File[] files = reports.listFiles((dir, name) -> name.endsWith(".cls"));
    return files == null ? new File[0] : files;
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 500 times, idling the main looper and sleeping 10 ms each round, about 5 s in
    // all. It then fails if the condition still isn't met.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Starts without asking and waits past the sending of pending reports, so that new ones stay. */
  private H startAndSettle() throws Exception {
    Crashlytics.start(activity, false);
    H handler = (H) Thread.getDefaultUncaughtExceptionHandler();
    // Scheduling a no-op 1500 ms ahead and blocking on it holds the test until that delay has
    // passed on the executor. Waiting more than 5 s fails with a timeout.
    handler.executor.schedule(() -> null, 1500, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS);
    return handler;
  }

  private File pendingReport() throws Exception {
    reports.mkdirs();
    return Files.write(new File(reports, "crash-1-a.cls").toPath(), "report".getBytes()).toFile();
  }

  @Test
  public void startRunsInitialisationAndRemovesMarker() {
    Crashlytics.start(activity, false);
    assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof H);
    assertFalse(new File(reports, "initialization_marker").exists());
  }

  @Test
  public void crashWritesReportThenCallsPreviousHandler() throws Exception {
    List<Throwable> previous = new ArrayList<>();
    // Installed before start, so start wraps it and every crash must also reach this list.
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> previous.add(throwable));
    startAndSettle();

    Thread crashing = new Thread(() -> {
      throw new IllegalStateException("boom");
    }, "worker");
    crashing.start();
    // join returns only after the uncaught handler has run on the dying thread, so the report is
    // checked without polling.
    crashing.join();

    assertEquals(1, reports().length);
    String report = new String(Files.readAllBytes(reports()[0].toPath()));
    assertTrue(report.contains("worker") && report.contains("boom"));
    assertEquals("boom", previous.get(0).getMessage());
  }

  @Test
  public void loggedExceptionWritesReportExceptDuringCrash() throws Exception {
    H handler = startAndSettle();
    Crashlytics.logException(new RuntimeException("logged"));
    await(() -> reports().length == 1);
    assertTrue(reports()[0].getName().startsWith("nonfatal"));

    handler.l.set(true);
    Crashlytics.logException(new RuntimeException("during crash"));
    // Blocking on a no-op submitted after the second log gives any queued write time to land
    // before the count is checked.
    handler.executor.submit(() -> null).get(5, TimeUnit.SECONDS);
    assertEquals(1, reports().length);
  }

  @Test
  public void pendingReportsAreSentAtStartWhenNotAsking() throws Exception {
    File pending = pendingReport();
    File other = Files.write(new File(reports, "notes.txt").toPath(), new byte[0]).toFile();
    Crashlytics.start(activity, false);
    await(() -> !pending.exists());
    assertTrue(other.exists());

    File noActivity = pendingReport();
    // Asking is on here, yet with the application context instead of an activity the pending
    // report is still sent.
    Crashlytics.start(activity.getApplicationContext(), true);
    await(() -> !noActivity.exists());
  }

  @Test
  public void askingInActivityKeepsReportsOnDontSendAndSendsOnSend() throws Exception {
    File pending = pendingReport();
    Crashlytics.start(activity, true);
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Don't send", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((H) Thread.getDefaultUncaughtExceptionHandler()).executor.submit(() -> null).get(5, TimeUnit.SECONDS);
    assertTrue(pending.exists());

    // Clears the first dialog so the next await waits for a new one.
    ShadowAlertDialog.reset();
    Crashlytics.start(activity, true);
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(() -> !pending.exists());
  }
}
