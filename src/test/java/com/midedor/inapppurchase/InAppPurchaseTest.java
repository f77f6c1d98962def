/*
 * Drives the extension's initialize, userCanMakeAPurchase and userCanMakeASubscription functions
 * under Robolectric, once with a Play billing service registered in the shadow package manager and
 * once without, and checks the first status event each call queues. JUnit builds a new instance
 * for each test, so every test gets a fresh activity and context from the fields.
 * ExtensionContext.mHelper is static and is read and set directly.
 */
package com.midedor.inapppurchase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.example.demo.AppEntry;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
  private final AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
  private final FREContext context = new Extension().createContext("");

  /**
   * Binds the activity, runs the function, then idles the main looper so posted work finishes
   * before the queue is read. Only the first event is returned; takeStatusEvents empties the
   * queue, so {PURCHASE_DISABLED, YES} followed by a second event returns the first and drops the
   * second. It returns null when nothing was queued.
   */
  private String[] call(String name, FREObject... args) {
    context.setActivity(activity);
    context.getFunctions().get(name).call(context, args);
    shadowOf(Looper.getMainLooper()).idle();
    return context.takeStatusEvents().stream().findFirst().orElse(null);
  }

  /**
   * Resolving an intent with the billing bind action finds no service until this registers one
   * under that package with a matching filter.
   */
  private void installBillingService() {
    ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.Service");
    shadowOf(activity.getPackageManager()).addServiceIfNotPresent(billing);
    shadowOf(activity.getPackageManager()).addIntentFilterForService(billing,
        new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
  }

  @Test
  public void initializeKeepsHelperOnlyWhenBillingServiceConnects() throws Exception {
    // Starts from a non-null helper so the assertNull below shows that initialize dropped it
    // rather than never setting it.
    ExtensionContext.mHelper = new IabHelper(activity, "key");
    call("initialize", FREObject.newObject("key"));
    assertNull(ExtensionContext.mHelper);

    installBillingService();
    call("initialize", FREObject.newObject("key"));
    assertNotNull(ExtensionContext.mHelper);
  }

  @Test
  public void purchaseAndSubscriptionDisabledWithoutBillingService() {
    call("initialize", FREObject.newObject("key"));
    assertArrayEquals(new String[] {"PURCHASE_DISABLED", "YES"}, call("userCanMakeAPurchase"));
    assertArrayEquals(new String[] {"SUBSCRIPTION_DISABLED", "YES"}, call("userCanMakeASubscription"));
  }

  @Test
  public void purchaseAndSubscriptionEnabledAfterSuccessfulSetup() {
    installBillingService();
    call("initialize", FREObject.newObject("key"));
    assertArrayEquals(new String[] {"PURCHASE_ENABLED", "YES"}, call("userCanMakeAPurchase"));
    assertArrayEquals(new String[] {"SUBSCRIPTION_ENABLED", "YES"}, call("userCanMakeASubscription"));
  }
}
