// Stand-in for the AIR runtime's Java API (com.adobe.fre), which is not served; written from its callers.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
  public FREInvalidObjectException(String message) {
    super(message);
  }
}
