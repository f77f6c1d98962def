// Stand-in for the AIR runtime's Java API (com.adobe.fre), which is not served; written from its callers.
package com.adobe.fre;

/** What the host loads: it calls initialize, then createContext, and dispose at the end. */
public interface FREExtension {
  void initialize();

  FREContext createContext(String contextType);

  void dispose();
}
