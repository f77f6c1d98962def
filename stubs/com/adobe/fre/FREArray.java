// Stand-in for the AIR runtime's Java API (com.adobe.fre), which is not served; written from its callers.
package com.adobe.fre;

import java.util.Arrays;

/** An ActionScript array, built by the host from its elements. */
public class FREArray extends FREObject {
  private final FREObject[] elements;

  private FREArray(FREObject[] elements) {
    super(null);
    this.elements = elements;
  }

  public static FREArray newArray(FREObject... elements) {
    return new FREArray(elements.clone());
  }

  public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
    return elements.length;
  }

  public FREObject getObjectAt(long index)
      throws FREInvalidObjectException, IllegalArgumentException, FREWrongThreadException {
    if (index < 0 || index >= elements.length) {
      throw new IllegalArgumentException("No element at " + index);
    }
    return elements[(int) index];
  }

  @Override
  public String toString() {
    return Arrays.toString(elements);
  }
}
