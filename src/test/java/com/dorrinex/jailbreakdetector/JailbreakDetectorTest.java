/*
 * Runs the root check through a fresh extension context. It asserts the single JAILBROKEN status
 * event and that the debug argument ended up in Extension.DEBUG.
 */
package com.dorrinex.jailbreakdetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import air.com.example.demo.AppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class JailbreakDetectorTest {

  private String[] initialize(boolean debug) {
    FREContext context = new Extension().createContext("");
    context.setActivity(Robolectric.buildActivity(AppEntry.class).setup().get());
    context.getFunctions().get("initialize").call(context, new FREObject[] {FREObject.newObject(debug)});
    assertTrue(Extension.DEBUG == debug);
    return context.takeStatusEvents().get(0);
  }

  @Test
  public void releaseBuildWithoutSuIsNotJailbroken() {
    // Passes only when Robolectric's default build tags lack test-keys and none of the su paths
    // exists on the machine running the test.
    assertArrayEquals(new String[] {"JAILBROKEN", "NO"}, initialize(false));
  }

  @Test
  public void testKeysBuildIsJailbroken() {
    // test-keys alone is enough for YES, whatever files exist.
    ShadowBuild.setTags("release-keys,test-keys");
    assertArrayEquals(new String[] {"JAILBROKEN", "YES"}, initialize(true));
  }
}
