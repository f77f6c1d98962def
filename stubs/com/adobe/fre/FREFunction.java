// Stand-in for the AIR runtime's Java API (com.adobe.fre), which is not served; written from its callers.
package com.adobe.fre;

/** A function that the host calls by the name under which getFunctions() maps it. */
public interface FREFunction {
  FREObject call(FREContext context, FREObject[] args);
}
